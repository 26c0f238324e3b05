/*
 * Shows a place's main photo and contact texts inside a tab group and takes over the parent
 * MainActivity's header while it is in front. onCreate reads the button title, the photo bytes and
 * the list of text values from the database, each query in its own open/close pair. onResume then
 * sizes the photo to the screen width, fills the texts, labels the gallery button and sets the
 * header title and button; onPause hides that button again. FetchFilesTask reloads the text list
 * on a background thread and refills the same views. onResume depends on img and mainDatas having
 * been filled by onCreate first.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class Second extends Activity {

	double lat, lon;
	Button gallery;
	/**
	 * img holds the photo bytes from the last row of getmainphoto(1). It stays null when there are
	 * no rows.
	 */
	byte[] img;
	DBhelper mDB;
	ImageView image1;
	private Button ivBack = null;
	String mtitle = null;

	/**
	 * mainDatas holds the first column of each getMDatas row, in cursor order. The page reads
	 * indexes 2, 4, 5, 6 and 7, so fewer than eight rows makes onResume throw and stop inside its
	 * catch.
	 */
	String[] mainDatas;

	byte[] logoImage;

	Cursor cM = null;
	Cursor c1 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.second);

		gallery = (Button) findViewById(R.id.gallery1);
		// The gallery button stays hidden until onResume has filled the texts, so any failure
		// before that point keeps it hidden.
		gallery.setVisibility(Button.INVISIBLE);
		
		mDB = new DBhelper(this);
		mDB.openDB();
		Cursor cs = mDB.getSingleTradiction(6);
		if (cs.moveToFirst()) {
			do {
				mtitle = cs.getString(0);
			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		mDB.openDB();  
		cM = mDB.getmainphoto(1);
		if (cM.moveToFirst()) {
			do {
				img = cM.getBlob(0);
				Log.d("mainphoto", img.toString());
			} while (cM.moveToNext());

		}
		cM.close();
		mDB.closeDB(); 

		mDB.openDB();
		c1 = mDB.getMDatas();
		// The array is sized from getCount before the loop. moveToNext starts before the first
		// row, so each row is copied once and j ends equal to the count.
		mainDatas = new String[c1.getCount()];
		int j = 0;
		while (c1.moveToNext()) {
			mainDatas[j] = c1.getString(0);
			j++;
		}
		c1.close();
		mDB.closeDB();

		gallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent newsDetailPageIntent = new Intent(getParent(),
						DisplayAllImages.class);
				// This cast requires the page to be hosted in a TabGroupActivity, which opens
				// DisplayAllImages as a child under the id "MenuDetailPage".
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("MenuDetailPage",
						newsDetailPageIntent);
			}
		});
		try {
			// Blocks the thread running onCreate for one second before the method returns.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	} 

	@Override
	protected void onPause() {
		super.onPause();

	if (ivBack != null) {
		// The button belongs to MainActivity's header, so it is hidden when
		// this page leaves. It is null until onResume reaches its assignment.
		ivBack.setVisibility(View.INVISIBLE);
	}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		/*--for image show--*/
			try {
				image1 = new ImageView(this.getBaseContext());
				image1 = (ImageView) findViewById(R.id.imageView1);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;

				int WIDTH = 0, HEIGHT = 0;
				// The photo is decoded in full only to read its pixel size. A null img throws
				// here, and the catch leaves the rest of the page unset.
				WIDTH = BitmapFactory.decodeByteArray(img, 0, img.length)
						.getWidth();
				HEIGHT = BitmapFactory.decodeByteArray(img, 0, img.length)
						.getHeight();

				Log.d("height", WIDTH + "," + HEIGHT);

				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				int width = display.getWidth();

				// The view height is the photo's aspect ratio times the screen width. For example,
				// an 800x600 photo on a 480-pixel-wide screen gives 600/800 = 0.75, then 0.75 *
				// 480 = 360 pixels.
				double hei = (double) HEIGHT / (double) WIDTH;
			
				Log.d("hei", hei + "");

				hei = (double) width * hei;

				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				image1.setLayoutParams(params1);

				image1.getLayoutParams().height = (int) hei;
				image1.getLayoutParams().width = width;

				/*--bytearry to bitmap--*/
				image1.setImageBitmap(BitmapFactory.decodeByteArray(img, 0,
						img.length));

				/*-set text for first page--*/
				TextView tv1 = (TextView) findViewById(R.id.textView1);
				TextView tv2 = (TextView) findViewById(R.id.textView2);
				TextView tv3 = (TextView) findViewById(R.id.textView3);

				// tv1 shows entry 5, then entries 6 and 7 on the next line. tv2 shows the
				// underlined phone number from entry 4, and tv3 shows entry 2.
				tv1.setText(mainDatas[5] + "\n" + mainDatas[6] + " "
						+ mainDatas[7]);
				tv2.setPaintFlags(tv2.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				tv2.setText("Tel: " + mainDatas[4] + "");
				tv3.setText(mainDatas[2]);
				tv3.setTextColor(Color.BLACK);
		
				gallery.setVisibility(Button.VISIBLE);
				String galleryLabel = null;

				mDB.openDB();
				Cursor csA = mDB.getSingleTradiction(9);
				if (csA.moveToFirst()) {
					do {
						galleryLabel = csA.getString(0);
					} while (csA.moveToNext());
				}
				csA.close();
				mDB.closeDB();
				
				gallery.setText(galleryLabel);
				gallery.setTextColor(Color.WHITE);

				String placeTitle = null;
				mDB.openDB();
				Cursor c = mDB.gettMain(2);

				if (c.moveToFirst()) {
					do {
						placeTitle = c.getString(0);
					} while (c.moveToNext());
				}
				c.close();
				mDB.closeDB();

					MainActivity mainActivity = (MainActivity) this.getParent()
							.getParent();
					TextView tabTitle = (TextView) mainActivity
							.findViewById(R.id.mTabTitle);

					TabWidget tabWidget = (TabWidget) mainActivity
							.findViewById(android.R.id.tabs);

					tabTitle.setText(placeTitle);

					// The shared header button shows this page's title and opens RoutePath2 while
					// this page is in front.
					ivBack = (Button) mainActivity.findViewById(R.id.mTabTelephone);
					ivBack.setText(mtitle);
					ivBack.setTextColor(Color.WHITE);
					ivBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == ivBack.getId()) {
								Intent in = new Intent(Second.this, RoutePath2.class);
								startActivity(in);
							}
						}
					});

					ivBack.setVisibility(Button.VISIBLE);
					// The tab bar is hidden while this page is shown, and nothing in this class
					// shows it again.
					tabWidget.setVisibility(TabWidget.INVISIBLE);
			


			} catch (Exception e) {
			}
		
		
	}

	/**
	 * Reloads mainDatas off the UI thread, then redoes the text and gallery-button part of
	 * onResume. Unlike onResume, it does not resize the photo.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {

		String str = null, str1 = null;

		@Override
		protected Integer doInBackground(String... params) {
			// These locals shadow the fields with the same names, so the finally block closes only
			// the cursors opened here.
			Cursor cM = null;
			Cursor c1 = null;
			try {

				mDB.openDB();

				c1 = mDB.getMDatas();
				mainDatas = new String[c1.getCount()];
				int j = 0;
				while (c1.moveToNext()) {
					mainDatas[j] = c1.getString(0);
					j++;
				}
				c1.close();

				mDB.closeDB();
				// The result is 5 on success and on failure alike, and onPostExecute does not read
				// it.
				return 5;
			} catch (Exception e) {
				return 5;
			} finally {
				if (cM != null) {
					cM.close();
				}
				if (c1 != null) {
					c1.close();
				}

				// closeDB runs here too, so on success it is called twice.
				mDB.closeDB();
			}

		}

		@Override
		protected void onPostExecute(Integer im) {
			// This runs on the UI thread without the try that guards onResume, so a null img or a
			// short mainDatas throws out of onPostExecute.
			image1 = new ImageView(Second.this.getBaseContext());
			image1 = (ImageView) findViewById(R.id.imageView1);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			image1.setImageBitmap(BitmapFactory.decodeByteArray(img, 0,
					img.length));

			/*-set text for first page--*/
			TextView tv1 = (TextView) findViewById(R.id.textView1);
			TextView tv2 = (TextView) findViewById(R.id.textView2);
			TextView tv3 = (TextView) findViewById(R.id.textView3);

			tv1.setText(mainDatas[5] + "\n" + mainDatas[6] + " "
					+ mainDatas[7]);
			tv2.setPaintFlags(tv2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			tv2.setText("Tel: " + mainDatas[4] + "");
			tv3.setText(mainDatas[2]);
			tv3.setTextColor(Color.BLACK);

			gallery.setVisibility(Button.VISIBLE);
			String galleryLabel = null;

			mDB.openDB();
			Cursor csA = mDB.getSingleTradiction(9);
			if (csA.moveToFirst()) {
				do {
					galleryLabel = csA.getString(0);
				} while (csA.moveToNext());
			}
			csA.close();
			mDB.closeDB();

			gallery.setText(galleryLabel);
			gallery.setTextColor(Color.WHITE);
		}

	}
}
