/*
 * Shows a list of news items, each with a picture, a formatted date and a title, using labels and
 * month names read from the local database. onCreate loads those labels and picks how to fill the
 * list. It compares the stored news version with the server's, and if they differ it asks the user
 * whether to update. FetchFilesTask runs with "load" to download and store fresh news before
 * reading it, or with any other value to read only what is already stored. onPostExecute then
 * binds the parallel arrays it built to ImageTextAdapter. The static obj refers to the live screen
 * from onCreate until onDestroy, and the static publishDate is read by the adapter while drawing
 * rows.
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
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import org.apache.http.util.ByteArrayBuffer;

public class NewsList extends Activity {

	public static String rslt = "";
	public static int rslt1 = 0;
	/**
	 * Set to this instance in onCreate and reset to null in onDestroy.
	 */
	public static NewsList obj = null;

	byte[] logoImage;
	Drawable[] drawables;
	Bitmap[] bitmaps;
	Bitmap bannerImage;
	TextView noevent;
	TextView detailText;
	ImageView headerImage;
	MessagesActivity mainActivity;
	TextView themeText1, themeText2, themeText3;
	RelativeLayout rootLayout;

	int categoryPosition;
	private Button backButton = null;

	/**
	 * titles, descriptions, dates and extras are sized in FetchFilesTask to the number of stored
	 * news rows. Index i in each of them, and in bitmaps, refers to the same row.
	 */
	String[] spareTitles, titles, descriptions, spareDescriptions, dates, extras;

	Intent launchIntent;
	DBhelper mDB;
	Cursor newsCursor = null;
	String pass = null;
	int index = 0;
	TabWidget tabTitle1;
	AlertDialog updateDialog;
	/**
	 * When true, onCreate skips the version check and the update dialog and shows stored news at
	 * once.
	 */
	static boolean stop = false;
	private Button locationButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.eventalist2);

		Log.d("PlaceApp", "2");

		backButton = (Button) findViewById(R.id.mTabBack);

		RelativeLayout rel=(RelativeLayout)findViewById(R.id.reals1);
		
		rel.setBackgroundColor(Color.parseColor("#"
				+ DashboardActivity.color_bg));
		
		noevent = (TextView) findViewById(R.id.textCouponlist2);

		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.WHITE, 0xFF111111,
				Color.parseColor("#ff" + DashboardActivity.color_bg) }, 0)
				.SetTransparency(10));

		obj = this;

		// Each label is read by its key with its own open, query and close. The loop keeps column
		// 1 of the last matching row, so a duplicate key means the last row wins and a missing key
		// leaves the field null. Any exception skips every lookup after it.
		try {
			mDB = new DBhelper(NewsList.this);
			mDB.openDB();
			// Keys "mois1" to "mois12" fill jan to dec, which FetchFilesTask uses to turn a month
			// number into a name.
			Cursor csj = mDB.getSingleTradiction2("mois1");
			if (csj.moveToFirst()) {
				do {
					jan = csj.getString(1);

				} while (csj.moveToNext());
			}
			csj.close();
			mDB.closeDB();

			mDB.openDB();
			Cursor csfe = mDB.getSingleTradiction2("mois2");
			if (csfe.moveToFirst()) {
				do {
					feb = csfe.getString(1);

				} while (csfe.moveToNext());
			}
			csfe.close();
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
			// publishDate is a template holding a "[DATE]" marker that each list row fills in.
			Cursor csdp = mDB.getSingleTradiction2("publish_date");
			if (csdp.moveToFirst()) {
				do {
					publishDate = csdp.getString(1);

				} while (csdp.moveToNext());
			}
			csdp.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor csg = mDB.getSingleTradiction2("menu_location");
			if (csg.moveToFirst()) {
				do {
					locationTitle = csg.getString(1);

				} while (csg.moveToNext());
			}
			csg.close();
			mDB.closeDB();

		} catch (Exception e) {

		}

		TextView view1 = (TextView) findViewById(R.id.mTabTitle);
		// Offline, or with stop set, the list is filled from storage. Otherwise the two version
		// strings are compared as integers: a stored "3" against a server "4" opens the dialog,
		// while equal values or a value that fails to parse go straight to "start". If building or
		// showing the dialog throws, the catch only logs, so no task runs.
		if (isNetworkAvailable()) {
			if (stop == true) {
				new FetchFilesTask().execute("start");
			} else {
				Log.d("PlaceMainversion",
						DashboardActivity.PlaceNewsVersion + ","
								+ CallSoap.PlaceNewsVersionU);

				try {
					if (Integer.parseInt(DashboardActivity.PlaceNewsVersion) != Integer
							.parseInt(CallSoap.PlaceNewsVersionU)) {
						try {

							// The dialog uses the parent activity as its context, so this screen
							// expects to be hosted inside another activity.
							updateDialog = new AlertDialog.Builder(getParent())
									.create();
							updateDialog.setMessage(DashboardActivity.updateMessage);
							updateDialog.setButton("Yes",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {

											NewSplashArr.newArr();
											// Home stays disabled until onPostExecute enables it
											// again after the download.
											backButton.setEnabled(false);
											new FetchFilesTask().execute("load");

										}
									});

							updateDialog.setButton2("Cancel",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {

											// Cancel keeps the current data and just shows what is
											// stored.
											new FetchFilesTask()
													.execute("start");

										}
									});

							updateDialog.show();

						} catch (Exception e) {
							Log.d("GetPicturesEx", "getPictureEx");
						}

					} else {
						new FetchFilesTask().execute("start");
					}
				} catch (Exception e) {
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
		// onResume makes the button visible again and sets up its look and handler.
		backButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Uses the same three colours as the top bar in onCreate, in reverse order.
		backButton.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg),
				0xFF111111, Color.WHITE }, 0).SetTransparency(10));
		backButton.setText("Home");

		backButton.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (v.getId() == backButton.getId()) {
					Log.d("onBackPressed", "onBackPressed");

					NewsList.this.finish();

				}

			}
		});

		backButton.setVisibility(View.VISIBLE);

		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setText(DashboardActivity.TabNews);
		tabTitle.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		locationButton = (Button) findViewById(R.id.mTabTelephone);
		// locationTitle comes from the "menu_location" lookup in onCreate and is null if that
		// lookup failed.
		locationButton.setText(locationTitle);
		
		locationButton.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		
		locationButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (v.getId() == locationButton.getId()) {

					Intent in = new Intent(NewsList.this, RoutePath2.class);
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

	String blank = null;

	/**
	 * Reads the whole response one byte at a time through a 32 KB buffer into a growable buffer
	 * that starts at 1024 bytes. It returns null on any exception, such as a malformed URL or an
	 * I/O error, and the caller then stores a placeholder image.
	 */
	byte[] getLogoImage(String url) {

		try {
			URL imageUrl = new URL(url);
			URLConnection ucon = imageUrl.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, 32768);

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
	


	String locationTitle = null;
	String noEvent = null;
	String s1 = null;
	String jan, feb, mar, apr, may, jun, jul, aug, sep, oct, nov, dec, fromText;

	/**
	 * Builds each row from parallel arrays indexed by list position. Because getItem returns null
	 * and getItemId returns 0, click handling has to work from the position alone.
	 */
	class ImageTextAdapter extends ArrayAdapter<String> {

		LayoutInflater minflater;
		private String[] mDates, mDescriptions;
		private String[] mTitles;

		private Bitmap[] mIcons;
		int resourceid;
		Context mContext;

		@Override
		public int getCount() {
			// The row count comes from the bitmap array, so titles and dates must be at least as
			// long as it.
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
		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Boolean.valueOf(false);
			// A new row view is inflated on every call; convertView is not reused.
			View view = minflater.inflate(resourceid, null);

			view.setBackgroundColor(Color.parseColor("#"
					+ DashboardActivity.color_bg));
			ImageView iconView = (ImageView) view.findViewById(R.id.miImage);

			// A null entry, which is what a failed decode leaves behind, clears the image.
			iconView.setImageBitmap(mIcons[position]);

			TextView dateView = (TextView) view.findViewById(R.id.miOverview);

			// publishDate is a template whose "[DATE]" marker is replaced by the formatted date,
			// or by nothing for a row whose date was not read; mDates is the last constructor
			// argument (dates), not the titles.
			dateView.setText(NewsList.publishDate.replace("[DATE]",
					mDates[position] == null ? "" : mDates[position]));
			dateView.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			TextView titleView = (TextView) view.findViewById(R.id.miTitle);
			titleView.setText(mTitles[position]);
			titleView.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			return (view);
		}
		/**
		 * titles, dates and bitmaps must line up by index; getView reads mTitles, mDates and
		 * mIcons, but not mDescriptions.
		 */
		public ImageTextAdapter(Context context, int textViewResourceId,
				Bitmap[] bitmaps, String[] objects, String[] str22, String[] dates) {
			super(context, textViewResourceId, objects);
			mContext = context;
			minflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mDescriptions = descriptions;
			mIcons = bitmaps;
			mTitles = objects;
			mDates = dates;
			resourceid = textViewResourceId;

		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the manager or
	 * its array is null, or when no network is connected.
	 */
	public boolean isNetworkAvailable() {
		boolean isNetWorkAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager
					.getAllNetworkInfo();

			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return isNetWorkAvailable;
	}

	/**
	 * Static so the inner adapter can read it. It must be non-null by the time rows are drawn,
	 * because getView calls replace on it directly.
	 */
	static String publishDate = null;

	/**
	 * Runs the optional download and then the read of stored news off the UI thread, and hands the
	 * arrays to onPostExecute. It is constructed on the UI thread, where it looks up the progress
	 * bar.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		private String message;
		private ProgressDialog dialog1 = new ProgressDialog(NewsList.this);
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);
		String photoUrl = null;

		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {

			// Only the exact string "load" triggers the download; any other value skips straight
			// to reading stored news.
			if (params[0].equals("load")) {

				try {
					mDB.ResetN();
				} catch (Exception e) {

				}

				
				try {
					CallSoap c = new CallSoap();
					// articleID is parsed as an int, and a parse failure is only logged. The photo
					// loop below reads SplashActivity's arrays whether or not this call succeeded.
					c.PlaceApplicationGetNews(
							Integer.parseInt(DashboardActivity.articleID),
							DashboardActivity.langaID);

				} catch (Exception e) {
					Log.d("GetNewsUpdateEx", "GetNewsUEx");
				}

				try {

					int newsIndex = 0;

					for (String url : SplashActivity.NewsPhoto) {

						try {
							photoUrl = url;
							// The last insertNews argument is "f" for a downloaded image and "e"
							// for the placeholder.
							blank = "f";
							logoImage = getLogoImage(photoUrl);
							if (logoImage == null) {
								// The built-in image is encoded to PNG bytes so the row still has
								// image data. PNG is lossless, so the quality value 0 has no
								// effect.
								Bitmap placeholder = BitmapFactory.decodeResource(
										getResources(), R.drawable.nulimag);

								// Create a new ByteArrayOutputStream
								ByteArrayOutputStream bos = new ByteArrayOutputStream();

								// Compress the Bitmap and write the result
								// to the ByteArrayOutputStream as a PNG image
								placeholder.compress(Bitmap.CompressFormat.PNG, 0, bos);

								// Save the ByteArrayOutputStream as a byte array
								logoImage = bos.toByteArray();
								blank = "e";
							}

							// If a SplashActivity array is shorter than NewsPhoto, the index error
							// lands in the catch below and that row is skipped.
							mDB.insertNews(logoImage,
									SplashActivity.NewsId[newsIndex],
									SplashActivity.NewsDate[newsIndex],
									SplashActivity.NewsTitle[newsIndex],
									SplashActivity.NewsDescription[newsIndex], blank);

						} catch (Exception e) {
							Log.d("MGetEventEx", "MGetEventEx");
						}
						// newsIndex pairs each photo URL with NewsId, NewsDate, NewsTitle and
						// NewsDescription by position; it advances for every photo, stored or
						// not.
						newsIndex++;

					}

				} catch (Exception e) {

				}

				try {
					// Stores the server version under id 6 after the download pass when news came,
					// even when some photos failed.
					if (SplashActivity.newsTotal > 0) {
						mDB.updateVersion(6, CallSoap.PlaceNewsVersionU);
					}

				} catch (Exception e) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}

			}

			try {
				mDB.openDB();
				Cursor cs = mDB.getSingleTradiction2("to");
				if (cs.moveToFirst()) {
					do {
						String toText = cs.getString(1);
					} while (cs.moveToNext());
				}
				cs.close();
				mDB.closeDB();

				mDB.openDB();
				Cursor cst = mDB.getSingleTradiction2("from");
				if (cst.moveToFirst()) {
					do {
						fromText = cst.getString(1);
					} while (cst.moveToNext());
				}
				cst.close();
				mDB.closeDB();
				try {
					mDB.openDB();

					// Columns used: 0 is the image blob, 2 the date text, 3 the title and 4 the
					// description.
					newsCursor = mDB.getAllNews();

					titles = new String[newsCursor.getCount()];
					descriptions = new String[newsCursor.getCount()];
					dates = new String[newsCursor.getCount()];
					extras = new String[newsCursor.getCount()];
					bitmaps = new Bitmap[newsCursor.getCount()];

					int i = 0;
					while (newsCursor.moveToNext()) {
						byte[] img = newsCursor.getBlob(0);
						titles[i] = newsCursor.getString(3);
						descriptions[i] = newsCursor.getString(4);

						// The lookbehind regex splits the text into ten-character pieces, so
						// dateParts[0] is its first ten characters. For "yyyy-mm-ddThh:mm:ss" that
						// is "yyyy-mm-dd", which the tokenizer splits on "-" into year, month and
						// day. If there are fewer than three parts, NoSuchElementException ends
						// the loop through the catch below, and later entries stay null.
						String[] dateParts = newsCursor.getString(2).split(
								"(?<=\\G.{" + 10 + "})");
						StringTokenizer tokens = new StringTokenizer(dateParts[0],
								"-");
						String year = tokens.nextToken();
						String month = tokens.nextToken();
						String day = tokens.nextToken();
						String months = null;

						// Only "01" to "12" match. Any other month leaves months null, and string
						// concatenation then writes "null" into the date.
						if (month.equals("01")) {
							months = jan;

						} else if (month.equals("02")) {
							months = feb;

						} else if (month.equals("03")) {
							months = mar;
						} else if (month.equals("04")) {
							months = apr;
						} else if (month.equals("05")) {
							months = may;
						} else if (month.equals("06")) {
							months = jun;
						} else if (month.equals("07")) {
							months = jul;
						} else if (month.equals("08")) {
							months = aug;

						} else if (month.equals("09")) {
							months = sep;

						} else if (month.equals("10")) {
							months = oct;
						} else if (month.equals("11")) {
							months = nov;
						} else if (month.equals("12")) {
							months = dec;
						}
						// Day "07", month "03" and a year give "07 " plus the "mois3" label, a
						// space and the year.
						dates[i] = day + " " + months + " " + year;
						BitmapFactory.Options options = new BitmapFactory.Options();
						// A sample size of 4 decodes at a quarter of the width and height, which
						// is one sixteenth of the pixels. Data that cannot be decoded gives a null
						// entry.
						options.inSampleSize = 4;
						bitmaps[i] = BitmapFactory.decodeByteArray(img, 0,
								img.length, options);

						i++;
					}
					newsCursor.close();
					mDB.closeDB();
				} catch (Exception e) {
					// Entries after the failing row stay null, which is why getView guards against
					// a null date.
					newsCursor.close();
					mDB.closeDB();
				}

			} catch (Exception e) {

			}

			return 5;

		}

		/**
		 * Runs on the UI thread. It hides the progress bar and enables Home again whichever path
		 * ran.
		 */
		protected void onPostExecute(Integer im) {

			linlaHeaderProgress.setVisibility(View.GONE);
			backButton.setEnabled(true);

			final ListView lv = (ListView) findViewById(R.id.list1);

			// If the reading step failed before the arrays were created, building the adapter
			// throws, the catch ignores it, and the list stays empty.
			try {
				lv.setDivider(new ColorDrawable(0x99FFFFFF));
				lv.setDividerHeight(3);
				lv.setAdapter(new ImageTextAdapter(getApplicationContext(),
						R.layout.infeventalist, bitmaps, titles, descriptions, dates));

			} catch (Exception e) {

			}

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {

						// Opens the detail page through the parent, which must be a
						// TabGroupActivity. Any other parent throws ClassCastException, which is
						// silently ignored.
						Intent newsDetailPageIntent = new Intent(getParent(),
								NewsPage.class);
						TabGroupActivity parentActivity = (TabGroupActivity) getParent();
						newsDetailPageIntent.putExtra("position", position);
						// The extra "list" carries the row's title (titles).
						newsDetailPageIntent.putExtra("list", titles[position]);
						// "NewsPage5" is the id the parent is given for this child activity.
						parentActivity.startChildActivity("NewsPage5",
								newsDetailPageIntent);
						

					} catch (Exception e) {

					}

				}
			});

		}

	}

}
