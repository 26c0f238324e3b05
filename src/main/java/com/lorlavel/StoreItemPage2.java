/*
 * An activity that shows a list of sub-level titles read from the local database, after first
 * deciding whether to rebuild that database from SOAP web calls. onCreate reads a title and, when
 * a network is up, compares the stored store version with the server version. If they differ, it
 * asks the user whether to update. FetchFilesTask runs with "load" to reset the database, call
 * CallSoap, insert the results and download item images. With "start" it does no background work.
 * Either way, onPostExecute counts the stored items and shows either a no-item text or the list.
 * Much of the state is shared through static fields of DashboardActivity, CallSoap, SplashActivity
 * and PlacesActivity.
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
import android.view.Window;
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

import org.apache.http.util.ByteArrayBuffer;

public class StoreItemPage2 extends Activity {
	byte[] logoImage;
	Bitmap bannerImage;
	String blank = null;
	public String OPERATION_NAME;
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public String SOAP_ACTION;
	String mtitle = null;
	public final String SOAP_ADDRESS = "http://placeservice.example/PlaceApplication/PlaceService.asmx";
	ImageView imageView;
	static int counter;
	static boolean stop = false;
	public static String rslt = "";
	int elistPosition;
	String themeText = null;
	public static int rslt1 = 0;
	private Button ivBack1 = null;
	Cursor subLevelCursor = null;
	Cursor subLevelCursor1 = null;
	Intent getIntent;
	TextView extraText;
	ListView lv;
	String[] subTitles;
	String[] subMagasins;
	String[] unusedNames;
	TextView levelText1;
	TextView levelText2;
	private Button ivBack = null;
	TextView levelText3;
	long itemCount;
	DBhelper mDB;
	TextView noitem;
	int index = 0;
	AlertDialog alert_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listinf);
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		noitem = (TextView) findViewById(R.id.textCouponlist2);
		// The last gradient colour is "#ff" plus the six-digit DashboardActivity.color_bg, giving
		// a fully opaque #AARRGGBB value; Color.parseColor throws if color_bg is not valid hex.
		mTopRL
				.setBackgroundDrawable(new DrawableGradient2(new int[] {
						Color.WHITE, -15658735,
						Color.parseColor("#ff" + DashboardActivity.color_bg) },
						0).SetTransparency(10));

		mDB = new DBhelper(this);

		RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		rel.setBackgroundColor(Color.parseColor("#"
				+ DashboardActivity.color_bg));
		mDB.openDB();
		// Only the last row's column 1 survives the loop; with no rows mtitle stays null.
		Cursor cs = mDB.getSingleTradiction2("menu_location");
		if (cs.moveToFirst()) {
			do {
				mtitle = cs.getString(1);

			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		lv = (ListView) findViewById(android.R.id.list);
		final TextView view1 = (TextView) findViewById(R.id.mTabTitle);

		// Without any connected network the stored data is shown as is, with no version check.
		if (isNetworkAvailable()) {

			// onPause sets pauseMarker to 11, so the version check runs only while pauseMarker is 10. Any other
			// value goes straight to showing the stored list.
			if (PlacesActivity.pauseMarker != 10)

			{
				FetchFilesTask task = new FetchFilesTask();
				task.execute(new String[] { "start" });

			} else {
				
				try
				{
					// A null or non-numeric version throws, and the catch below falls back to
					// "start". Equal versions also just show the stored list.
					if(Integer.parseInt(DashboardActivity.PlaceStoreVersion)!= Integer.parseInt(CallSoap.PlaceStoreVersionU))
					{
					
						
						try {

							// getParent() is used as the dialog context because this screen runs
							// inside a TabGroupActivity, as the cast in the list click handler
							// shows.
							alert_back = new AlertDialog.Builder(getParent())
									.create();
							alert_back.setMessage(DashboardActivity.updateMessage);

							alert_back.requestWindowFeature(Window.FEATURE_NO_TITLE);
							alert_back.setButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											
											// NewSplashArr.newArr() runs before the "load" task
											// starts, on the UI thread.
											NewSplashArr.newArr();
											FetchFilesTask task = new FetchFilesTask();
											task.execute(new String[] { "load" });
										}
									});
							// Cancel keeps the stored data and only shows it.
							alert_back.setButton2("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											alert_back.dismiss();
											FetchFilesTask task = new FetchFilesTask();
											task.execute(new String[] { "start" });
										}
									});

							alert_back.show();
						} catch (Exception exc) {
							Log.d("GetPicturesEx", "getPictureEx");
						}

					}
					else{
					FetchFilesTask task = new FetchFilesTask();

					task.execute(new String[] { "start" });
				}
				}
				catch(Exception e)
				{
					FetchFilesTask task = new FetchFilesTask();

					task.execute(new String[] { "start" });
				}

			}
		} else {
			FetchFilesTask task = new FetchFilesTask();
			task.execute(new String[] { "start" });
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlacesActivity.pauseMarker = 11;
		stop = false;
		// The Home button is hidden here and made visible again in onResume.
		ivBack1.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The button is looked up and styled on every resume with the gradient colours in reverse
		// order from the top bar; its click closes this activity.
		ivBack1 = (Button) findViewById(R.id.mTabBack);
		ivBack1
				.setBackgroundDrawable(new DrawableGradient2(new int[] {
						Color.parseColor("#ff" + DashboardActivity.color_bg),
						-15658735, Color.WHITE }, 0)
						.SetTransparency(10));
		ivBack1.setText("Home");
		ivBack1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		ivBack1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == ivBack1.getId()) {

					finish();

				}
			}
		});
		ivBack1.setVisibility(View.VISIBLE);

		mDB.openDB();

		Cursor csf = mDB.gettMain(16);

		if (csf.moveToFirst()) {

			do {
				csf.getString(0);

			} while (csf.moveToNext());
		}

		csf.close();

		mDB.closeDB();

		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		// The tab title is overwritten on each resume with DashboardActivity.tabMfinal.
		tabTitle.setText(DashboardActivity.tabMfinal);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		System.gc();
	}

	/**
	 * A list adapter that inflates a fresh row for every position without reusing convertView,
	 * colouring each row from DashboardActivity. getItem always returns null and getItemId always
	 * returns 0, so callers must index the items array themselves, as the click handler does with
	 * subTitles.
	 */
	class ImageTextAdapter extends ArrayAdapter<String> {

		Context mContext;
		LayoutInflater minflater;
		String[] items;
		Integer inte[];
		int resourceid;

		public ImageTextAdapter(Context context, int TextViewResourceId,
				String[] objects) {
			super(context, TextViewResourceId, objects);
			mContext = context;
			minflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = objects;
			resourceid = TextViewResourceId;

		}

		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = minflater.inflate(resourceid, null);
			v.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
			TextView tv = (TextView) v.findViewById(R.id.tv1);
			
				tv.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			
			tv.setText(items[position]);

			return (v);
		}

		public int getCount() {
			// The row count comes straight from the array passed in, so a null array throws here.
			return items.length;
		}
	}

	/**
	 * Runs with "load" or "start"; both paths return 5 and then rebuild the list in onPostExecute.
	 * The progress bar is looked up when the task is constructed, so the task must be created
	 * after setContentView.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		private String message;

		String item = null;
		String store = null;
		private ProgressDialog dialog = new ProgressDialog(StoreItemPage2.this);
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress3);

		protected void onPreExecute() {

			linlaHeaderProgress.setVisibility(View.VISIBLE);

			super.onPreExecute();
		}

		protected Integer doInBackground(final String... args) {

			// Only "load" does background work; "start" falls through to the return.
			if (args[0].equals("load")) {

				try {
					// The stored data is reset before the reload so the inserts below do not add
					// to old rows; if the reset fails, the reload stops here.
					mDB.ResetI();
				} catch (Exception exc) {
					return (5);
				}
				try {
					// Later steps read static fields of CallSoap and SplashActivity rather than
					// return values. Every call's failure is only logged, so the inserts below run
					// on whatever those arrays hold.
					CallSoap c = new CallSoap();

					c
							.PlaceApplicationGetTheme(Integer
									.parseInt(DashboardActivity.articleID),
									DashboardActivity.langaID);

				} catch (Exception exc) {
					Log.d("GetThemeEx", "GetThemeEx");
				}

				try {
					// CallSoap.themeCount is the number of theme entries; MagasinLevel and
					// MagasinLevelName are indexed in parallel up to that count.
					for (int i = 0; i < CallSoap.themeCount; i++) {
						try {
							CallSoap c = new CallSoap();
							c
									.PlaceApplicationGetSubTheme(
											Integer
													.parseInt(CallSoap.MagasinLevel[i]),
											Integer
													.parseInt(DashboardActivity.articleID),
											DashboardActivity.langaID);

						} catch (Exception exc) {
							Log.d("GetSubThemeEx", "GetSubThemeEx");
						}

					}

				} catch (Exception exc) {
				}
				try {

					// One GetItem call is made for each id in SplashActivity.arrsubid.
					for (int id : SplashActivity.arrsubid) {
						try {
							Log.d("loadelse", "loadelse");

							CallSoap c = new CallSoap();

							c
									.PlaceApplicationGetItem(
											id,
											Integer
													.parseInt(DashboardActivity.articleID),
											DashboardActivity.langaID);

						} catch (Exception exc) {
							Log.d("GetItemEx", "GetItemEx");
						}

					}

				} catch (Exception exc) {
				}

				try {
					// Each level row pairs a name from SplashActivity.MagasinLevelName with the id
					// at the same index in CallSoap.MagasinLevel. For example, themeCount 3 gives
					// inserts for indexes 0, 1 and 2. If an array is null, the outer catch ends
					// the whole loop.
					for (int a = 0; a < CallSoap.themeCount; a++) {
						try {

							mDB.insertmagasinLevel(
									SplashActivity.MagasinLevelName[a],
									CallSoap.MagasinLevel[a], "true");

						} catch (Exception exc) {
							Log.d("MGetThemeEx", "MGetThemeEx");
						}

					}
				} catch (Exception exc) {
				}

				try {
					int subIndex = 0;
					// subIndex indexes magasinid and arrsubidn in step with the names. It advances
					// for every name, whether or not its insert succeeds.
					for (String subName : SplashActivity.arrsubname) {
						try {

							mDB.insertmagasinSubLevelA(subName,
									SplashActivity.magasinid[subIndex],
									SplashActivity.arrsubidn[subIndex], "");

						} catch (Exception exc) {
							Log.d("MGetSubThemeEx", "MGetSubThemeEx");
						}
						subIndex++;

					}

				} catch (Exception exc) {
				}

				try {
					int aa = 0;
					for (String strMLogo : SplashActivity.MagasinItemImage) {
						try {
							item = strMLogo;
							// The flag stored with each item is "d" when the image was downloaded
							// and "c" when the nulimag placeholder was used.
							blank = "d";
							logoImage = getLogoImage(item);
							if (logoImage == null) {
								// create a bitmap from the drawable image
								Bitmap bitmap = BitmapFactory.decodeResource(
										getResources(), R.drawable.nulimag);

								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								// The quality argument 0 has no effect for PNG, which is lossless.
								bitmap.compress(Bitmap.CompressFormat.PNG, 0,
										bos);
								// create a byte array of the bitmap image
								logoImage = bos.toByteArray();

								blank = "c";
							}

							mDB
									.insertAllItems(
											logoImage,
											SplashActivity.MagasinItemName[aa],
											SplashActivity.MagasinItemDesc[aa],
											SplashActivity.MagasinItemPrice[aa],
											SplashActivity.MagasinItemRef[aa],
											SplashActivity.MagasinItemuRL[aa],
											SplashActivity.magasinid1[aa],
											blank);
						} catch (Exception exc) {
							Log.d("MGetItemEx", "MGetItemEx");
						}
						// aa pairs each image with the same position in the MagasinItem
						// arrays. It advances for every image, whether or not its insert succeeds.
						aa++;

					}
				} catch (Exception exc) {
				}

				try {
					// The new version is written last, after every fetch and insert has been
					// attempted, and only when items were stored.
					mDB.openDB();
					// The database is opened again here because the count and the version write
					// need an open connection.
					if (mDB.countItems() > 0)
						mDB.updateVersion(5, CallSoap.PlaceStoreVersionU);
				} catch (Exception exc) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}

			}

			return (5);
		}

		/**
		 * Reads the URL one byte at a time through a 32 KB buffered stream into a growable buffer
		 * that starts at 1024 bytes. Any failure, such as a malformed URL or an I/O error, is
		 * logged and null is returned, which makes the caller store the placeholder.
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
				return baf.toByteArray();
			} catch (Exception e) {
				Log.d("LogoMainphotoEX", "Error: " + e.toString());
			}
			return null;
		}

		/**
		 * Runs on the UI thread after either path. It hides the progress bar, reads the "no_item"
		 * text (column 1 of the last row), then counts the stored items. If this block throws,
		 * itemCount keeps its earlier value, which starts at 0.
		 */
		protected void onPostExecute(Integer im) {

			linlaHeaderProgress.setVisibility(View.GONE);

			String noItem = null;
			try {

				mDB.openDB();

				Cursor csr = mDB.getSingleTradiction2("no_item");

				if (csr.moveToFirst()) {

					do {

						noItem = csr.getString(1);

					} while (csr.moveToNext());
				}

				csr.close();

				mDB.closeDB();
				mDB.openDB();
				itemCount = mDB.countItems();
				Log.d("imagelenghttheme", itemCount + "");
				mDB.closeDB();

			} catch (Exception exc) {
			}

			// With no items, only the text is shown and the list gets no adapter or click handler.
			if (itemCount == 0) {

				noitem.setText(noItem);
				noitem.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			} else {
				try {
					String mlevel = null;
					mDB.openDB();

					// The last row's column 1 of level 1 selects which sub-levels are listed.
					Cursor cse1 = mDB.getSingleLebel(1);
					if (cse1.moveToFirst()) {

						do {

							mlevel = cse1.getString(1);
							Log.d("MLebel", mlevel);

						} while (cse1.moveToNext());
					}

					cse1.close();
					mDB.closeDB();

					mDB.openDB();

					subLevelCursor = mDB.getAllMSubLevelA(mlevel);

					// Both arrays are sized from the cursor count, so i never runs past them.
					// Columns 1 and 3 stay parallel, as a title and its sub-magasin value.
					subTitles = new String[subLevelCursor.getCount()];
					subMagasins = new String[subLevelCursor.getCount()];
					int i = 0;
					while (subLevelCursor.moveToNext()) {
						subTitles[i] = subLevelCursor
								.getString(1);
						subMagasins[i] = subLevelCursor.getString(3);

						i++;
					}
					subLevelCursor.close();
					mDB.closeDB();

					// 0x99ffffff is white with alpha 0x99, a semi-transparent divider.
					lv.setDivider(new ColorDrawable(0x99ffffff));
					lv.setDividerHeight(2);
					lv.setAdapter(new ImageTextAdapter(
							getApplicationContext(),
							R.layout.inflatelist2, subTitles));

				} catch (Exception exc) {
				}
				// The click handler passes the title and sub-magasin at the clicked position and
				// opens StoreItemAList through TabGroupActivity, so the new screen stays inside
				// the same tab. If the list setup above failed, subTitles may be null and a click
				// would throw.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent newsDetailPageIntent = new Intent(getParent(),
								StoreItemAList.class);
						newsDetailPageIntent.putExtra("theme",
								subTitles[position]);
						newsDetailPageIntent.putExtra("submagasin",
								subMagasins[position]);
						newsDetailPageIntent.putExtra("position", position);
						newsDetailPageIntent.putExtra("position1",
								elistPosition);
						((TabGroupActivity) getParent()).startChildActivity(
								"StoreItemAList", newsDetailPageIntent);

					}

				});

			}

		}

	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A null manager, a null info array or
	 * no connected entry all give false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info == null) {
				return false;
			} else {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}

			}
		}
		return false;
	}

}
