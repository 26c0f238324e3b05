/*
 * Runs the event screen inside a tab group. onCreate reads localized month names and labels from
 * the DBhelper translation table, then starts FetchFilesTask with either "start" or "load"; "load"
 * is used only after the user accepts an update prompt shown when the stored event version differs
 * from the server's. For "load", the task's background step clears and refills the category and
 * event tables from data that CallSoap leaves in SplashActivity's static arrays, downloading each
 * event photo. onPostExecute then counts stored categories and shows a no-event message, a
 * category list with an extra all-events row, or, for exactly one category, the events themselves
 * via singleCategory. Every database read opens mDB, reads one cursor and closes it again.
 */
package com.lorlavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

public class EventList extends Activity {

	static int retries = 0;
	/**
	 * Static, so the value is shared by every instance in the process; when true and a network is
	 * up, onCreate skips the version check and starts with "start".
	 */
	static boolean stop = false;

	public static String rslt = "";
	public static int rslt1 = 0;

	FriendsActivity mainActivity;
	AlertDialog alert_back;

	/**
	 * Flag stored with each event row: "b" when the photo was downloaded, "a" when the placeholder
	 * image was stored instead.
	 */
	String blank = null;

	ListView lv;
	TabWidget tabTitleWidget;

	TextView noevent;

	/**
	 * Holds the bytes of the current event's photo or placeholder PNG and is overwritten for each
	 * event in the load loop.
	 */
	byte[] logoImage;

	Bitmap headerBitmap;
	ImageView headerImage;

	/**
	 * Number of stored categories, read in onPostExecute; it also serves as the index of the
	 * all-events row in the category list.
	 */
	long categoryCount;
	long total;

	/**
	 * Localized month names read from keys "mois1" to "mois12"; singleCategory picks one by the
	 * two-digit month of each event date.
	 */
	String apr, aug, dec, feb, jan, jul, jun, mar, may, nov, oct, sep;

	/**
	 * Label of the extra last row of the category list, read from key "all_result".
	 */
	String allText = null;

	DBhelper mDB;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listinf);
		Log.d("eventtag12", "45");
		realsLayout = (RelativeLayout) this.findViewById(R.id.reals1);
		RelativeLayout rel = (RelativeLayout) this.findViewById(R.id.reals1);
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		ivBack1 = (Button) findViewById(R.id.mTabBack);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {
				0xFFFFFFFF, 0xFF111111, Color.parseColor("#ff" + DashboardActivity.color_bg) }, 0).SetTransparency(10));
		rel.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
		noevent = (TextView) findViewById(R.id.textCouponlist2);

		mDB = new DBhelper(this);

		// Each lookup takes column 1 of the rows for its key; if several rows match, the last one
		// wins, and if none match, the field stays null, which later prints as "null" inside
		// formatted dates.
		mDB.openDB();
		Cursor csj = mDB.getSingleTradiction2("mois1");
		if (csj.moveToFirst()) {
			do {
				jan = csj.getString(1);
			} while (csj.moveToNext());
		}
		csj.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csf = mDB.getSingleTradiction2("mois2");
		if (csf.moveToFirst()) {
			do {
				feb = csf.getString(1);
			} while (csf.moveToNext());
		}
		csf.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csm = mDB.getSingleTradiction2("mois3");
		if (csm.moveToFirst()) {
			do {
				mar = csm.getString(1);
			} while (csm.moveToNext());
		}
		csm.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csay = mDB.getSingleTradiction2("mois4");
		if (csay.moveToFirst()) {
			do {
				apr = csay.getString(1);
			} while (csay.moveToNext());
		}
		csay.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csma = mDB.getSingleTradiction2("mois5");
		if (csma.moveToFirst()) {
			do {
				may = csma.getString(1);
			} while (csma.moveToNext());
		}
		csma.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csju = mDB.getSingleTradiction2("mois6");
		if (csju.moveToFirst()) {
			do {
				jun = csju.getString(1);
			} while (csju.moveToNext());
		}
		csju.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csjul = mDB.getSingleTradiction2("mois7");
		if (csjul.moveToFirst()) {
			do {
				jul = csjul.getString(1);
			} while (csjul.moveToNext());
		}
		csjul.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csau = mDB.getSingleTradiction2("mois8");
		if (csau.moveToFirst()) {
			do {
				aug = csau.getString(1);
			} while (csau.moveToNext());
		}
		csau.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csse = mDB.getSingleTradiction2("mois9");
		if (csse.moveToFirst()) {
			do {
				sep = csse.getString(1);
			} while (csse.moveToNext());
		}
		csse.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor cso = mDB.getSingleTradiction2("mois10");
		if (cso.moveToFirst()) {
			do {
				oct = cso.getString(1);
			} while (cso.moveToNext());
		}
		cso.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csn = mDB.getSingleTradiction2("mois11");
		if (csn.moveToFirst()) {
			do {
				nov = csn.getString(1);
			} while (csn.moveToNext());
		}
		csn.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csd = mDB.getSingleTradiction2("mois12");
		if (csd.moveToFirst()) {
			do {
				dec = csd.getString(1);
			} while (csd.moveToNext());
		}
		csd.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csa = mDB.getSingleTradiction2("all_result");
		if (csa.moveToFirst()) {
			do {
				allText = csa.getString(1);
			} while (csa.moveToNext());
		}
		csa.close();
		mDB.closeDB();

		Log.d("devUpdate",
				CallSoap.PlaceEventVersionU + "," + DashboardActivity.PlaceEventVersion);
		mDB.openDB();
		Cursor cs = mDB.getSingleTradiction2("menu_location");
		if (cs.moveToFirst()) {
			do {
				mtitle = cs.getString(1);

			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		// Offline, or with stop set, the task starts with "start", which only shows what is
		// already stored. Online, the version prompt appears only while DashboardActivity.s is 10
		// and the stored and server versions differ. doInBackground sets s to 11 on every run, so
		// later visits skip the prompt until s is 10 again.
		if (isNetworkAvailable() == true) {
			if (stop == true) {
				new FetchFilesTask().execute("start");
			} else {
				Log.d("devUpdate",
						CallSoap.PlaceEventVersionU + "," + DashboardActivity.PlaceEventVersion);
				if (DashboardActivity.s == 10) {
					if (DashboardActivity.PlaceEventVersion.equals(CallSoap.PlaceEventVersionU)) {
						new FetchFilesTask().execute("start");
					} else {
						// Built on the parent activity, the TabGroupActivity used for navigation
						// below. alert_back must be assigned before a "load" task runs, because
						// doInBackground dismisses it.
						alert_back = new AlertDialog.Builder(getParent()).create();
						alert_back.setMessage(DashboardActivity.updateMessage);
						alert_back.setButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try {
									// Any exception from EventArr.newArr is ignored, so the reload
									// still starts.
									EventArr.newArr();
								} catch (Exception e) {

								}

								new FetchFilesTask().execute("load");
							}

						});
						// Cancel shows the stored events without updating the version, so the
						// prompt appears again the next time s is 10.
						alert_back.setButton2("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								alert_back.dismiss();
								new FetchFilesTask().execute("start");
							}

						});

						alert_back.show();
					}
				} else {
					new FetchFilesTask().execute("start");
				}
			}
		} else {
			new FetchFilesTask().execute("start");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The back button belongs to this screen's layout; it is hidden while paused and restyled
		// and shown again in onResume.
		ivBack1.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("devTWOR", "2R");
		// Same colors as the top bar in reverse order, so the button's gradient runs opposite to
		// the bar's.
		ivBack1.setBackgroundDrawable(new DrawableGradient2(new int[] { Color.parseColor("#ff" + DashboardActivity.color_bg),
				0xFF111111, 0xFFFFFFFF }, 0).SetTransparency(10));
		ivBack1.setText("Home");
		ivBack1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		ivBack1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Home only finishes this activity, which returns control to whatever the tab
				// group shows beneath it.
				if (v.getId() == ivBack1.getId()) {
					Log.d("onBackPressed", "onBackPressed");
					finish();
				}
			}
		});
		ivBack1.setVisibility(View.VISIBLE);
		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setText(DashboardActivity.TabAgenda);
		tabTitle.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
	}

	/**
	 * Runs on the background thread during a load. It reads the whole response one byte at a time
	 * through a 32 KB buffered stream into a buffer that starts at 1024 bytes and grows. Any
	 * exception, including a malformed or null URL, is logged and gives null; the caller then uses
	 * the placeholder image.
	 */
	byte[] getLogoImage(String url) {
		try {

			URL imageUrl = new URL(url);
			URLConnection ucon = imageUrl.openConnection();

			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, 32 * 1024);

			ByteArrayBuffer baf = new ByteArrayBuffer(1024);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();

			return baf.toByteArray();

		} catch (Exception e) {
			Log.d("LogoMainphotoEX", "Error: " + e.toString());
		}

		return null;

	}

	/**
	 * Returns true as soon as any network reports CONNECTED; gives false when the connectivity
	 * service or its network list is null.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	/**
	 * Built on the UI thread in onCreate or a dialog button, so the progress bar lookup in its
	 * field initializer runs there. The Integer result is not read by onPostExecute.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		private String message;
		String event = null;

		private ProgressDialog dialog1 = new ProgressDialog(EventList.this);
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress3);

		@Override
		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Set for every parameter, not only for "load"; this is what stops the version prompt
			// on later visits.
			DashboardActivity.s = 11;
			// Only "load" does network and database work here; "start" passes straight through to
			// onPostExecute.
			if (params[0].equals("load")) {
				alert_back.dismiss();
				Log.d("databaseDe", "yes");
				// Both reset calls run before any category or event row below is inserted.
				mDB.ResetEC();
				mDB.ResetE();

				try {
					// If the category call fails, the loops below still run, using whatever
					// CallSoap.eventCategoryCount and the SplashActivity arrays hold.
					CallSoap c = new CallSoap();
					c.PlaceApplicationGetEventCategory(Integer.parseInt(DashboardActivity.articleID),
							DashboardActivity.langaID);
				} catch (Exception e) {
					Log.d("GetEventCategoryEx", "GetEventCategoryEx");
				}

				try {
					// Category ids come from SplashActivity.ECategoryId, filled by the category
					// call just above. CallSoap.eventCategoryCount gives how many entries are valid.
					for (int p = 0; p < CallSoap.eventCategoryCount; p++) {
						// The inner try lets one failed category request be logged while the
						// remaining categories are still fetched.
						try {
							CallSoap c = new CallSoap();
							c.PlaceApplicationGetEvent(Integer.parseInt(DashboardActivity.articleID),
									Integer.parseInt(SplashActivity.ECategoryId[p]));
						} catch (Exception e) {
							Log.d("GetEventEx", "GetEventEx");
						}

					}
				} catch (Exception e) {

				}

				// Stores name and id pairs for indexes 0 to eventCategoryCount - 1; an exception,
				// such as an array shorter than the count, stops the remaining inserts.
				try {
					for (int h = 0; h < CallSoap.eventCategoryCount; h++) {
						mDB.insertECateg(SplashActivity.ECategoryName[h], SplashActivity.ECategoryId[h]);

					}
				} catch (Exception e) {
					Log.d("MGetEventCategoryEx", "MGetEventCategoryEx");
				}

				try {
					// z indexes the parallel SplashActivity arrays in step with EventPhoto; it is
					// incremented outside the inner try, so a failed event does not shift the data
					// of later events.
					int z = 0;
					for (String hh : SplashActivity.EventPhoto) {
						try {
							event = hh;
							blank = "b";
							logoImage = getLogoImage(event);

							// fall back to the placeholder image when the download failed
							if (logoImage == null) {
								// The placeholder drawable is stored as PNG bytes so that every
								// row holds an encoded image; the quality argument 0 is ignored
								// for PNG, which is lossless.
								Bitmap bh = BitmapFactory.decodeResource(getResources(), R.drawable.nulimag);
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
								byte[] bitmapdata = bos.toByteArray();
								logoImage = bitmapdata;
								blank = "a";
							}

							mDB.createEventEntry(logoImage, SplashActivity.EventTitle[z],
									SplashActivity.EventDescription[z], SplashActivity.LocationDateStart[z],
									SplashActivity.LocationDateEnd[z], SplashActivity.EventUrl[z],
									SplashActivity.eventcount[z], blank, SplashActivity.BookUrl[z],
									SplashActivity.Elatitude[z], SplashActivity.Elongitude[z], SplashActivity.adress[z],
									SplashActivity.typeadress[z], SplashActivity.zip[z], SplashActivity.location[z],
									SplashActivity.city[z]);

							Log.d("event1", "1");

						} catch (Exception e) {
							Log.d("MGetEventEx", "MGetEventEx");
						}
						z++;

					}
				} catch (Exception e) {
				}
				try {

					Log.d("event2", "2");

					// Written after the event rows, so the stored version reaches the server
					// version only after a reload has run and got the categories.
					if (SplashActivity.eventCategoryTotal > 0)
						mDB.updateVersion(2L, CallSoap.PlaceEventVersionU);

				} catch (Exception e) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}

			}

			return 5;
		}

		protected void onPostExecute(Integer im) {
			// Runs on the UI thread after either "start" or "load".
			linlaHeaderProgress.setVisibility(View.GONE);
			try {
				mDB.openDB();
				Cursor csr = mDB.getSingleTradiction2("no_event");
				if (csr.moveToFirst()) {
					do {

						noEvent = csr.getString(1);
					} while (csr.moveToNext());
				}
				csr.close();
				mDB.closeDB();

			} catch (Exception e) {

			}

			mDB.openDB();
			// The count chooses the layout: 0 shows the no-event text, 1 lists the events directly
			// through singleCategory, and any larger count shows the category list.
			categoryCount = mDB.countEventCategories();
			mDB.closeDB();

			if (categoryCount == 0) {
				noevent.setText(noEvent);
				noevent.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			} else if (categoryCount == 1) {
				singleCategory();
			} else {

				try {
					mDB.openDB();
					cursor = mDB.getECateList();
					int i = 0;
					// titles is one entry longer than ids: with 3 categories, titles has length 4
					// and ids length 3, and titles[3] receives allText after the loop. A click on
					// position 3 opens EventAListo2; positions 0 to 2 open EventAList with their
					// title and id.
					titles = new String[cursor.getCount() + 1];
					ids = new String[cursor.getCount()];

					// Cursor column 0 is the category title and column 1 its id.
					while (cursor.moveToNext()) {
						titles[i] = cursor.getString(0);
						ids[i] = cursor.getString(1);
						i++;
					}
					cursor.close();
					mDB.closeDB();
					// the extra last entry lists all events
					titles[Integer.parseInt(new Long(categoryCount).toString())] = allText;
				} catch (Exception e) {

				}
				lv = (ListView) findViewById(android.R.id.list);

				try {
					lv.setDivider(new ColorDrawable(0x99FFFFFF));
					lv.setDividerHeight(2);
					// An exception while setting up the list is ignored, so the screen simply
					// stays without a list.
					lv.setAdapter(new ImageTextAdapter(getApplicationContext(), R.layout.inflateevlist, titles));
				} catch (Exception e) {

				}

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The long count is turned into an int through its text: 3 becomes "3" and
						// then 3, the position of the all-events row.
						if (position == Integer.parseInt(new Long(categoryCount).toString())) {
							Intent newsDetailPageIntent = new Intent(getParent(), EventAListo2.class);
							// The cast requires this activity to be hosted by a TabGroupActivity;
							// the child is started under the tag "EventAListO2".
							TabGroupActivity parentActivity = (TabGroupActivity) getParent();
							parentActivity.startChildActivity("EventAListO2", newsDetailPageIntent);
						} else {

							Intent newsDetailPageIntent = new Intent(getParent(), EventAList.class);
							TabGroupActivity parentActivity = (TabGroupActivity) getParent();
							// The detail screen receives the row position, the category title
							// under "list" and the category id under "list2".
							newsDetailPageIntent.putExtra("position", position);
							newsDetailPageIntent.putExtra("list", titles[position]);
							newsDetailPageIntent.putExtra("list2", ids[position]);
							parentActivity.startChildActivity("MenuDetailPage", newsDetailPageIntent);
						}

					}

				});
			}
		}

	}

	/**
	 * Used when exactly one category is stored: every event from getAllEvent2 is shown with its
	 * image, title and formatted date, and the "from" and "to" labels are read first for date
	 * ranges.
	 */
	public void singleCategory() {

		try {
			mDB.openDB();
			Cursor cs = mDB.getSingleTradiction2("from");
			if (cs.moveToFirst()) {
				do {

					fromText = cs.getString(1);
				} while (cs.moveToNext());
			}
			cs.close();
			mDB.closeDB();

			mDB.openDB();
			Cursor cst = mDB.getSingleTradiction2("to");
			if (cst.moveToFirst()) {
				do {

					toText = cst.getString(1);
				} while (cst.moveToNext());
			}
			cst.close();
			mDB.closeDB();
		} catch (Exception e) {

		}
		try {
			mDB.openDB();
			cursor = mDB.getAllEvent2();
			// All arrays are sized by the cursor count, so ImageTextAdapter2 can index bitmaps,
			// titles and dates with the same position.
			titles = new String[cursor.getCount()];
			ids = new String[cursor.getCount()];
			dates = new String[cursor.getCount()];
			details = new String[cursor.getCount()];
			bitmaps = new Bitmap[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				// Cursor columns: 0 image bytes, 1 title, 2 id, 3 start date text, 4 end date
				// text.
				byte[] img = cursor.getBlob(0);

				titles[i] = cursor.getString(1);
				ids[i] = cursor.getString(2);
				// Equal start and end texts give a single date; otherwise a range is built from
				// both.
				if (cursor.getString(3).equals(cursor.getString(4))) {
					String Year, month1;
					// split into 10-character chunks; the first one is the yyyy-MM-dd part
					String[] mydate = cursor.getString(3).split("(?<=\\G.{10})");

					// The first ten characters must read year-month-day separated by "-"; a value
					// yyyy-05-dd gives "dd <may> yyyy". Fewer than three tokens throw, and the
					// outer catch then ends the loop, leaving later entries null.
					StringTokenizer tokens = new StringTokenizer(mydate[0], "-");
					Year = tokens.nextToken();
					String second = tokens.nextToken();
					String date = tokens.nextToken();
					if (second.equals("01")) {
						month1 = jan;
					} else if (second.equals("02")) {
						month1 = feb;
					} else if (second.equals("03")) {
						month1 = mar;
					} else if (second.equals("04")) {
						month1 = apr;
					} else if (second.equals("05")) {
						month1 = may;
					} else if (second.equals("06")) {
						month1 = jun;
					} else if (second.equals("07")) {
						month1 = jul;
					} else if (second.equals("08")) {
						month1 = aug;
					} else if (second.equals("09")) {
						month1 = sep;
					} else if (second.equals("10")) {
						month1 = oct;
					} else if (second.equals("11")) {
						month1 = nov;
					} else if (second.equals("12")) {
						month1 = dec;
					} else {
						// A month outside "01" to "12" leaves month1 null, which shows as "null"
						// in the text.
						month1 = null;
					}

					dates[i] = date + " " + month1 + " " + Year;
				} else {
					String Year, month, Year1, month1;
					String mydate[] = cursor.getString(3).split("(?<=\\G.{10})");

					StringTokenizer tokens = new StringTokenizer(mydate[0], "-");
					Year = tokens.nextToken();
					String second = tokens.nextToken();
					String date = tokens.nextToken();
					if (second.equals("01")) {
						month = jan;
					} else if (second.equals("02")) {
						month = feb;
					} else if (second.equals("03")) {
						month = mar;
					} else if (second.equals("04")) {
						month = apr;
					} else if (second.equals("05")) {
						month = may;
					} else if (second.equals("06")) {
						month = jun;
					} else if (second.equals("07")) {
						month = jul;
					} else if (second.equals("08")) {
						month = aug;
					} else if (second.equals("09")) {
						month = sep;
					} else if (second.equals("10")) {
						month = oct;
					} else if (second.equals("11")) {
						month = nov;
					} else if (second.equals("12")) {
						month = dec;
					} else {
						month = null;
					}

					String mydate5[] = cursor.getString(4).split("(?<=\\G.{10})");

					StringTokenizer tokens5 = new StringTokenizer(mydate5[0], "-");
					Year1 = tokens5.nextToken();
					String second1 = tokens5.nextToken();
					String date11 = tokens5.nextToken();
					if (second1.equals("01")) {
						month1 = jan;
					} else if (second1.equals("02")) {
						month1 = feb;
					} else if (second1.equals("03")) {
						month1 = mar;
					} else if (second1.equals("04")) {
						month1 = apr;
					} else if (second1.equals("05")) {
						month1 = may;
					} else if (second1.equals("06")) {
						month1 = jun;
					} else if (second1.equals("07")) {
						month1 = jul;
					} else if (second1.equals("08")) {
						month1 = aug;
					} else if (second1.equals("09")) {
						month1 = sep;
					} else if (second1.equals("10")) {
						month1 = oct;
					} else if (second1.equals("11")) {
						month1 = nov;
					} else if (second1.equals("12")) {
						month1 = dec;
					} else {
						month1 = null;
					}

					// Range text has the form fromText, start day, month, year, toText, end day,
					// month, year, separated by spaces.
					dates[i] = fromText + " " + date + " " + month + " " + Year + " " + toText + " " + date11 + " "
							+ month1 + " " + Year1;
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes at a quarter of the width and height, a sixteenth of
				// the pixels; bytes that cannot be decoded give a null bitmap, and that row shows
				// no image.
				options.inSampleSize = 4;
				bitmaps[i] = BitmapFactory.decodeByteArray(img, 0, img.length, options);
				i++;
			}
			cursor.close();
			mDB.closeDB();
		} catch (Exception e) {
			// The cursor is null when the query itself failed on the first run.
			if (cursor != null)
				cursor.close();
			mDB.closeDB();
		}

		try {
			lv = (ListView) findViewById(android.R.id.list);
			lv.setDivider(new ColorDrawable(0x99FFFFFF));
			lv.setDividerHeight(3);
			// ImageTextAdapter2 takes its row count from bitmaps, so the list shows one row per
			// event the cursor returned.
			lv.setAdapter(new ImageTextAdapter2(getApplicationContext(), R.layout.infeventalist, bitmaps, titles, dates));
		} catch (Exception ex) {
		}
		try {
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Only the position and title are passed to EventPage; the event id is not
					// sent.
					Intent newsDetailPageIntent = new Intent(getParent(), EventPage.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					newsDetailPageIntent.putExtra("position", position);
					newsDetailPageIntent.putExtra("list", titles[position]);
					parentActivity.startChildActivity("EventPage", newsDetailPageIntent);
				}
			});
		} catch (Exception e1) {

		}

	}

	/**
	 * Category list adapter. Its row count is items.length, which includes the all-events row.
	 * getItem returns null and getItemId returns 0, so callers use positions only, and getView
	 * inflates a new row on each call without using convertView.
	 */
	class ImageTextAdapter extends ArrayAdapter<String> {
		Context mContext;
		int resourceid;
		String[] items;
		LayoutInflater minflater;
		Integer[] inte;

		public ImageTextAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = objects;
			resourceid = textViewResourceId;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = minflater.inflate(resourceid, null);
			// Each row takes the dashboard's background and text colors, parsed as "#" + six hex
			// digits like the rest of the screen.
			view.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
			TextView b = (TextView) view.findViewById(R.id.tv);

			b.setText(items[position]);

			b.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			return view;
		}

	}

	/**
	 * Event list adapter whose rows show an image, a title and a date text taken from three
	 * parallel arrays at the same position.
	 */
	class ImageTextAdapter2 extends ArrayAdapter<String> {
		Context mContext;
		int resourceid;
		String[] items;

		LayoutInflater minflater;

		public ImageTextAdapter2(Context context, int textViewResourceId, Bitmap[] bitmaps, String[] objects, String[] dates) {
			super(context, textViewResourceId, objects);

			mContext = context;
			minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = objects;
			mIcons = bitmaps;
			mStrings = dates;
			resourceid = textViewResourceId;
		}

		private Bitmap[] mIcons;
		private String[] mStrings;

		@Override
		public int getCount() {
			// The count comes from the image array, so titles and dates must be at least as long;
			// singleCategory sizes all three from the same cursor count.
			return mIcons.length;
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = minflater.inflate(resourceid, null);
			ImageView nm = (ImageView) view.findViewById(R.id.miImage);
			view.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
			nm.setImageBitmap(mIcons[position]);

			TextView b1 = (TextView) view.findViewById(R.id.miOverview);

			b1.setText(mStrings[position]);
			b1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			TextView b = (TextView) view.findViewById(R.id.miTitle);

			b.setText(items[position]);
			b.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			return view;
		}

	}

	TextView detailText;

	/**
	 * Labels placed before the start date and before the end date of a range; they stay null if
	 * their keys are missing.
	 */
	String fromText = null;
	String toText = null;
	/**
	 * Text shown when no category is stored, read from key "no_event".
	 */
	String noEvent = null;
	/**
	 * Read from key "menu_location" in onCreate.
	 */
	String mtitle;

	TextView themeView1, themeView2, themeView3;
	RelativeLayout realsLayout;
	private Button ivBack1 = null;
	private Button ivBack = null;

	/**
	 * Shared by onPostExecute and singleCategory; each method assigns it before use and closes it
	 * after reading.
	 */
	Cursor cursor = null;

	/**
	 * The click listeners read titles and ids at click time, so a later task run that reassigns
	 * these arrays changes what a click passes on.
	 */
	String[] titles, ids, dates, details;
	String[] spareTitles, spareDescriptions;
	Bitmap[] bitmaps;

	int index = 0;

}
