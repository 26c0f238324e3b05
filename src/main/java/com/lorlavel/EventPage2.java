/*
 * Shows one category's events as swipeable cards in a horizontal Gallery, each card having a
 * picture, title, description, date text and action buttons. onCreate reads the display labels one
 * key at a time through DBhelper: the map label, the calendar label, twelve month labels and the
 * booking label. onResume reads the "no event", "from" and "to" labels and then starts
 * FetchFilesTask2. That task loads every event row into parallel arrays on a background thread,
 * and on the UI thread wraps them in an ImageAdapter and selects the position passed in the launch
 * intent. The adapter's calendar button runs change, then convert1 and convert2, which write the
 * activity's shared date fields that it reads right after to build a calendar intent.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class EventPage2 extends Activity {
	TextView data, mNext, mPrev, title, data1;
	Button bt, calendarButton, routeButton, abook;
	/**
	 * Labels read from the database in onCreate. Each keeps the last row of its query, or null
	 * when the key has no rows. The twelve month fields turn a two-digit month into display text
	 * in FetchFilesTask2.
	 */
	String addCalender = null, addBook = null, apr, jun, aug, sep, oct, nov, dec, jan, feb, mar, may, jul, mtitle = null;
	ImageView mImageView, iv;
	private Button ivBack = null;
	Button ivBack1 = null;
	/**
	 * Words placed before the start date and the end date of a multi-day event, loaded in onResume
	 * before the task runs.
	 */
	String fromText = null, toText = null;
	/**
	 * pos is the gallery item selected once the adapter is set, taken from the "position" extra.
	 */
	int pos, index = 0;
	DBhelper mDB;
	Cursor mCursor;
	/**
	 * Parallel per-event arrays filled by FetchFilesTask2: index i in each one belongs to the i-th
	 * row of getAllEvent.
	 */
	String[] titles, descriptions, dates, extras, eventUrls, startDate, endDate, Bookurl,
			elatitude, elongitude, str1n, strn, str2n, str3n, str4n, startDaten,
			endDaten, blankn;
	String[] elatituden, elongituden;
	String[] Bookurln;
	String[] spareTitles, str5n, spareDescriptions, str6n;
	String sh;
	/**
	 * Pictures decoded from each row's blob at reduced size; an entry stays null when its blob
	 * does not decode.
	 */
	Bitmap[] bitmaps = null, bitn;
	long pictureCount, l, time;
	String noEvent = null;
	Gallery gallery;
	/**
	 * year/mo/day/hour/minute hold the start written by convert1, and the fields ending in 1 hold
	 * the end written by convert2. The calendar button reads them straight after those calls.
	 */
	int categoryPosition, minute, hour1, hour, mo, minute1, mo1, day1, year, year1, mIndex = 0,
			day, touches = 0, loop = 0;
	/**
	 * Event cursor, held as a field so the task's catch block can close it.
	 */
	Cursor cursor = null;
	static int rcolor, bcolor, gcolor, mcheckValue, mtouchesValue;
	Intent launchIntent;
	int mSize;
	String[] blank;
	Drawable[] drawables;
	ArrayList list;
	/**
	 * Static reference to an instance, cleared in onDestroy.
	 */
	public static EventPage2 obj;

	String categoryId;
	String title1;
	double lat, lon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventpage);

		// The layout's btEvent1 button is hidden on this screen.
		Button inv = (Button) findViewById(R.id.btEvent1);
		inv.setVisibility(View.INVISIBLE);

		gallery = (Gallery) this.findViewById(R.id.gallery);

		RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		// color_bg is used both after "#" and after "#ff", so it must be six hex digits for both
		// parseColor calls to succeed.
		rel.setBackgroundColor(Color.parseColor("#"
				+ DashboardActivity.color_bg));

		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] { 0xffffffff,
				0xff111111, Color.parseColor("#ff" + DashboardActivity.color_bg) }, 0)
				.SetTransparency(10));
		launchIntent = getIntent();
		// "elist" is only logged. "pass" selects which events getAllEvent returns, and "position"
		// picks the card shown first.
		categoryPosition = launchIntent.getIntExtra("elist", 0);
		pos = launchIntent.getIntExtra("position", 0);
		title1 = launchIntent.getStringExtra("list");
		categoryId = launchIntent.getStringExtra("pass");
		Log.d("position", ("" + categoryPosition));

		mDB = new DBhelper(EventPage2.this);
		mDB.openDB();
		// Each lookup reads column 1, and the loop keeps the last row's value, so duplicate keys
		// resolve to the final row. An empty result leaves mtitle null.
		Cursor cs2 = mDB.getSingleTradiction2("menu_location");
		if (cs2.moveToFirst()) {
			do {
				mtitle = cs2.getString(1);
			} while (cs2.moveToNext());
		}
		cs2.close();
		mDB.closeDB();

		// Every key below follows the same pattern: open the database, read one key's column 1
		// into a field, close the cursor, then close the database.
		mDB.openDB();
		Cursor ctc = mDB.getSingleTradiction2("add_calendar");

		if (ctc.moveToFirst()) {
			do {
				addCalender = ctc.getString(1);
			} while (ctc.moveToNext());
		}
		ctc.close();
		mDB.closeDB();
		mDB.openDB();
		// mois1 to mois12 fill jan to dec, in month order, for the date text built in
		// FetchFilesTask2.
		Cursor cj = mDB.getSingleTradiction2("mois1");
		if (cj.moveToFirst()) {
			do {
				jan = cj.getString(1);
			} while (cj.moveToNext());
		}
		cj.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cf = mDB.getSingleTradiction2("mois2");
		if (cf.moveToFirst()) {
			do {
				feb = cf.getString(1);
			} while (cf.moveToNext());
		}
		cf.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cm = mDB.getSingleTradiction2("mois3");
		if (cm.moveToFirst()) {
			do {
				mar = cm.getString(1);
			} while (cm.moveToNext());
		}
		cm.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor ca = mDB.getSingleTradiction2("mois4");
		if (ca.moveToFirst()) {
			do {
				apr = ca.getString(1);
			} while (ca.moveToNext());
		}
		ca.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cma = mDB.getSingleTradiction2("mois5");
		if (cma.moveToFirst()) {
			do {
				may = cma.getString(1);
			} while (cma.moveToNext());
		}
		cma.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cju = mDB.getSingleTradiction2("mois6");
		if (cju.moveToFirst()) {
			do {
				jun = cju.getString(1);
			} while (cju.moveToNext());
		}
		cju.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cjul = mDB.getSingleTradiction2("mois7");
		if (cjul.moveToFirst()) {
			do {
				jul = cjul.getString(1);
			} while (cjul.moveToNext());
		}
		cjul.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cau = mDB.getSingleTradiction2("mois8");
		if (cau.moveToFirst()) {
			do {
				aug = cau.getString(1);
			} while (cau.moveToNext());
		}
		cau.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cse = mDB.getSingleTradiction2("mois9");
		if (cse.moveToFirst()) {
			do {
				sep = cse.getString(1);
			} while (cse.moveToNext());
		}
		cse.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor co = mDB.getSingleTradiction2("mois10");
		if (co.moveToFirst()) {
			do {
				oct = co.getString(1);
			} while (co.moveToNext());
		}
		co.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cn = mDB.getSingleTradiction2("mois11");
		if (cn.moveToFirst()) {
			do {
				nov = cn.getString(1);
			} while (cn.moveToNext());
		}
		cn.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cd = mDB.getSingleTradiction2("mois12");
		if (cd.moveToFirst()) {
			do {
				dec = cd.getString(1);
			} while (cd.moveToNext());
		}
		cd.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cb = mDB.getSingleTradiction2("book");
		if (cb.moveToFirst()) {
			do {
				addBook = cb.getString(1);
			} while (cb.moveToNext());
		}
		cb.close();
		mDB.closeDB();
		// The top button shows the map label and opens RoutePath2 without extras.
		ivBack1 = (Button) this.findViewById(R.id.mTabTelephone);
		ivBack1.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg), 0xff111111, 0xffffffff },
				0).SetTransparency(10));

		ivBack1.setText(mtitle);
		ivBack1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		ivBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack1.getId()) {
					Intent in = new Intent(EventPage2.this, RoutePath2.class);
					startActivity(in);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		TextView foo = (TextView) findViewById(R.id.footer);
		// placeType is always 2 here, so the footer stays visible.
		int placeType = 2;
		if (placeType == 1) {
			foo.setVisibility(View.GONE);
		}
		// A new DBhelper replaces the one from onCreate; FetchFilesTask2 uses this instance on its
		// background thread.
		mDB = new DBhelper(EventPage2.this);
		mDB.openDB();
		// The picture count is only logged.
		pictureCount = mDB.countPictures();
		Log.d("categoryno", ("" + pictureCount));
		mDB.closeDB();
		mDB.openDB();
		Cursor cbook = mDB.getSingleTradiction2("no_event");
		if (cbook.moveToFirst()) {
			do {
				noEvent = cbook.getString(1);
			} while (cbook.moveToNext());
		}
		cbook.close();
		mDB.closeDB();
		// Sets the gap between adjacent gallery cards.
		gallery.setSpacing(120);
		mDB.openDB();
		Cursor cs = mDB.getSingleTradiction2("from");
		if (cs.moveToFirst()) {
			do {
				fromText = cs.getString(1);
				Log.d("Du", "vim" + fromText);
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

		// Started only after fromText, toText and noEvent are read. The month labels come from onCreate,
		// which always runs before onResume.
		new FetchFilesTask2().execute("start");
		TextView _tabTitle = (TextView) this.findViewById(R.id.mTabTitle);
		_tabTitle.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		// The back button returns RESULT_OK to the caller and closes the screen. onPause hides it
		// and every resume shows it again.
		ivBack = (Button) this.findViewById(R.id.mTabBack);
		ivBack.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg), 0xff111111, 0xffffffff },
				0).SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});

		ivBack.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ivBack.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference so the destroyed activity is not held through it.
		obj = null;
		System.gc();
	}

	/**
	 * Expects the output of change(), split on whitespace into day, month name, year, hour and
	 * minute. The results go into year/mo/day/hour/minute and the return value is always null. The month
	 * name must be one of these French abbreviations, which change() gives; any other name leaves
	 * mo at 0.
	 */
	public String convert1(String date) {
		String[] myDate = date.split("\\s+");
		year = Integer.parseInt(myDate[2]);
		hour = Integer.parseInt(myDate[3]);
		minute = Integer.parseInt(myDate[4]);
		String monthString = myDate[1];
		int month = 0;
		if (monthString.equals("janv.")) {
			month = 0;

		} else if (monthString.equals("f\u00e9vr.")) {
			month = 1;

		} else if (monthString.equals("mars")) {
			month = 2;

		} else if (monthString.equals("avr.")) {
			month = 3;

		} else if (monthString.equals("mai")) {
			month = 4;

		} else if (monthString.equals("juin")) {
			month = 5;

		} else if (monthString.equals("juil.")) {
			month = 6;

		} else if (monthString.equals("ao\u00fbt")) {
			month = 7;

		} else if (monthString.equals("sept.")) {
			month = 8;

		} else if (monthString.equals("oct.")) {
			month = 9;

		} else if (monthString.equals("nov.")) {
			month = 10;

		} else if (monthString.equals("d\u00e9c.")) {
			month = 11;

		}
		mo = month;
		day = Integer.parseInt(myDate[0]);
		Time current_time = new Time();
		current_time.setToNow();
		return null;
	}

	/**
	 * Same parsing as convert1, but it fills the end-time fields year1/mo1/day1/hour1/minute1.
	 */
	public String convert2(String date) {
		String[] myDate = date.split("\\s+");
		year1 = Integer.parseInt(myDate[2]);
		hour1 = Integer.parseInt(myDate[3]);
		minute1 = Integer.parseInt(myDate[4]);
		String monthString = myDate[1];
		int month = 0;
		if (monthString.equals("janv.")) {
			month = 0;
		} else if (monthString.equals("f\u00e9vr.")) {
			month = 1;
		} else if (monthString.equals("mars")) {
			month = 2;
		} else if (monthString.equals("avr.")) {
			month = 3;
		} else if (monthString.equals("mai")) {
			month = 4;
		} else if (monthString.equals("juin")) {
			month = 5;
		} else if (monthString.equals("juil.")) {
			month = 6;
		} else if (monthString.equals("ao\u00fbt")) {
			month = 7;
		} else if (monthString.equals("sept.")) {
			month = 8;
		} else if (monthString.equals("oct.")) {
			month = 9;
		} else if (monthString.equals("nov.")) {
			month = 10;
		} else if (monthString.equals("d\u00e9c.")) {
			month = 11;
		}
		mo1 = month;
		day1 = Integer.parseInt(myDate[0]);
		Time current_time = new Time();
		current_time.setToNow();
		return null;
	}

	/**
	 * Turns "yyyy-MM-dd'T'HH:mm" into "dd MMM yyyy HH mm" with the French month names that
	 * convert1 and convert2 read, whatever the phone's locale, e.g. "2014-03-05T20:30" becomes "05
	 * mars 2014 20 30". parse reads from the start of the string and ignores trailing text. A
	 * malformed date reaches the caller as java.text.ParseException.
	 */
	public String change(String date) throws ParseException {
		DateFormat df1 = null;
		DateFormat df2 = null;
		String s = null;
		try {
			// The input pattern is numeric, so parsing does not depend on month names. Only the
			// output format is fixed to French.
			df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
			df2 = new SimpleDateFormat("dd MMM yyyy HH mm", Locale.FRENCH);
			s = df2.format(df1.parse(date));
		} catch (android.net.ParseException e) {
		}
		return s;
	}

	/**
	 * Loads the events off the UI thread and then fills the gallery. A new task is started on
	 * every resume, so the list is reloaded each time the screen returns.
	 */
	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer> {
		private String message;
		/**
		 * The progress bar is found when the task is constructed, which happens on the UI thread
		 * in onResume.
		 */
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the spinner shows while rows load.
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... args) {
			try {
				mDB.openDB();

				// Columns read from each row: 0 picture blob, 1 title, 2 description, 3 start, 4
				// end, 5 more-info URL, 7 picture flag, 8 booking URL, 9 latitude, 10 longitude.
				cursor = mDB.getAllEvent(categoryId);

				// Every array is sized to the row count, so all arrays share the same length and
				// index.
				drawables = new Drawable[cursor.getCount()];
				titles = new String[cursor.getCount()];
				descriptions = new String[cursor.getCount()];
				dates = new String[cursor.getCount()];
				extras = new String[cursor.getCount()];
				eventUrls = new String[cursor.getCount()];
				blank = new String[cursor.getCount()];
				startDate = new String[cursor.getCount()];
				endDate = new String[cursor.getCount()];
				Bookurl = new String[cursor.getCount()];
				elatitude = new String[cursor.getCount()];
				elongitude = new String[cursor.getCount()];
				bitmaps = new Bitmap[cursor.getCount()];
				int i = 0;
				byte[] img;
				// i advances once per row, keeping each array entry aligned with its row. An
				// exception inside the loop jumps to the catch, and the entries not yet filled
				// stay null.
				while (cursor.moveToNext()) {
					img = cursor.getBlob(0);
					titles[i] = cursor.getString(1);
					descriptions[i] = cursor.getString(2);
					eventUrls[i] = cursor.getString(5);
					blank[i] = cursor.getString(7);
					startDate[i] = cursor.getString(3);
					endDate[i] = cursor.getString(4);
					Bookurl[i] = cursor.getString(8);
					elatitude[i] = cursor.getString(9);
					elongitude[i] = cursor.getString(10);
					Log.d("StartDate", "start" + cursor.getString(3));
					Log.d("EndDate", "end" + cursor.getString(4));
					// The same start and end text means a single date is shown; otherwise a
					// from–to range is built.
					if ((cursor.getString(3)).equals(cursor.getString(4))) {
						// The regex splits the text into 10-character chunks, so date1[0] holds
						// the date part. For example, "2014-03-05T20:30" gives "2014-03-05", which
						// the tokenizer splits into "2014", "03" and "05".
						String[] date1 = cursor.getString(3).split(
								"(?<=\\G.{10})");
						StringTokenizer tokens = new StringTokenizer(
								date1[0], "-");
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date1var = tokens.nextToken();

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
						// The result is "day month-label year", e.g. "05 <mois3> 2014". A month
						// outside 01 to 12 leaves months null, and the text then contains "null".
						dates[i] = date1var + " " + months + " " + Year;
					} else {

						String[] date1 = cursor.getString(3).split(
								"(?<=\\G.{10})");
						StringTokenizer tokens = new StringTokenizer(
								date1[0], "-");
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date1var = tokens.nextToken();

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
						// The end date is split the same way to give its own day, month label and
						// year.
						String[] date2a = cursor.getString(4).split(
								"(?<=\\G.{10})");
						StringTokenizer tokens2 = new StringTokenizer(
								date2a[0], "-");
						String Year1 = tokens2.nextToken();

						String second1 = tokens2.nextToken();
						String date2var1 = tokens2.nextToken();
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
						// For a range this reads fromText, the start date, toText, the end date, e.g. fromText "05
						// <mois3> 2014" toText "07 <mois3> 2014". fromText and toText must therefore be loaded
						// before this task starts.
						dates[i] = fromText + " " + date1var + " " + months + " "
								+ Year + " " + toText + " " + date2var1 + " "
								+ months1 + " " + Year1;
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, about one sixteenth of the
					// pixels, to keep memory low for many cards.
					options.inSampleSize = 4;
					// decodeByteArray gives null for bytes it cannot decode; the adapter then
					// shows that card without a picture.
					bitmaps[i] = BitmapFactory.decodeByteArray(img, 0,
							img.length, options);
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
			// onPostExecute does not read the returned value.
			return 5;
		}

		@Override
		protected void onPostExecute(Integer im) {
			// Runs on the UI thread after loading. It hides the spinner, then binds the arrays
			// that doInBackground filled.
			linlaHeaderProgress.setVisibility(View.GONE);
			try {
				gallery.setAdapter(new ImageAdapter(getApplicationContext(),
						R.layout.elist, titles, descriptions, dates, eventUrls, bitmaps, blank,
						startDate, endDate, Bookurl,elatitude,elongitude));
				// Selects the card whose index came in with the "position" extra.
				gallery.setSelection(pos);
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Builds one card per event from the parallel arrays, so the arrays must keep the same length
	 * and order.
	 */
	public class ImageAdapter extends BaseAdapter {
		long id;
		int countd = 0;
		private LayoutInflater mInflater;
		private String[] mStrings;
		private String[] mStrings1;
		private String[] mStrings2;
		private String[] mStrings3;
		private String[] mStrings4;
		private String[] blankn, start, end, bookurl,latit,longi;
		private Bitmap[] mIcons;
		private int mViewResourceId;
		private Context mContext;
		int mGalleryItemBackground;

		public ImageAdapter(Context c, int viewResourceId, String[] strings,
				String[] str1, String[] str2, String[] str4, Bitmap[] bit,
				String[] blank,String[] startdate,
				String[] enddate, String[] burl,String[] elat,String[] elon) {
			mInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The arguments map as follows: mStrings are titles, mStrings1 descriptions, mStrings2
			// display dates, mStrings4 more-info URLs, blankn picture flags, start/end raw dates,
			// bookurl booking links, latit/longi coordinates.
			mStrings = strings;
			mStrings1 = str1;
			mStrings2 = str2;
			mStrings4 = str4;
			blankn = blank;
			bookurl = burl;
			latit=elat;
			longi=elon;
			start = startdate;
			end = enddate;
			mIcons = bit;
			mViewResourceId = viewResourceId;
			mContext = c;
			// Reads the first attribute of the HelloGallery style as a resource id, with 0 if
			// unset. recycle returns the TypedArray to the system.
			TypedArray attr = mContext
					.obtainStyledAttributes(R.styleable.HelloGallery);
			mGalleryItemBackground = attr.getResourceId(0, 0);
			attr.recycle();
		}

		@Override
		public int getCount() {
			// The card count is the number of titles, which equals the row count from the task.
			return mStrings.length;

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			countd = position;
			// A fresh view is inflated for every position, so each card starts from the layout's
			// default visibility and size.
			View view = mInflater.inflate(mViewResourceId, parent, false);
			iv = (ImageView) view.findViewById(R.id.option_icon);
			// A null entry (a blob that did not decode, or a row that was not loaded) has no size
			// and is shown without a picture, as "a" is.
			int WIDTH = mIcons[position] == null ? 0 : mIcons[position].getWidth();
			int HEIGHT = mIcons[position] == null ? 0 : mIcons[position].getHeight();
			Log.d("height", (WIDTH + "," + HEIGHT));
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int width = display.getWidth(); // deprecated

			// The scaled height keeps the picture's aspect ratio at full screen width. For
			// example, a 200x150 bitmap on a 720-pixel-wide display gives x = 0.75 and h = 540.
			// With no bitmap, 0.0/0 is NaN and h becomes 0, but that card skips the picture step.
			double x = (double) HEIGHT / WIDTH;
			Log.d("hei", "" + x);
			int h = (int) (width * x);

			// A picture is shown only when one was decoded and the row's flag is not "a".
			if (mIcons[position] != null && !blankn[position].equals("a")) {
				iv.setLayoutParams(new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				iv.getLayoutParams().height = h;
				iv.getLayoutParams().width = width;

				iv.setImageBitmap(mIcons[position]);
			}
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			title.setTextSize(15);
			title.setText(mStrings[position]);

			TextView data1 = (TextView) view.findViewById(R.id.data1);
			data1.setText(mStrings1[position]);
			data1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			TextView data2 = (TextView) view.findViewById(R.id.data2);
			data2.setText(mStrings2[position]);
			data2.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			Button url = (Button) view.findViewById(R.id.url);
			url.setVisibility(View.INVISIBLE);
			url = (Button) view.findViewById(R.id.buttonEv);
			url.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_nav));
			// The literal "anyType{}" in this column, or null for a row that was not loaded, is
			// treated as "no link", so the button stays hidden.
			if (mStrings4[position] == null || mStrings4[position].equals("anyType{}")) {

				url.setVisibility(View.INVISIBLE);
			} else {

				url.setVisibility(View.VISIBLE);
				url.setText(DashboardActivity.moreinfo);
				url.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
				// Returning true on ACTION_DOWN keeps the following events coming to this
				// listener, and the link opens on ACTION_UP. Any failure to start a viewer for the
				// URI is ignored.
				url.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						boolean rc = false;
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							rc = true;
						}
						else if (event.getAction() == MotionEvent.ACTION_UP)
						{
							rc = true;
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((mStrings4[position]))));
							} catch (Exception ex) {
							}

						}
						return rc;
					}
				}

				);
			}

			// The calendar button's label is the add_calendar text read in onCreate.
			calendarButton = (Button) view.findViewById(R.id.addCalen);
			calendarButton.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_nav));
			calendarButton.setText(addCalender);
			calendarButton.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			calendarButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean rc = false;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						rc = true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						rc = true;
						try {
							// The raw start and end go through change and then into
							// convert1/convert2, which set the shared fields read below. If any of
							// these steps throws, the trace is printed and the fields keep
							// whatever values they already held.
							String st = change(start[position]);
							String ed = change(end[position]);
							convert1(st);
							convert2(ed);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Calendar cal = Calendar.getInstance();
						Calendar cal2 = Calendar.getInstance();
						// mo is 0-based, matching Calendar. For example, "2014-03-05T20:30"
						// becomes "05 mars 2014 20 30", then year 2014, mo 2, day 5, hour 20 and
						// minute 30, which is 5 March 2014 at 20:30. Seconds and milliseconds keep
						// the current time's values.
						cal.set(year, mo, day, hour, minute);
						cal2.set(year1, mo1, day1, hour1, minute1);
						// Opens an editor for a new calendar event, pre-filled with the begin and
						// end times in milliseconds, a timed event rather than all-day, the title
						// and the description.
						Intent intent = new Intent(Intent.ACTION_EDIT);
						intent.setType("vnd.android.cursor.item/event");
						intent.putExtra("beginTime", cal.getTimeInMillis());
						intent.putExtra("allDay", false);
						intent.putExtra("endTime", cal2.getTimeInMillis());
						intent.putExtra("title", mStrings[position]);
						intent.putExtra("description", mStrings1[position]);
						startActivity(intent);
					}
					return rc;
				}
			});

			routeButton = (Button) view.findViewById(R.id.info);
			
			// A latitude of exactly "0.000000", or none, is treated as "no location" and hides the
			// map button. Any other value must parse as a double when touched.
			if(latit[position]==null||latit[position].equals("0.000000")){
				routeButton.setVisibility(View.INVISIBLE);
			}else{
				routeButton.setVisibility(View.VISIBLE);
			routeButton.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_nav));
			routeButton.setText(mtitle);
			routeButton.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			routeButton.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					boolean rc = false;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						rc = true;
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						rc = true;
						Intent in = new Intent(EventPage2.this,
								RoutePath3.class);
						// Sends the coordinates as doubles under "lati" and "long", and the event
						// title under "mtitle1", to RoutePath3.
						in.putExtra("lati",Double.parseDouble(latit[position]));
						in.putExtra("long",Double.parseDouble(longi[position]));
						in.putExtra("mtitle1",mStrings[position]);

						startActivity(in);
					}
					return rc;
				}
			});
			}

			abook = (Button) view.findViewById(R.id.obook);
			// This uses the same "no link" rule as the more-info button, applied to the booking
			// URL. A card with a link keeps the layout's own visibility for this button.
			if (bookurl[position] == null || bookurl[position].equals("anyType{}")) {
				Log.d("moreinfo", "moreinfo");
				abook.setVisibility(View.INVISIBLE);
			} else {
				abook.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_nav));
				abook.setText(addBook);
				abook.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

				abook.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						boolean rc = false;
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							rc = true;
						}
						else if (event.getAction() == MotionEvent.ACTION_UP)
						{
							rc = true;
							try {
								// The booking link opens in whatever app handles the URI, and any
								// failure to start it is ignored.
								startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse((bookurl[position]))));
							} catch (Exception ex) {
							}
						}
						return rc;
					}
				});
			}

			// iv was set to this card's image view earlier in this call, so FIT_XY stretches the
			// picture to the width and height given above.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			return view;
		}
	};
}
