/*
 * Shows a list of events read from the local database. onCreate paints the theme colours, loads
 * the month, location and label strings, and then starts FetchFilesTask. The task's background
 * step reads every row returned by getAllEvent2 into parallel arrays of titles, descriptions,
 * formatted dates and downscaled bitmaps. onPostExecute shows the no-event label when no event
 * categories are counted, binds those arrays to ImageTextAdapter, and opens EventPage inside the
 * parent TabGroupActivity when a row is tapped. Each database read has its own openDB/closeDB pair
 * on the shared mDB helper. onResume wires the header buttons, and onPause hides the back button.
 */
package com.lorlavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

@SuppressWarnings({ "deprecation", "unused" })
public class EventAListo2 extends Activity {
	// Holds the current instance from the end of onCreate until onDestroy sets it back to null.
	public static EventAListo2 obj = null;
	String fromText, toText;
	DBhelper mDB;
	Drawable[] drawables;
	Cursor cursor;
	// Decoded event images, indexed like titles and dates; the length of this array sets the
	// adapter's row count.
	Bitmap[] bitmaps;
	public static String rslt = "";
	public static int rslt1 = 0;
	// titles, descriptions and dates are sized to the event cursor's count in doInBackground, and
	// entry i is filled from cursor row i.
	String titles[], descriptions[], dates[], extras[], noEvent = null, mtitle = null,
			blank = null;
	private Button ivBack1;
	private Button ivBack;
	TextView detailText;
	String jan, feb, mar, apr, may, jun, jul, aug, sep, oct, nov, dec;
	ImageView headerImage;
	Bitmap bannerImage;

	int index = 0;
	Intent launchIntent;
	String pass = null;
	int categoryPosition;
	static boolean stop = false;
	TextView themeText1, themeText2, themeText3, noevent;
	RelativeLayout rootLayout;
	String[] spareTitles, spareDescriptions;
	byte[] logoImage;
	AlertDialog alert_back;
	String eventLabel = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventalist2);
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		// color_bg is a hex string without the '#'; Color.parseColor throws
		// IllegalArgumentException if the result is not a valid colour.
		int color = Color.parseColor(("#" + DashboardActivity.color_bg));
		rel.setBackgroundColor(color);

		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		int[] sColor = new int[3];
		sColor[0] = Color.WHITE;
		sColor[1] = 0xFF111111;
		// The "#ff" prefix forces full opacity, so this form parses only when color_bg has exactly
		// six hex digits.
		sColor[2] = Color.parseColor("#ff" + DashboardActivity.color_bg);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(sColor, 0)
				.SetTransparency(10));

		mDB = new DBhelper(this);
		mDB.openDB();
		Cursor csj = mDB.getSingleTradiction2("mois1");
		// The do-while keeps column 1 of the last matching row; with no rows, jan stays null, and
		// a null month later appears as the text "null" in dates. The other month lookups below
		// follow the same pattern.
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
		Cursor csa = mDB.getSingleTradiction2("mois4");
		if (csa.moveToFirst()) {
			do {
				apr = csa.getString(1);

			} while (csa.moveToNext());
		}
		csa.close();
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
		// The same last-row pattern fills mtitle from the "menu_location" entry.
		Cursor cs = mDB.getSingleTradiction2("menu_location");
		if (cs.moveToFirst()) {
			do {
				mtitle = cs.getString(1);

			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		rootLayout = (RelativeLayout) findViewById(R.id.reals1);
		noevent = (TextView) findViewById(R.id.textCouponlist2);
		obj = this;
		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setTextColor(Color.parseColor(("#" + DashboardActivity.color_text)));
		// Started last so that every month label is already set when the background thread formats
		// dates.
		new FetchFilesTask().execute("start");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ivBack1 is assigned in onResume, which always runs before onPause, so it is non-null
		// here.
		ivBack1.setVisibility(View.INVISIBLE);

	}

	

	@Override
	protected void onResume() {
		super.onResume();
		// Looked up and restyled on every resume, so the listener is replaced each time the
		// activity returns.
		ivBack1 = (Button) findViewById(R.id.mTabBack);
		int[] sColor = new int[3];
		// The same three colours as the header gradient in onCreate, in reverse order.
		sColor[0] = Color.parseColor("#ff" + DashboardActivity.color_bg);
		sColor[1] = 0xFF111111;
		sColor[2] = Color.WHITE;
		ivBack1.setBackgroundDrawable(new DrawableGradient2(sColor, 0)
				.SetTransparency(10));
		ivBack1.setText(DashboardActivity.backnew);
		ivBack1.setTextColor(Color.parseColor(("#" + DashboardActivity.color_text)));

		ivBack1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (v.getId() == ivBack1.getId()) {
					Log.d("onBackPressed", "onBackPressed");
					// Sets the static EventList.retries to 10 before this activity finishes.
					EventList.retries = 10;
					finish();

				}

			}
		});

		ivBack1.setVisibility(View.VISIBLE);

		TextView tabTitle1 = (TextView) findViewById(R.id.mTabTitle);
		tabTitle1.setText(DashboardActivity.TabAgenda);
		tabTitle1.setTextColor(Color.parseColor(("#" + DashboardActivity.color_text)));
		// The button kept in ivBack is the mTabTelephone view; tapping it opens RoutePath2.
		ivBack = (Button) findViewById(R.id.mTabTelephone);
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					Intent in = new Intent(EventAListo2.this, RoutePath2.class);
					startActivity(in);
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		obj = null;
	}

	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		String event = null;
		private String message;

		private ProgressDialog dialog1 = new ProgressDialog(EventAListo2.this);
		ProgressBar linlaHeaderProgress;
		{
			// Runs when the task is constructed in onCreate, on the UI thread after
			// setContentView, so findViewById can find the bar.
			linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);
		}

		@Override
		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(ProgressBar.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				mDB.openDB();
				// The "from" and "to" labels are loaded first because the date-range strings below
				// are built from them.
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
				mDB.openDB();
				// Kept in a field so the catch block can close it if reading fails partway.
				cursor = mDB.getAllEvent2();
				titles = new String[cursor.getCount()];
				descriptions = new String[cursor.getCount()];
				dates = new String[cursor.getCount()];
				extras = new String[cursor.getCount()];
				bitmaps = new Bitmap[cursor.getCount()];
				int i = 0;
				// moveToNext starts from before the first row, so row 0 is read first and i
				// matches the row index. Columns: 0 image blob, 1 title, 2 description, 3 start, 4
				// end.
				while (cursor.moveToNext()) {
					byte[] img = cursor.getBlob(0);
					titles[i] = cursor.getString(1);
					descriptions[i] = cursor.getString(2);
					// When the start and end columns match, only one date is shown. Otherwise the
					// row reads "<from> start <to> end", using the labels loaded into fromText and toText.
					if (cursor.getString(3).equals(cursor.getString(4))) {
						String mois = null;
						// The regex cuts the value into 10-character pieces, so dateParts[0] is
						// the first ten characters; for example, "2014-03-07 18:00" gives
						// "2014-03-07".
						String[] dateParts = cursor.getString(3).split(
								"(?<=\\G.{" + 10 + "})");
						StringTokenizer tokens = new StringTokenizer(dateParts[0],
								"-");
						// "2014-03-07" yields Year "2014", second "03" and date "07". A value with
						// fewer than three dash-separated parts throws NoSuchElementException,
						// which the catch below handles, stopping the loop at that row.
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date = tokens.nextToken();

						if (second.equals("01")) {
							mois = jan;
						} else if (second.equals("02")) {
							mois = feb;
						} else if (second.equals("03")) {
							mois = mar;
						} else if (second.equals("04")) {
							mois = apr;
						} else if (second.equals("05")) {
							mois = may;
						} else if (second.equals("06")) {
							mois = jun;
						} else if (second.equals("07")) {
							mois = jul;
						} else if (second.equals("08")) {
							mois = aug;
						} else if (second.equals("09")) {
							mois = sep;
						} else if (second.equals("10")) {
							mois = oct;
						} else if (second.equals("11")) {
							mois = nov;
						} else if (second.equals("12")) {
							mois = dec;
						}
						// For the example above, this produces "07 " + mar + " 2014". A month
						// outside 01–12 leaves mois null, which is concatenated as "null".
						dates[i] = date + " " + mois + " " + Year;
					} else {
						String months = null;
						String[] dateParts = cursor.getString(3).split(
								"(?<=\\G.{" + 10 + "})");
						StringTokenizer tokens = new StringTokenizer(dateParts[0],
								"-");
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date = tokens.nextToken();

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

						// The end date from column 4 is parsed the same way as the start date.
						String months1 = null;
						String[] dateParts1 = cursor.getString(4).split(
								"(?<=\\G.{" + 10 + "})");
						StringTokenizer tokens1 = new StringTokenizer(dateParts1[0],
								"-");
						String Year1 = tokens1.nextToken();
						String second1 = tokens1.nextToken();
						String date1 = tokens1.nextToken();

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
						// Example: fromText + " 07 " + mar + " 2014 " + toText + " 09 " + mar + "
						// 2014".
						dates[i] = fromText + " " + date + " " + months + " " + Year
								+ " " + toText + " " + date1 + " " + months1 + " "
								+ Year1;
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 4 decodes at a quarter of the width and height, which is
					// one sixteenth of the pixels. A null blob throws here and is caught below.
					options.inSampleSize = 4;
					bitmaps[i] = BitmapFactory.decodeByteArray(img, 0, img.length, options);
					i++;

				}
				cursor.close();
				mDB.closeDB();

			} catch (Exception e) {
				// The cursor is null when the query itself failed on the first run.
				if (cursor != null) {
					cursor.close();
				}
				mDB.closeDB();
			}
			// The same value is returned whether the read succeeded or failed.
			return 5;
		}

		@Override
		protected void onPostExecute(Integer im) {
			linlaHeaderProgress.setVisibility(ProgressBar.GONE);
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
				mDB.openDB();
				// This counts event categories, not the event rows loaded above, so the no-event
				// text depends only on countEventCategories returning 0. Any error in this block
				// is swallowed, and the list setup below still runs.
				long categoryCount = mDB.countEventCategories();
				Log.d("imagelenghtlist", "" + categoryCount);
				mDB.closeDB();

				if (categoryCount == 0) {
					noevent.setText(noEvent);
					noevent.setTextColor(Color.parseColor(("#" + DashboardActivity.color_text)));
				}
			} catch (Exception e) {

			}
			ListView lv = (ListView) findViewById(R.id.list1);
			try {
				lv.setDivider(new ColorDrawable(0x99ffffff));
				lv.setDividerHeight(3);
				// If titles is still null, the ArrayAdapter constructor throws when it wraps the
				// array as a list, and the catch leaves the list without an adapter.
				lv.setAdapter(new ImageTextAdapter(getApplicationContext(),
						R.layout.infeventalist, bitmaps, titles, dates));
			} catch (Exception e) {
			}
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// getParent() must be a TabGroupActivity, otherwise the cast throws
					// ClassCastException. position indexes titles in the same order the adapter
					// shows the rows.
					Intent newsDetailPageIntent = new Intent(getParent(),
							EventPage.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					newsDetailPageIntent.putExtra("position", position);

					newsDetailPageIntent.putExtra("list", titles[position]);
					parentActivity.startChildActivity("EventPage",
							newsDetailPageIntent);

				}
			});

		}

		/**
		 * Reads the whole response one byte at a time through a 32 KiB buffered stream into a
		 * ByteArrayBuffer that starts at 1024 bytes and grows. Any exception is logged and returns
		 * null.
		 */
		byte[] getLogoImage(String url) {
			try {
				URL imageUrl = new URL(url);
				URLConnection ucon = imageUrl.openConnection();
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is, 8192 * 4);
				ByteArrayBuffer baf = new ByteArrayBuffer(1024);
				int current = 0;
				while ((current = bis.read()) != -1)
					baf.append((byte) current);
				return baf.toByteArray();
			} catch (Exception e) {
				Log.d("LogoMainphotoEX", "Error: " + e.toString());
				return null;
			}
		}

	}

	// Builds each list row from three arrays that share one index: bitmaps for the image, titles
	// for the title text and dates for the overview text.
	class ImageTextAdapter extends ArrayAdapter<String> {
		Context mContext;
		LayoutInflater minflater;
		String str[];
		private String[] mStrings;
		private Bitmap[] mIcons;
		int resourceid;

		public ImageTextAdapter(Context context, int textViewResourceId,
				Bitmap[] bit, String str[], String str3[]) {
			super(context, textViewResourceId, str);
			mContext = context;
			minflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.str = str;
			mIcons = bit;
			// str3 receives the formatted dates array from onPostExecute.
			mStrings = str3;
			resourceid = textViewResourceId;
		}

		@Override
		public int getCount() {
			// The row count comes from the bitmap array, so titles and dates must be at least as
			// long.
			return mIcons.length;
		}

		@Override
		public String getItem(int position) {
			// getItem always returns null and getItemId always returns 0, so the click handler
			// reads titles[position] directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// A new row is inflated on every call because convertView is not reused, and each row
			// is recoloured from DashboardActivity's theme strings.
			view = minflater.inflate(resourceid, null);
			ImageView nm = (ImageView) view.findViewById(R.id.miImage);
			int color = Color.parseColor(("#" + DashboardActivity.color_bg));
			view.setBackgroundColor(color);
			nm.setImageBitmap(mIcons[position]);
			TextView b1 = (TextView) view.findViewById(R.id.miOverview);
			// miOverview shows the date string, and miTitle below shows the title.
			b1.setText(mStrings[position]);
			b1.setTextColor(Color.parseColor(("#" + DashboardActivity.color_text)));
			TextView b = (TextView) view.findViewById(R.id.miTitle);
			b.setText(str[position]);
			b.setTextColor(Color.parseColor(("#" + DashboardActivity.color_text)));
			return view;

		}
	}
}
