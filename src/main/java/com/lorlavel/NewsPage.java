/*
 * Shows news items in a horizontal Gallery, one page per item, with a title, a description, a
 * localized date and a downscaled image. onCreate builds the window and reads the start position.
 * onResume loads twelve month names and two date strings through DBhelper, then starts
 * FetchFilesTask2. That task fills the activity's parallel arrays from getAllNews on a background
 * thread, and onPostExecute hands the arrays to ImageAdapter. The month names must be loaded
 * before the task starts, because the task reads them to format each date.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NewsPage extends Activity {

	ImageView iv;
	TextView dateView, dateView1;
	Gallery gallery;

	public static NewsPage obj;

	static int barColor;
	static int gradientColor;
	int listIndex;
	static int checkValue;
	static int touchesValue;
	static int rowColor;
	static int checkFlag = 0;

	static int counter = 0;

	Bitmap[] bitmaps;
	Bitmap[] altBitmaps;
	Drawable[] drawables;
	String[] descriptions;
	String[] altDescriptions;
	String[] titles;
	String[] altStrings;
	String[] dates;
	String[] altDates;
	String[] blanks;
	String[] altBlanks;
	String subtitle;
	String[] parts;
	String[] altParts;
	String[] extraA;
	String[] altExtraA;
	String[] extraB;
	String[] altExtraB;
	TextView title;
	private Button ivBack = null;
	DBhelper mDB;
	String toDate = null;
	String fromDate = null;
	Cursor mCursor;
	ArrayList items;
	long categoryCount;
	long lastValue;
	double lat;
	double lon;
	String noteText = null;
	int index = 0;
	String noEvent = null;
	Intent lastIntent;
	int mIndex = 0;
	static int imageCheckFlag = 0;
	/**
	 * Month names read from the "mois1" to "mois12" keys in onResume; the task maps the month
	 * numbers "01" to "12" onto them.
	 */
	String jan, feb, mar, apr, may, jun, jul, aug, sep, oct, nov, dec;
	int touches = 0;
	TextView mNext, mPrev;
	ImageView mImageView;
	/**
	 * Gallery index selected once the adapter is set; it is 0 when the starting intent has no
	 * "position" extra.
	 */
	int pos;
	int loop = 0;
	int mSize;
	/**
	 * Kept as a field so the task's catch block can close it after a failure.
	 */
	Cursor newsCursor = null;

	@Override
	public void onCreate(Bundle savedData) {

		super.onCreate(savedData);

		// Must run before setContentView; Android throws if a window feature is requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventpage);
		Button bt = (Button) findViewById(R.id.btEvent1);
		bt.setVisibility(View.INVISIBLE);
		
		gallery = (Gallery) findViewById(R.id.gallery);
		final RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		rel.setBackgroundColor(Color.parseColor("#"
				+ DashboardActivity.color_bg));
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		// Three-stop gradient whose first stop is opaque white. The "#ff" prefix
		// forces the last stop opaque, so color_bg must be exactly six hex digits here, while line
		// 107 also accepts eight. Color.parseColor throws on anything else.
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.WHITE, -15658735,
				Color.parseColor("#ff" + DashboardActivity.color_bg) }, 0)
				.SetTransparency(10));
		
		// Only read here; the selection itself waits until onPostExecute, when the gallery has
		// items.
		pos = getIntent().getIntExtra("position", 0);

	}

	@Override
	protected void onResume() {
		// Each lookup below opens and closes the database on its own. Column 1 holds the text
		// value. If several rows match, the last one wins; if none match, the field keeps its
		// previous value, which is null on the first resume.
		mDB = new DBhelper(this);
		mDB.openDB();
		Cursor cursor = mDB.getSingleTradiction2("mois1");
		if (cursor.moveToFirst()) {
			do {
				jan = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois2");
		if (cursor.moveToFirst()) {
			do {
				feb = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois3");
		if (cursor.moveToFirst()) {
			do {
				mar = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois4");
		if (cursor.moveToFirst()) {
			do {
				apr = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois5");
		if (cursor.moveToFirst()) {
			do {
				may = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois6");
		if (cursor.moveToFirst()) {
			do {
				jun = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois7");
		if (cursor.moveToFirst()) {
			do {
				jul = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois8");
		if (cursor.moveToFirst()) {
			do {
				aug = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois9");
		if (cursor.moveToFirst()) {
			do {
				sep = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois10");
		if (cursor.moveToFirst()) {
			do {
				oct = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois11");
		if (cursor.moveToFirst()) {
			do {
				nov = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("mois12");
		if (cursor.moveToFirst()) {
			do {
				dec = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		// Row count from countEventCategories, stored in a field.
		categoryCount = mDB.countEventCategories();
		mDB.closeDB();

		// Gap, in pixels, between neighbouring gallery items.
		gallery.setSpacing(120);

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("to");
		if (cursor.moveToFirst()) {
			do {
				toDate = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		mDB.openDB();
		cursor = mDB.getSingleTradiction2("from");
		if (cursor.moveToFirst()) {
			do {
				fromDate = cursor.getString(1);
			} while (cursor.moveToNext());
		}
		cursor.close();
		mDB.closeDB();

		// Started only after the month names and date strings are loaded, because doInBackground
		// reads the month names. onResume runs again whenever the activity comes back, so the
		// arrays are rebuilt each time.
		new FetchFilesTask2().execute("start");

		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setTextColor(Color.parseColor("#"
				+ DashboardActivity.color_text));

		ivBack = (Button) findViewById(R.id.mTabBack);
		// Same stops as the top bar but in reverse order, so the colored stop comes first and
		// white comes last.
		ivBack.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg),
				-15658735,
				Color.WHITE }, 0).SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setTextColor(Color.parseColor("#"
				+ DashboardActivity.color_text));

		// This is the back button on the title;
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					// The result is set before finish() so the calling activity receives
					// RESULT_OK.
					setResult(RESULT_OK);
					finish();
				}

			}
		});
		ivBack.setVisibility(View.VISIBLE);

		super.onResume();
	}

	protected void onPause() {
		super.onPause();
		// Raises NewsList's static stop flag whenever this screen leaves the foreground.
		NewsList.stop = true;

		ivBack.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Drops the static reference so it does not outlive the destroyed activity.
		obj = null;
	}

	/**
	 * Loads every news row off the UI thread into the activity's arrays, then binds them to the
	 * gallery on the UI thread.
	 */
	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer> {

		private String message;
		/**
		 * The field initializer runs when the task is constructed on the UI thread, so the
		 * progress view is found before onPreExecute shows it.
		 */
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... args) {

			try

			{
				mDB.openDB();
				newsCursor = mDB.getAllNews();
				// All five arrays are sized to the cursor's row count, so index i stays in bounds;
				// each moveToNext consumes exactly one row.
				titles = new String[newsCursor.getCount()];
				descriptions = new String[newsCursor.getCount()];
				dates = new String[newsCursor.getCount()];
				blanks = new String[newsCursor.getCount()];
				bitmaps = new Bitmap[newsCursor.getCount()];

				int i = 0;
				// A fresh cursor sits before its first row, so the first moveToNext lands on row
				// 0.
				while (newsCursor.moveToNext()) {
					// Column layout used here: 0 is the image blob, 2 the timestamp, 3 the title,
					// 4 the description and 5 the flag shown in the adapter.
					byte[] img = newsCursor.getBlob(0);
					titles[i] = newsCursor.getString(3);
					descriptions[i] = newsCursor.getString(4);
					blanks[i] = newsCursor.getString(5);

					String date = newsCursor.getString(2);
					// keep only the first 10 characters (yyyy-MM-dd)
					String[] finalDate = date.split("(?<=\\G.{" + 10 + "})");
					// The date part splits on "-" into year, month and day. With fewer than three
					// tokens, nextToken throws, and the catch below ends the loop.
					StringTokenizer st = new StringTokenizer(finalDate[0], "-");
					String year = st.nextToken();
					String month = st.nextToken();
					String day = st.nextToken();
					String months = null;
					// A month outside "01" to "12" leaves months null, and the concatenation then
					// prints the word "null".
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

					// Day first, then the month name, then the year, so the database's "03"
					// becomes the "mois3" text.
					dates[i] = day + " " + months + " " + year;

					BitmapFactory.Options opts = new BitmapFactory.Options();
					// A sample size of 4 decodes a quarter of the width and height: an 800x600
					// image becomes 200x150, one sixteenth of the pixels.
					opts.inSampleSize = 4;
					// decodeByteArray returns null for bytes it cannot decode, which getView
					// handles. A null blob throws on img.length instead.
					bitmaps[i] = BitmapFactory.decodeByteArray(img, 0,
							img.length, opts);

					i++;
				}

				newsCursor.close();
				mDB.closeDB();
			} catch (Exception e) {
				// Any exception ends the loop early. Entries already filled stay, and later
				// entries stay null. The inner catch covers newsCursor being null when getAllNews
				// itself failed.
				try {
					newsCursor.close();
					mDB.closeDB();
				} catch (Exception es) {

					
				}
			}

			return 5;

		}

		@Override
		protected void onPostExecute(Integer im) {

			// Hidden before binding, so the spinner goes away even if binding throws.
			linlaHeaderProgress.setVisibility(View.GONE);

			try {
				// The adapter receives the arrays in whatever state doInBackground left them. Any
				// exception thrown while binding or selecting is swallowed, and the gallery keeps
				// its previous content.
				gallery.setAdapter(new ImageAdapter(getApplicationContext(),
						R.layout.nlist, titles, descriptions, dates, bitmaps,
						blanks));

				gallery.setSelection(pos);

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Each position indexes the same slot in the title, description, date, bitmap and flag arrays.
	 */
	public class ImageAdapter extends BaseAdapter {

		int mGalleryItemBackground;

		private Context mContext;
		private LayoutInflater mInflater;
		private String[] mTitles;
		private String[] mDescriptions;
		private String[] mDates;
		private String[] mStrings3;
		private String blanks[];
		private int mViewResourceId;
		private Bitmap mIcons[];
		long id;

		public ImageAdapter(Context context, int viewResourceId,
				String[] titles, String[] descriptions, String[] dates,
				Bitmap[] bitmaps, String[] clicks) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mTitles = titles;
			mDescriptions = descriptions;
			mDates = dates;
			blanks = clicks;

			mIcons = bitmaps;
			mViewResourceId = viewResourceId;
			mContext = context;

			TypedArray attr = mContext
					.obtainStyledAttributes(R.styleable.HelloGallery);
			// Resource id of the first HelloGallery attribute, or 0 if the theme does not set it.
			// The TypedArray is recycled right after the read.
			mGalleryItemBackground = attr.getResourceId(0, 0);
			attr.recycle();
		}

		public int getCount() {
			// Every parallel array is allocated with the same length, so using the bitmap array's
			// length keeps all indexes valid.
			return mIcons.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Get a View to display image data
			View view = mInflater.inflate(mViewResourceId, null);

			// Assigns the activity-level iv field, so it always refers to the most recently built
			// row.
			iv = (ImageView) view.findViewById(R.id.option_icon);

			// A null entry (bytes that did not decode, or a row that was not loaded) has no size
			// and is shown without an image, as the "e" flag is.
			int wd = mIcons[position] == null ? 0 : mIcons[position].getWidth();
			int hgt = mIcons[position] == null ? 0 : mIcons[position].getHeight();
			Log.d("height", wd + "," + hgt);
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int outWidth = display.getWidth();
			// Height-to-width ratio of the decoded bitmap. For example, a 200x150 bitmap on a
			// 1080-pixel-wide display gives y = 0.75 and outHeight = 810.
			double y = (double) hgt / wd;
			Log.d("hei", "" + y);
			int outHeight = (int) (outWidth * y);

			// When the flag is "e", or there is no bitmap, the image view keeps its layout defaults
			// and gets no bitmap.
			if (mIcons[position] != null && !blanks[position].equals("e")) {
				iv.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				// Width fills the display, and height follows the bitmap's ratio, so the image
				// keeps its shape.
				iv.getLayoutParams().height = outHeight;
				iv.getLayoutParams().width = outWidth;
				iv.setImageBitmap(mIcons[position]);

			}

			TextView tv = (TextView) view.findViewById(R.id.title);

			tv.setTextColor(Color
					.parseColor("#" + DashboardActivity.color_text));
			tv.setTextSize(15);
			tv.setText(mTitles[position]);
			TextView descriptionView = (TextView) view.findViewById(R.id.data1);
			descriptionView.setText(mDescriptions[position]);
			descriptionView.setTextColor(Color
					.parseColor("#" + DashboardActivity.color_text));
			TextView dateView = (TextView) view.findViewById(R.id.data2);
			// publishDate is a template in which every "[DATE]" is replaced by this row's
			// formatted date, or by nothing when it was not read; mDates is the dates array.
			dateView.setText(NewsList.publishDate.replace("[DATE]",
					mDates[position] == null ? "" : mDates[position]));

			dateView.setTextColor(Color
					.parseColor("#" + DashboardActivity.color_text));

			// FIT_XY stretches the bitmap to the view bounds. Because those bounds already match
			// the ratio, nothing is distorted.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			return view;
		}

	}

}
