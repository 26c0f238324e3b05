/*
 * Shows the pictures stored in the local database in a full-width Gallery, themed with colors read
 * from DashboardActivity. On create, when a network is connected and the stored gallery version
 * differs from the server's, a dialog asks whether to update: Yes runs FetchFilesTask with "load"
 * to download and store the pictures first, while Cancel, Back, an equal version or no network run
 * it with "start" to show only what is stored. The task fills the shared pictures array in the
 * background, and onPostExecute hands it to ImageAdapter, which scales each bitmap to the screen
 * width. The static obj points to the live instance between onCreate and onDestroy.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class DisplayAllImages extends TabGroupActivity {
	
	String mtitle = null;
	private Button ivBack = null;
	private Button ivBack1 = null;
	TextView mPrev;
	TextView mNext;
	TextView title;
	/**
	 * Created only when the versions differ, and dismissed by FetchFilesTask on "load", so "load"
	 * must only be started from this dialog.
	 */
	AlertDialog alert_back;
	int mIndex = 0;
	Drawable[] draw;
	/**
	 * Written by FetchFilesTask.doInBackground on a worker thread and read in onPostExecute on the
	 * UI thread, which runs after it.
	 */
	Bitmap[] pictures;

	int mSize = 4;
	ImageView mImageView;

	ArrayList list;

	Cursor picturesCursor = null;
	int touches = 0;
	int loop = 0;
	DBhelper mDB;

	Cursor mCursor;
	long imageCount;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is live.
	 */
	public static DisplayAllImages obj;
	ProgressDialog pDialog;

	byte[] logoImage;

	static int rcolor;
	static int gcolor;
	static int bcolor;
	static int mtouchesValue;
	static int mcheckValue;
	Gallery gallery;

	String[] strings;
	String[] strings1;
	String[] strings2;
	String[] strings3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all);
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		// Color.parseColor throws IllegalArgumentException if the theme string does not form a
		// valid color.
		rel.setBackgroundColor(Color
				.parseColor("#" + DashboardActivity.color_bg));
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		// White, then near black, then the theme color at full alpha; SetTransparency(10) leaves
		// the bar at alpha 230.
		int[] gradientColors = new int[] { Color.WHITE, 0xff111111,
				Color.parseColor("#ff" + DashboardActivity.color_bg) };
		mTopRL.setBackgroundDrawable(new DrawableGradient2(gradientColors, 0).SetTransparency(10));


		mDB = new DBhelper(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		obj = this;

		// Versions are compared only when some network is connected; offline, the stored pictures
		// are shown.
		if (isNetworkAvailable()) {
			Log.d("mainu", "" + DashboardActivity.PlaceGalleryVersion + ","
					+ CallSoap.PlaceGalleryVersionU);
			try {
			// If either version string is null or not a number, parseInt throws and the outer
			// catch falls back to "start"; for example "3" against "4" differ and the dialog is
			// shown.
			if (Integer.parseInt(DashboardActivity.PlaceGalleryVersion) != Integer
					.parseInt(CallSoap.PlaceGalleryVersionU)) {

				try {
					// The dialog is built on the parent activity that hosts this tab rather than
					// on this activity.
					alert_back = new AlertDialog.Builder(DisplayAllImages.this
							.getParent()).create();
					alert_back.setMessage(DashboardActivity.updateMessage);
					alert_back.setButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									NewSplashArr.newArr();
									new FetchFilesTask().execute("load");
								}
							});
					alert_back.setButton2("Cancel",

					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert_back.dismiss();
							new FetchFilesTask().execute("start");
						}
					});
					// Back cancels the dialog, which then shows the stored pictures as Cancel does.
					alert_back.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							new FetchFilesTask().execute("start");
						}
					});

					alert_back.show();
				} catch (Exception e) {

					Log.d("GetPicturesEx", "getPictureEx");
				}
			} else {
				new FetchFilesTask().execute("start");
			}
			}catch (Exception e) {
				
				 new FetchFilesTask().execute("start") ;
	
		}
		}else
		 new FetchFilesTask().execute("start") ;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Home button is themed on every resume and hidden again in onPause, so it is visible
		// only while this screen is in front.
		ivBack1 = (Button) findViewById(R.id.mTabBack);
		ivBack1.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg),
				0xff111111, Color.WHITE }, 0).SetTransparency(10));
		ivBack1.setText("Home");
		ivBack1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
		ivBack1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack1.getId()) {
					Log.d("onBackPressed", "onBackPressed");
					DisplayAllImages.this.finish();
				}

			}
		});

		ivBack1.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ivBack1.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		obj = null;
	}

	/**
	 * Returns true at the first network whose state is CONNECTED; false when the service or its
	 * list is null or none is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	 * Given "load", it clears the stored pictures, downloads each listed one and, once all are
	 * stored, stores the server version. Any other argument only decodes what is stored. The result
	 * is always 5 and is not read.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		private String message;
		String photoUrl = null;
		String text1 = null;
		String text2 = null;
		String text3 = null;

		private ProgressDialog dialog1 = new ProgressDialog(
				DisplayAllImages.this);

		/**
		 * Looked up when the task is constructed, so a task can only be created after
		 * setContentView.
		 */
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress3);

		@Override
		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		protected Integer doInBackground(String... args) {
			if (args[0].equals("load")) {
				// The dialog is closed before the long download starts.
				alert_back.dismiss();
				try {
					// A failure to clear is ignored and the download still runs.
					mDB.ResetG();
				} catch (Exception e) {

				}

				try {
					// The request is expected to fill CallSoap.pictureCount and the articleidA and
					// artimg_nomA arrays read below; a failure is only logged.
					CallSoap c = new CallSoap();
					c.PlaceApplicationGetPictures(Integer
							.parseInt(DashboardActivity.articleID));
				} catch (Exception e) {

					Log.d("MGetPicturesEx", "MgetPictureEx");
					e.printStackTrace();
				}

				try {

					// One download per index below CallSoap.pictureCount. An exception ends the loop, so the
					// remaining pictures are skipped. getLogoImage returns null on failure, and
					// that null is still passed to createFruitEntry, which throws on it.
					for (int h = 0; h < CallSoap.pictureCount; h++) {
						photoUrl = "http://gallery-host.example/upload/Location/"
								+ CallSoap.articleidA[h] + "/"
								+ CallSoap.artimg_nomA[h];

						logoImage = getLogoImage(photoUrl);
						mDB.createFruitEntry(logoImage);
					}

					// Reached only when every picture was stored, and kept only when the list came,
					// so after a failed request or download the old version stays and the update is
					// offered again.
					if (CallSoap.pictureCount > 0)
						mDB.updateVersion(3, CallSoap.PlaceGalleryVersionU);
				} catch (Exception e) {

					Log.d("MGetPicturesEx", "MgetPictureEx");
					e.printStackTrace();
				}
			}

			// Both arguments end here, so after a download the new rows are read back from the
			// database.
			try {
				mDB.openDB();
				long count = mDB.countPictures();
				Log.d("imagelenght", "" + count);
				mDB.closeDB();
				mDB.openDB();

				// Any count other than one reads all rows; a count of zero gives a zero-length
				// array and an empty gallery, and a count of 3 gives three bitmaps.
				if ((int) count != 1) {
					
					picturesCursor = mDB.getAllPictures();

					int i = 0;
					// Sized to the cursor's row count, and i follows row order, so pictures[k] is the
					// k-th stored picture.
					pictures = new Bitmap[picturesCursor.getCount()];

					while (picturesCursor.moveToNext()) {

						byte[] img = picturesCursor.getBlob(0);

						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						pictures[i] = BitmapFactory.decodeByteArray(img, 0,
								img.length);

						i++;
					}
					picturesCursor.close();
					mDB.closeDB();

				} else {
					// a single stored picture is read by its row id
					Cursor cse = mDB.getContact(1);

					if (cse.moveToFirst()) {
						do {
							pictures = new Bitmap[1];
							byte[] img = cse.getBlob(0);
							pictures[0] = BitmapFactory.decodeByteArray(img, 0,
									img.length);
						} while (cse.moveToNext());
					}
					cse.close();
					mDB.closeDB();

				}
			} catch (Exception e) {

			}
			return 5;
		}

		@Override
		protected void onPostExecute(Integer result) {

			// Runs on the UI thread, so the spinner, adapter, title and phone button are set only
			// after loading finishes.
			linlaHeaderProgress.setVisibility(View.GONE);
			try {
				gallery.setAdapter(new ImageAdapter(getApplicationContext(),
						R.layout.glist, pictures));
			} catch (Exception e) {

			}
			TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
			tabTitle.setText(DashboardActivity.Tabgallery);
			tabTitle.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			ivBack = (Button) findViewById(R.id.mTabTelephone);
			ivBack.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			ivBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The phone button opens RoutePath2.
					if (v.getId() == ivBack.getId()) {
						Intent in = new Intent(DisplayAllImages.this,
								RoutePath2.class);
						startActivity(in);
					}

				}
			});

		}

		/**
		 * Reads the whole response one byte at a time through a 32 KB buffer into a buffer that
		 * grows from 1024 bytes; any exception is logged and null is returned.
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
				try {
					return null;
				} catch (Exception e1) {
					Log.d("LogoMainphotoEX", "Error: " + e1.toString());
				}
			}
			return null;
		}
	}

	/**
	 * Presents one full-width image per decoded bitmap.
	 */
	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Bitmap[] mIcons;

		private String[] mStrings;
		private String[] mStrings1;
		private String[] mStrings2;
		private String[] mStrings3;

		private int mViewResourceId;
		private Context mContext;
		long id;
		int mGalleryItemBackground;

		public ImageAdapter(Context context, int textViewResourceId,
				Bitmap[] pictures) {

			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mIcons = pictures;

			mViewResourceId = textViewResourceId;
			this.mContext = context;
			
			// Reads the gallery item background resource id from the styled attributes, with 0
			// when it is not set.
			TypedArray attr = mContext.obtainStyledAttributes(
                    R.styleable.HelloGallery);
	        mGalleryItemBackground = attr.getResourceId(0, 0);
	        
		}

		@Override
		public int getCount() {
			// One item per decoded picture.
			return mIcons.length;
		}

		@Override
		public Object getItem(int i) {
			// Positions stand in for both items and ids.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not used.
			View view = mInflater.inflate(mViewResourceId, null);
			
			ImageView iv = (ImageView) view.findViewById(R.id.option_icon);

			int WIDTH = mIcons[position].getWidth();
			int HEIGHT = mIcons[position].getHeight();
			Log.d("height", "" + WIDTH + "," + HEIGHT);
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int width = display.getWidth(); // deprecated
			// scale the picture to the screen width, keeping its aspect ratio
			double x = (double) HEIGHT / WIDTH;
			Log.d("hei", "" + x);
			int h = (int) (width * x);
			Log.d("height2", "" + width + "," + h);

			iv.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// The params are replaced first so the height and width set here apply; FIT_XY then
			// stretches the bitmap to exactly width by h, which matches its aspect ratio.
			iv.getLayoutParams().height = h;
			iv.getLayoutParams().width = width;

			iv.setImageBitmap(mIcons[position]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			return view;
		}
	}
}
