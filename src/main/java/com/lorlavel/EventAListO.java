/*
 * Shows the event list of the agenda tab. Its labels and events come from the local database, and
 * when the server reports a newer event version and the user agrees, that database is first
 * refreshed through SOAP calls. onCreate reads the translated labels, then either starts
 * FetchFilesTask at once or asks first through a dialog. The task optionally downloads categories,
 * events and photos into the database, then reads every event back into the parallel titles, dates
 * and bitmaps arrays. onPostExecute counts categories and shows a no-event label, a category list
 * built by multipleCtegory, or the events directly. Taps open child activities through the hosting
 * TabGroupActivity.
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
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

public class EventAListO extends Activity {
	RelativeLayout rootLayout;
	/**
	 * Static handle on the running instance, set in onCreate and cleared in onDestroy so it does
	 * not keep pointing at a destroyed activity.
	 */
	public static EventAListO obj;
	TextView themeText1;
	TextView themeText2;
	TextView themeText3;
	/**
	 * Set for each downloaded event to "b" when its photo was fetched and to "a" when the
	 * placeholder image was used instead, and stored with the event row.
	 */
	String blank=null;
	/**
	 * Label for the extra "all" row that multipleCtegory appends after the category rows.
	 */
	String allText=null;
	String mtitle=null;
	String noEvent=null;
	String fromText=null;
	String toText=null;
	/**
	 * Month names in the app's language, read in onCreate from keys mois1 to mois12 and used to
	 * spell out event dates.
	 */
	String jan;
	String feb;
	String mar;
	String apr;
	String may;
	String jun;
	String jul;
	String aug;
	String sep;
	String oct;
	String nov;
	String dec;
	Intent launchIntent;
	String menuText = null;
	private Button ivBack1 = null;
	private Button ivBack = null;
	public static String rslt = "";
	public static int rslt1 = 0;
	/**
	 * When true, onCreate skips the version comparison and loads straight from the database;
	 * onPause resets it to false.
	 */
	static boolean stop = false;
	/**
	 * Filled by FetchFilesTask with one slot per event row; multipleCtegory later reassigns titles
	 * and descriptions to hold category rows instead.
	 */
	String[] titles;
	String[] descriptions;
	String[] dates;
	String[] extras;
	byte[] logoImage;
	String[] spareTitles;
	String[] spareDescriptions;
	String pass = null;
	TextView detailText;
	ListView eventList;
	Bitmap bannerImage;
	Bitmap[] bitmaps;
	Drawable[] drawables;
	AlertDialog alert_back;
	ImageView headerImage;
	int eventListCount;
	long spareLong;
	DBhelper mDB;
	TextView noevent;
	Cursor cursor;
	int index = 0;
	/**
	 * Number of event categories, set in onPostExecute; multipleCtegory also uses it as the list
	 * position of the "all" row.
	 */
	long categoryCount;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventalist2);
		Log.d("vimleshTWO", "2");
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		// Theme colors arrive as hex digits without '#'; the "ff" prefix gives the gradient an
		// opaque alpha when color_bg holds six digits.
		rel.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] { -1, -15658735, Color.parseColor("#ff" + DashboardActivity.color_bg) }, 0)
				.SetTransparency(10));
		mDB = new DBhelper(this);
		mDB.openDB();
		// Each label lookup keeps column 1 of the last matching row; with no row the field keeps
		// its earlier value, which is null here. The database is opened and closed around every
		// query.
		Cursor cursorAll = mDB.getSingleTradiction2("all_result");
		if (cursorAll.moveToFirst()) {
			do {
				allText = cursorAll.getString(1);
			}

			while (cursorAll.moveToNext());
		}

		cursorAll.close();
		mDB.closeDB();
		mDB.openDB();
		// Month lookups follow the same pattern; a missing key leaves that month null, and a date
		// built from it would then print "null" in place of the month.
		Cursor cursorJan = mDB.getSingleTradiction2("mois1");
		if (cursorJan.moveToFirst()) {
			do {
				jan = cursorJan.getString(1);
			}

			while (cursorJan.moveToNext());
		}

		cursorJan.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorFeb = mDB.getSingleTradiction2("mois2");
		if (cursorFeb.moveToFirst()) {
			do {
				feb = cursorFeb.getString(1);
			}

			while (cursorFeb.moveToNext());
		}

		cursorFeb.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorMar = mDB.getSingleTradiction2("mois3");
		if (cursorMar.moveToFirst()) {
			do {
				mar = cursorMar.getString(1);
			}

			while (cursorMar.moveToNext());
		}

		cursorMar.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorApr = mDB.getSingleTradiction2("mois4");
		if (cursorApr.moveToFirst()) {
			do {
				apr = cursorApr.getString(1);
			}

			while (cursorApr.moveToNext());
		}

		cursorApr.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorMay = mDB.getSingleTradiction2("mois5");
		if (cursorMay.moveToFirst()) {
			do {
				may = cursorMay.getString(1);
			}

			while (cursorMay.moveToNext());
		}

		cursorMay.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorJun = mDB.getSingleTradiction2("mois6");
		if (cursorJun.moveToFirst()) {
			do {
				jun = cursorJun.getString(1);
			}

			while (cursorJun.moveToNext());
		}

		cursorJun.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorJul = mDB.getSingleTradiction2("mois7");
		if (cursorJul.moveToFirst()) {
			do {
				jul = cursorJul.getString(1);
			}

			while (cursorJul.moveToNext());
		}

		cursorJul.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorAug = mDB.getSingleTradiction2("mois8");
		if (cursorAug.moveToFirst()) {
			do {
				aug = cursorAug.getString(1);
			}

			while (cursorAug.moveToNext());
		}

		cursorAug.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorSep = mDB.getSingleTradiction2("mois9");
		if (cursorSep.moveToFirst()) {
			do {
				sep = cursorSep.getString(1);
			}

			while (cursorSep.moveToNext());
		}

		cursorSep.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorOct = mDB.getSingleTradiction2("mois10");
		if (cursorOct.moveToFirst()) {
			do {
				oct = cursorOct.getString(1);
			}

			while (cursorOct.moveToNext());
		}

		cursorOct.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorNov = mDB.getSingleTradiction2("mois11");
		if (cursorNov.moveToFirst()) {
			do {
				nov = cursorNov.getString(1);
			}

			while (cursorNov.moveToNext());
		}

		cursorNov.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cursorDec = mDB.getSingleTradiction2("mois12");
		if (cursorDec.moveToFirst()) {
			do {
				dec = cursorDec.getString(1);
			}

			while (cursorDec.moveToNext());
		}

		cursorDec.close();
		mDB.closeDB();
		mDB.openDB();
		// The menu_location label becomes the text of the right-hand button in onResume, which the
		// lifecycle runs after onCreate, so it is already loaded by then.
		Cursor cursorTitle = mDB.getSingleTradiction2("menu_location");
		if (cursorTitle.moveToFirst()) {
			do {
				mtitle = cursorTitle.getString(1);
			}

			while (cursorTitle.moveToNext());
		}

		cursorTitle.close();
		mDB.closeDB();
		rootLayout = (RelativeLayout) findViewById(R.id.reals1);
		noevent = (TextView) findViewById(R.id.textCouponlist2);
		obj = this;
		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		// Offline, the cached database is always used; online, the local event version is compared
		// with the server's.
		if (isNetworkAvailable()) {
			if (stop) {
				new FetchFilesTask().execute("start");
			} else {
				Log.d("vimleshUpdate", "" + CallSoap.PlaceEventVersionU + "," + DashboardActivity.PlaceEventVersion + SplashActivity.notFirstOnlineRun);
				// Matching versions mean the database already holds the server's events, so no
				// refresh is offered.
				if (DashboardActivity.PlaceEventVersion.equals(CallSoap.PlaceEventVersionU)) {
					new FetchFilesTask().execute("start");
				} else {
					// The dialog takes getParent() as its context, the same hosting activity that
					// the click handlers cast to TabGroupActivity.
					alert_back = new AlertDialog.Builder(getParent()).create();

					alert_back.setMessage(DashboardActivity.updateMessage);

					alert_back.setButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// A failure while clearing EventArr is ignored so the refresh
								// still starts.
								EventArr.newArr();
							} catch (Exception e) {
							}

							// "load" makes the task wipe and refetch the event data; the task also
							// dismisses alert_back, which is only assigned on this path.
							new FetchFilesTask().execute("load");
						}
					});

					alert_back.setButton2("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert_back.dismiss();
							// Cancel keeps the cached events and the stored version.
							new FetchFilesTask().execute("start");
						}
					});

					alert_back.show();
				}
			}
		} else {
			new FetchFilesTask().execute("start");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ivBack1 is assigned in onResume, which the lifecycle always runs before onPause, so it
		// is set here.
		stop = false;
		ivBack1.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("vimleshTWORO", "2R");
		// The back button is rebuilt on every resume, with its gradient colors in the reverse
		// order of the header's.
		ivBack1 = (Button) findViewById(R.id.mTabBack);
		ivBack1.setBackgroundDrawable(new DrawableGradient2(new int[] { Color.parseColor("#ff" + DashboardActivity.color_bg), -15658735, -1 }, 0)
				.SetTransparency(10));
		ivBack1.setText(DashboardActivity.backnew);
		ivBack1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		ivBack1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == ivBack1.getId()) {
					Log.d("onBackPressed", "onBackPressed");
					finish();
				}
			}
		});

		ivBack1.setVisibility(View.VISIBLE);
		TextView tabTitle1 = (TextView) findViewById(R.id.mTabTitle);
		tabTitle1.setText(DashboardActivity.TabAgenda);
		tabTitle1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		// Despite the field name, this is the button labelled with mtitle; it opens RoutePath2.
		ivBack = (Button) findViewById(R.id.mTabTelephone);
		ivBack.setText(mtitle);
		ivBack.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					Intent in = new Intent(EventAListO.this, RoutePath2.class);
					startActivity(in);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static handle so the destroyed activity is no longer reachable through obj.
		System.gc();
		obj = null;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing service or a null info
	 * array counts as offline.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * With the argument "load" it refreshes from the server before reading; any other argument,
	 * "start" in this file, only reads the database. doInBackground returns a constant that
	 * onPostExecute does not read.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		String event = null;
		private String message;
		/**
		 * Field initializers run when the task is constructed on the UI thread, after
		 * setContentView, so the progress bar lookup finds the view.
		 */
		private ProgressDialog dialog1 = new ProgressDialog(EventAListO.this);
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

		@Override
		protected void onPreExecute() {
			// Shown before the background work starts and hidden again in onPostExecute.
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		protected Integer doInBackground(String... args) {
			if (args[0].equals("load")) {
				alert_back.dismiss();
				// The two reset calls run before any server call, so they take effect even when
				// every download below fails.
				mDB.ResetEC();
				mDB.ResetE();

				try {
					CallSoap c = new CallSoap();
					// A failure here is only logged; the loops below then run on whatever
					// CallSoap.eventCategoryCount and the category arrays already hold.
					c.PlaceApplicationGetEventCategory(Integer.parseInt(DashboardActivity.articleID), DashboardActivity.langaID);
				} catch (Exception exception) {
					Log.d("GetEventCategoryEx", "GetEventCategoryEx");
				}

				try {
					// CallSoap.eventCategoryCount bounds the index into SplashActivity.ECategoryId and
					// ECategoryName. All three must agree in length, or the index runs past an
					// array.
					for (int d = 0; d < CallSoap.eventCategoryCount; d++) {
						try {
							CallSoap c = new CallSoap();
							// A failing category is logged, and the loop moves on to the next one.
							c.PlaceApplicationGetEvent(Integer.parseInt(DashboardActivity.articleID), Integer.parseInt(SplashActivity.ECategoryId[d]));
						} catch (Exception exception) {
							Log.d("GetEventEx", "GetEventEx");
						}
					}
				} catch (Exception e) {
				}

				try {
					for (int d = 0; d < CallSoap.eventCategoryCount; d++) {
						// The try wraps the whole loop, so the first failed insert skips every
						// remaining category.
						mDB.insertECateg(SplashActivity.ECategoryName[d], SplashActivity.ECategoryId[d]);
					}
				} catch (Exception e) {
					Log.d("MGetEventCategoryEx", "MGetEventCategoryEx");
				}

				try {
					int q = 0;
					// q indexes the other SplashActivity arrays, which must be parallel to
					// EventPhoto. It advances for every photo, stored or not.
					for (String h : SplashActivity.EventPhoto) {
						try {
							event = h;
							blank = "b";
							// A failed download returns null, and the placeholder drawable encoded
							// as PNG is stored in its place, so each stored event carries an image
							// blob.
							logoImage = getLogoImage(event);
							if (logoImage == null) {
								Bitmap bh = BitmapFactory.decodeResource(getResources(), R.drawable.nulimag);
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								// PNG is lossless, so the quality argument of 0 does not degrade
								// the placeholder.
								bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
								byte[] bitmapdata = bos.toByteArray();
								logoImage = bitmapdata;
								blank = "a";
							}

							// A failed insert is logged and the loop goes on to the next photo.
							mDB.createEventEntry(logoImage, SplashActivity.EventTitle[q], SplashActivity.EventDescription[q],
									SplashActivity.LocationDateStart[q], SplashActivity.LocationDateEnd[q], SplashActivity.EventUrl[q],
									SplashActivity.eventcount[q], blank, SplashActivity.BookUrl[q], SplashActivity.Elatitude[q],
									SplashActivity.Elongitude[q], SplashActivity.adress[q], SplashActivity.typeadress[q], SplashActivity.zip[q],
									SplashActivity.location[q], SplashActivity.city[q]);
							Log.d("event1", "1");
						} catch (Exception e) {
							Log.d("MGetEventEx", "MGetEventEx");
						}
						q++;
					}
				} catch (Exception exxt) {

				}

				try {
					Log.d("event2", "2");
					// Storing the server's version makes the next launch match it and skip the
					// update prompt. A load that got no categories leaves the old version, so
					// the prompt comes again.
					if (SplashActivity.eventCategoryTotal > 0) {
						mDB.updateVersion(2L, CallSoap.PlaceEventVersionU);
					}
				} catch (Exception exception) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}
			}

			try {
				mDB.openDB();
				// The from and to labels are used only when an event's start and end differ.
				Cursor cursorFrom = mDB.getSingleTradiction2("from");
				if (cursorFrom.moveToFirst()) {
					do {
						fromText = cursorFrom.getString(1);
					}

					while (cursorFrom.moveToNext());
				}

				cursorFrom.close();
				mDB.closeDB();
				mDB.openDB();
				Cursor cursorTo = mDB.getSingleTradiction2("to");
				if (cursorTo.moveToFirst()) {
					do {
						toText = cursorTo.getString(1);
					}

					while (cursorTo.moveToNext());
				}

				cursorTo.close();
				mDB.closeDB();
			} catch (Exception et) {

			}

			try {
				mDB.openDB();
				// All arrays are sized by the cursor's row count, and t indexes them in step.
				cursor = mDB.getAllEvent2();
				titles = new String[cursor.getCount()];
				descriptions = new String[cursor.getCount()];
				dates = new String[cursor.getCount()];
				extras = new String[cursor.getCount()];
				bitmaps = new Bitmap[cursor.getCount()];
				int t = 0;
				while (cursor.moveToNext()) {
					byte[] img = cursor.getBlob(0);
					titles[t] = cursor.getString(1);
					descriptions[t] = cursor.getString(2);
					// Columns 3 and 4 hold the start and end; equal values produce a single date.
					if (cursor.getString(3).equals(cursor.getString(4))) {
						// The regex cuts the text into ten-character chunks, and the first is
						// split on '-' into year, month and day. For example "2015-07-14T09:00"
						// gives "2015", "07" and "14", shown as "14 " + jul + " 2015". Fewer than
						// three tokens throws, and the outer catch then ends the whole loop.
						String[] dateParts = cursor.getString(3).split("(?<=\\G.{10})");
						StringTokenizer tokens = new StringTokenizer(dateParts[0], "-");
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date1 = tokens.nextToken();
						String months = null;
						// Only "01" to "12" select a name; any other month text leaves months
						// null.
						if (second.equals("01")) {
							months = jan;
						} else if (second.equals("02")) {
							months = feb;
						} else if (second.equals("03")) {
							months = mar;
						} else if (second.equals("04")) {
							months = apr;
						} else if (second.equals("05")) {
							months = may;
						} else if (second.equals("06")) {
							months = jun;
						} else if (second.equals("07")) {
							months = jul;
						} else if (second.equals("08")) {
							months = aug;
						} else if (second.equals("09")) {
							months = sep;
						} else if (second.equals("10")) {
							months = oct;
						} else if (second.equals("11")) {
							months = nov;
						} else if (second.equals("12")) {
							months = dec;
						}

						dates[t] = date1 + " " + months + " " + Year;
					} else {
						// Range branch: the start date is parsed exactly as in the single-date
						// case.
						String[] dateParts = cursor.getString(3).split("(?<=\\G.{10})");
						StringTokenizer tokens = new StringTokenizer(dateParts[0], "-");
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date1 = tokens.nextToken();
						String months = null;
						if (second.equals("01")) {
							months = jan;
						} else if (second.equals("02")) {
							months = feb;
						} else if (second.equals("03")) {
							months = mar;
						} else if (second.equals("04")) {
							months = apr;
						} else if (second.equals("05")) {
							months = may;
						} else if (second.equals("06")) {
							months = jun;
						} else if (second.equals("07")) {
							months = jul;
						} else if (second.equals("08")) {
							months = aug;
						} else if (second.equals("09")) {
							months = sep;
						} else if (second.equals("10")) {
							months = oct;
						} else if (second.equals("11")) {
							months = nov;
						} else if (second.equals("12")) {
							months = dec;
						}

						// The end date from column 4 is parsed the same way into date2, months1
						// and Year1.
						String[] dateParts1 = cursor.getString(4).split("(?<=\\G.{10})");
						StringTokenizer tokens1 = new StringTokenizer(dateParts1[0], "-");
						String Year1 = tokens1.nextToken();
						String second1 = tokens1.nextToken();
						String date2 = tokens1.nextToken();
						String months1 = null;
						if (second1.equals("01")) {
							months1 = jan;
						} else if (second1.equals("02")) {
							months1 = feb;
						} else if (second1.equals("03")) {
							months1 = mar;
						} else if (second1.equals("04")) {
							months1 = apr;
						} else if (second1.equals("05")) {
							months1 = may;
						} else if (second1.equals("06")) {
							months1 = jun;
						} else if (second1.equals("07")) {
							months1 = jul;
						} else if (second1.equals("08")) {
							months1 = aug;
						} else if (second1.equals("09")) {
							months1 = sep;
						} else if (second1.equals("10")) {
							months1 = oct;
						} else if (second1.equals("11")) {
							months1 = nov;
						} else if (second1.equals("12")) {
							months1 = dec;
						}

						// For example, 2015-07-14 to 2015-07-16 becomes fromText + " 14 " + jul +
						// " 2015 " + toText + " 16 " + jul + " 2015".
						dates[t] = fromText + " " + date1 + " " + months + " " + Year + " " + toText + " " + date2 + " " + months1 + " " + Year1;
					}

					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the stored width and height to keep the list
					// thumbnails small in memory.
					options.inSampleSize = 4;
					bitmaps[t] = BitmapFactory.decodeByteArray(img, 0, img.length, options);
					// t advances only after a full row; an exception part-way jumps to the catch
					// and leaves this slot and every later slot null.
					t++;
				}

				cursor.close();
				mDB.closeDB();
			} catch (Exception exxt) {
				// The cursor is null when the query itself failed on the first run.
				if (cursor != null) {
					cursor.close();
				}
				mDB.closeDB();
			}

			return 5;
		}

		protected void onPostExecute(Integer im) {
			// Runs on the UI thread after doInBackground returns, so the arrays it reads are
			// already filled.
			linlaHeaderProgress.setVisibility(View.GONE);
			try {
				mDB.openDB();
				// If this lookup fails, noEvent stays null and the label is set to null text.
				Cursor cursorNoEvent = mDB.getSingleTradiction2("no_event");
				if (cursorNoEvent.moveToFirst()) {
					do {
						noEvent = cursorNoEvent.getString(1);
					}

					while (cursorNoEvent.moveToNext());
				}

				cursorNoEvent.close();
				mDB.closeDB();
			} catch (Exception e) {
			}

			mDB.openDB();
			// The countEventCategories result picks the layout: 0 shows the "no event" label, more than 1 shows
			// categories, and exactly 1 shows the events directly.
			categoryCount = mDB.countEventCategories();
			mDB.closeDB();

			if (categoryCount == 0) {
				noevent.setText(noEvent);
				noevent.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			} else {
				if (categoryCount > 1) {
					multipleCtegory();
				} else {
					// Exactly one category: the events go straight into the list, which gets its
					// row count from the bitmaps array.
					eventList = (ListView) findViewById(R.id.list1);
					eventList.setDivider(new ColorDrawable(0x99ffffff));
					eventList.setDividerHeight(3);
					eventList.setAdapter(new ImageTextAdapter(getApplicationContext(), R.layout.infeventalist, bitmaps, titles, dates));
					eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
							// Opens the event detail as a child of the hosting TabGroupActivity,
							// passing the tapped position and its title.
							Intent newsDetailPageIntent = new Intent(getParent(), EventPage.class);
							TabGroupActivity parentActivity = (TabGroupActivity) getParent();
							newsDetailPageIntent.putExtra("position", position);
							newsDetailPageIntent.putExtra("list", titles[position]);
							parentActivity.startChildActivity("EventPage", newsDetailPageIntent);
						}
					});
				}
			}
		}
	}

	/**
	 * Builds event rows from three parallel arrays; the count comes from mIcons, so the title and
	 * date arrays must be at least as long.
	 */
	class ImageTextAdapter extends ArrayAdapter<String> {
		private Bitmap[] mIcons;
		Context mContext;
		private String[] mStrings;
		int resourceid;
		String[] titles;
		LayoutInflater minflater;

		public ImageTextAdapter(Context context, int textViewResourceId, Bitmap[] bit, String[] objects, String[] overviews) {
			super(context, textViewResourceId, objects);
			mContext = context;
			minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			titles = objects;
			mIcons = bit;
			mStrings = overviews;
			resourceid = textViewResourceId;
		}

		public int getCount() {
			return mIcons.length;
		}

		/**
		 * Rows are built by position in getView from the arrays; these two methods return fixed
		 * values, and clicks index the activity's titles directly.
		 */
		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, without reusing convertView.
			View view = minflater.inflate(resourceid, null);

			ImageView nm = (ImageView) view.findViewById(R.id.miImage);
			view.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
			nm.setImageBitmap(mIcons[position]);

			TextView b1 = (TextView) view.findViewById(R.id.miOverview);
			b1.setText(mStrings[position]);
			b1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			TextView b = (TextView) view.findViewById(R.id.miTitle);
			b.setText(titles[position]);
			b.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			return view;
		}
	}

	/**
	 * Builds the category list plus a trailing "all" row; exceptions in the query or the adapter
	 * setup are swallowed, so the list may show with missing titles.
	 */
	public void multipleCtegory() {
		try {
			mDB.openDB();
			cursor = mDB.getECateList();
			// The extra slot holds the "all" entry. It is written at index categoryCount, so countEventCategories
			// must equal the number of category rows. For example, 3 categories and categoryCount 3
			// put allText at titles[3].
			titles = new String[cursor.getCount() + 1];
			descriptions = new String[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()) {
				// Column 0 is shown as the title; column 1 is kept in descriptions and later
				// passed as "list2".
				titles[i] = cursor.getString(0);
				descriptions[i] = cursor.getString(1);
				i++;
			}

			cursor.close();
			mDB.closeDB();
			// Converts the long to an int through its decimal text, so 3 becomes "3" and then 3; a
			// value outside int range throws and is caught below.
			titles[Integer.parseInt(new Long(categoryCount).toString())] = allText;
		} catch (Exception e) {
		}

		eventList = (ListView) findViewById(R.id.list1);
		try {
			eventList.setDivider(new ColorDrawable(0x99ffffff));
			eventList.setDividerHeight(2);

			eventList.setAdapter(new ImageTextAdapter2(getApplicationContext(), R.layout.inflateevlist, titles));
		} catch (Exception e) {
		}

		eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// The last row, at index categoryCount, opens the list of all events.
				if (position == Integer.parseInt(new Long(categoryCount).toString())) {
					Intent newsDetailPageIntent1 = new Intent(getParent(), EventAListo2.class);
					TabGroupActivity parentActivity1 = (TabGroupActivity) getParent();
					parentActivity1.startChildActivity("EventAListO2", newsDetailPageIntent1);
				} else {
					// Any other row opens EventAList with that category's two columns and its
					// position.
					Intent newsDetailPageIntent = new Intent(getParent(), EventAList.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					newsDetailPageIntent.putExtra("position", position);
					newsDetailPageIntent.putExtra("list", titles[position]);
					newsDetailPageIntent.putExtra("list2", descriptions[position]);
					parentActivity.startChildActivity("MenuDetailPage", newsDetailPageIntent);
				}
			}
		});
	}

	/**
	 * Text-only rows for the category list; the count is the length of titles, including the "all"
	 * row.
	 */
	class ImageTextAdapter2 extends ArrayAdapter<String> {
		Integer[] integers;
		Context mContext;
		String[] titles;
		int resourceid;
		LayoutInflater minflater;

		public ImageTextAdapter2(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
			mContext = context;
			minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			titles = objects;
			resourceid = textViewResourceId;
		}

		public int getCount() {
			return titles.length;
		}

		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = minflater.inflate(resourceid, null);
			view.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
			TextView b = (TextView) view.findViewById(R.id.tv);
			b.setText(titles[position]);
			b.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			return view;
		}
	}

	/**
	 * Reads the whole response one byte at a time through a 32 KB buffered stream into a buffer
	 * that starts at 1024 bytes and grows. Any exception, including a malformed or null URL, is
	 * logged and returns null, which the caller treats as "use the placeholder".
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
			return null;
		}
	}
}
