/*
 * Shows a place's home screen: a grid of tiles over a background photo, with a title and an
 * optional footer, all read from a local database through DBhelper. onCreate loads coordinates,
 * colours and some labels so the background appears at once. onResume reloads the show flags and
 * version strings, then either asks the server for its main version through FetchFilesTask2 or
 * goes straight to FetchFilesTask with "start". A newer server version, once the user accepts,
 * runs FetchFilesTask with "load", which downloads data, pictures and tile icons into the
 * database. Each path, once any dialog is answered, ends in FetchFilesTask.onPostExecute, which
 * reads the database back into static fields, resolves the tile labels and attaches the grid
 * adapter that onItemClick depends on.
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
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Acts as the grid's click listener itself, so onCreate registers this instance on the GridView.
 */
public class DashboardActivity extends Activity implements AdapterView.OnItemClickListener{ 
	/**
	 * Coordinates parsed with Double.parseDouble from rows 9 and 10 of gettMain. They stay 0 when
	 * a row is missing, and they are passed to RoutePath2 as the "lati" and "long" extras.
	 */
	static double lat = 0;
	static double lon = 0;
	
	/**
	 * Filled from the database by FetchFilesTask.onPostExecute. Because they are static, they keep
	 * the last loaded values across instances of this activity.
	 */
	static String articleID = null;
	static String placeTitle = null;
	static String langaID = null;
	static String ref = null;
	static String price = null;
	static String updateMessage = null;
	/**
	 * Show flags and version strings, read as text from rows 33 to 35 of gettMain and from ids 1
	 * to 6 of getSingleVersion, both in onResume and again after each fetch.
	 */
	static String PlaceIsNewsEvent;
	static String PlaceEventVersion;
	static String PlaceGalleryVersion;
	static String PlaceCouponVersion;
	static String PlaceStoreVersion;
	static String PlaceNewsVersion;
	static String moreinfo;
	static String PlaceisShowCoupon;
	static String PlaceisShowEvent;
	/**
	 * Per-instance fallback labels: storeLabel comes from row 16, and the others from the
	 * translation keys "menu_location", "view_gallery" and "menu_news". Each one replaces a server
	 * tab name that is the literal "anyType{}".
	 */
	String storeLabel;
	String locationLabel;
	String galleryLabel;
	String newsLabel;
	/**
	 * Hex colour strings from rows 30 and 31. color_text gets only a "#" prefix, so it must hold
	 * six or eight hex digits. color_bg gets a "#ff" prefix, so it must hold exactly six; for
	 * example, "336699" becomes the opaque "#ff336699".
	 */
	static String color_text = null;
	static String color_bg = null;
	/**
	 * Resolved tile labels that onItemClick compares against tile text. The lower-case Tabbonus,
	 * Tabagenda and Tabnews hold the raw server values from rows 43, 41 and 42 before resolution.
	 */
	static String TabL;
	static String Tabbonus;
	static String Tabcontactus;
	static String Tabagenda;
	static String TabAgenda;
	static String Tabnews;
	static String TabNews;
	static String Tabgallery;
	static String Tablocation;
	static String backnew;
	
	
	static String tabMfinal, tabstore2;
	/**
	 * Main photo bytes from getmainphoto(1). They are decoded as the background in onCreate and
	 * again after each fetch.
	 */
	byte[] img;
	/**
	 * Scratch buffer that FetchFilesTask reuses for each downloaded picture before writing it to
	 * the database.
	 */
	byte[] logoImage;
	/**
	 * Update prompt that FetchFilesTask2 builds when the stored and server main versions differ.
	 */
	AlertDialog alert_back;
	static final String EXTRA_MAP = "map";
	Button back;

	GridView gridview;
	MainActivity mainActivity;
	Cursor cM = null;
	Cursor cM2 = null;
	/**
	 * Raw server tab names: tabstore1 from row 36, tablocation from row 38, tabgallery from row 39
	 * and tabcontactus from row 40. tabstore2 comes from row 37.
	 */
	static String tabstore1, tabgallery, tabcontactus,
	tablocation;

	static String color_nav = null;
	/**
	 * When true, onResume skips the server version check and starts FetchFilesTask with "start"
	 * even when a network is available.
	 */
	static boolean stop = false;
	/**
	 * Integer from row 17. Non-numeric text throws NumberFormatException, which propagates out of
	 * onCreate but is swallowed by the catch in onPostExecute.
	 */
	static int storelevel = 0;
	/**
	 * Stored main version text from getSingleVersion(1). FetchFilesTask2 parses it as an int and
	 * compares it with CallSoap.PlaceMainVersionU.
	 */
	String PlaceMainVersion;
	
	
	TextView title, footer;
	RelativeLayout set;
	RelativeLayout relative;
	Cursor cAg;
	Cursor cAg1;
	/**
	 * Result of countEventCategories, refreshed in onCreate and again after each fetch.
	 */
	static long cat;
	
	/**
	 * Tile icons decoded from getAllTabIcon in cursor order: draw holds Bitmaps and draw1 holds
	 * BitmapDrawables. Each array is sized to the cursor's row count.
	 */
	static Bitmap[] draw;
	static Drawable[] draw1;
	/**
	 * Translations for "menu_discount_coupon", "menu_event" and "contact_us", used when the
	 * matching server tab name is "anyType{}".
	 */
	static String  discountLabel, eventLabel, contactLabel;
	
	
	static int s;

	/* DB helper class object */
	DBhelper mDB;
	TextView tab, tabTitle;


	/**
	 * Hides the host's tab bar, then reads coordinates, the main photo, colours, the store level
	 * and several labels from the database before anything is fetched. The background therefore
	 * shows immediately, but the grid gets no adapter until FetchFilesTask finishes.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		

		
			// The activity sits two levels inside MainActivity, so the grandparent is cast. Run
			// outside that host, getParent() returns null and this line throws.
			mainActivity = (MainActivity) getParent().getParent();
			TabWidget tabWidget = (TabWidget) mainActivity.findViewById(android.R.id.tabs);
		
			tabWidget.setVisibility(View.INVISIBLE);
		

		set = (RelativeLayout) findViewById(R.id.dash);
		gridview = (GridView) findViewById(R.id.dashboard_grid);

		mDB = new DBhelper(this);
		// Every read in this class follows one pattern: open the helper, query, and walk the
		// cursor so the last row's value wins, then close the cursor and the helper before the
		// next query. With no rows, the field keeps its previous value.
		mDB.openDB();
		Cursor csla = mDB.gettMain(9);
		if (csla.moveToFirst()) {
			do {

				// Double.parseDouble throws NumberFormatException on non-numeric text, and nothing
				// in onCreate catches it.
				lat = Double.parseDouble(csla.getString(0));

			} while (csla.moveToNext());
		}
		csla.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cslo = mDB.gettMain(10);
		if (cslo.moveToFirst()) {
			do {

				lon = Double.parseDouble(cslo.getString(0));

			} while (cslo.moveToNext());
		}

		cslo.close();
		mDB.closeDB();

		
		mDB.openDB();
		cM2 = mDB.getmainphoto(1);
		if (cM2.moveToFirst()) {
			do {
				img = cM2.getBlob(0);

				Log.d("mainphoto", img.toString());
			} while (cM2.moveToNext());
		}
		cM2.close();
		mDB.closeDB();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;

		// The stored photo becomes the background of the root layout. With no photo row, img stays
		// null and img.length throws.
		Drawable image = new BitmapDrawable(BitmapFactory.decodeByteArray(img,
						0, img.length));

		set.setBackgroundDrawable(image);
		
		mDB.openDB();
		Cursor ct1 = mDB.gettMain(30);
		if (ct1.moveToFirst()) {
			do {

				color_text = ct1.getString(0);

			} while (ct1.moveToNext());
		}
		ct1.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor ct2 = mDB.gettMain(31);
		if (ct2.moveToFirst()) {
			do {

				color_bg = ct2.getString(0);

			} while (ct2.moveToNext());
		}
		ct2.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor ct3 = mDB.gettMain(32);
		if (ct3.moveToFirst()) {
			do {

				color_nav = ct3.getString(0);

			} while (ct3.moveToNext());
		}
		ct3.close();
		mDB.closeDB();
		
	
		// Clicks are registered now, but tiles exist only after FetchFilesTask.onPostExecute
		// attaches an ImageAdapter.
		gridview.setOnItemClickListener(this);
		
		mDB.openDB();
		 cat = mDB.countEventCategories();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor cs = mDB.gettMain(17);
		if (cs.moveToFirst()) {
			do {
				storelevel = Integer.parseInt(cs.getString(0));
				Log.d("storelevelnojorin", storelevel+"");
			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		mDB.openDB();
		// Translation rows are read from column 1, while gettMain rows are read from column 0.
		Cursor cse1 = mDB.getSingleTradiction2("menu_discount_coupon");
		if(cse1.moveToFirst()){
			do{
				discountLabel= cse1.getString(1);
			}while(cse1.moveToNext());
		}
		cse1.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor cse = mDB.getSingleTradiction2("menu_event");
		if(cse.moveToFirst()){
			do{
				eventLabel = cse.getString(1);
			}while(cse.moveToNext());
		}
		cse.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor cs1 = mDB.getSingleTradiction2("contact_us");
		if(cs1.moveToFirst()){
			do{
				contactLabel = cs1.getString(1);
			}while(cs1.moveToNext());
		}
		cs1.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csf = mDB.gettMain(16);
		if (csf.moveToFirst()) {
			do {
				storeLabel = csf.getString(0);

			} while (csf.moveToNext());
		}
		csf.close();
		mDB.closeDB();
	}



	/**
	 * Feeds the dashboard grid from LauncherIcon.ICONS and styles each tile with the static
	 * colours. Because the adapter is a static nested class, it reads color_bg and color_text from
	 * the class rather than from an instance.
	 */
	static class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return LauncherIcon.ICONS.size();
		}

		/**
		 * onItemClick reads the tile's ViewHolder instead of calling getItem, so no item object is
		 * returned here.
		 */
		public LauncherIcon getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycles convertView through the ViewHolder stored in its tag. Only a new view is
		 * inflated and fixed in size; icon, background and text are set on every call, so a
		 * recycled tile always shows the current position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.dashboard_icon, null);
				holder = new ViewHolder();
				holder.tile = (LinearLayout) v.findViewById(R.id.inf);
				holder.text = (TextView) v
						.findViewById(R.id.dashboard_icon_text);
				holder.icon = (ImageView) v
						.findViewById(R.id.dashboard_icon_img);
				holder.tile.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				// LayoutParams sizes are in pixels, so each tile is 80 by 80 pixels whatever the
				// screen density.
				holder.tile.getLayoutParams().height = 80;
				holder.tile.getLayoutParams().width = 80;
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			holder.icon.setImageBitmap(LauncherIcon.ICONS.get(position).bitmap);
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			// The same opaque colour is passed three times. A null or malformed color_bg makes
			// Color.parseColor throw IllegalArgumentException while the grid is being drawn.
			holder.tile.setBackgroundDrawable(new DrawableGradient2(new int[] {
					Color.parseColor("#ff" + color_bg),
					Color.parseColor("#ff" + color_bg),
					Color.parseColor("#ff" + color_bg) }, 0)
					.SetTransparency(0));
			holder.text.setText(LauncherIcon.ICONS.get(position).text);
			// No alpha is prepended here, so color_text may carry its own alpha digits.
			holder.text.setTextColor(Color.parseColor("#" + color_text));
			holder.text.setTextSize(15.0f);
			return v;
		}

		/**
		 * Cached child views stored as the tile's tag. onItemClick reads the same tag to get the
		 * tile's label.
		 */
		static class ViewHolder {
			public TextView text;
			public ImageView icon;
			public LinearLayout tile;
		}

	}

	/**
	 * Dispatches by comparing the tapped tile's text with each resolved label, not by position.
	 * The checks are independent, so if two labels resolve to the same text, every matching
	 * activity starts. A null label never matches, because String.equals returns false for null.
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Log.d("GridClick", "Gridclick");
		ImageView icon = ((ImageAdapter.ViewHolder) v.getTag()).icon;
		TextView tileLabel = ((ImageAdapter.ViewHolder) v.getTag()).text;
		if (tileLabel.getText().toString().equals(tabMfinal)) {
			Intent intent = new Intent(getBaseContext(),
					PlacesActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (tileLabel.getText().toString().equals(TabAgenda)) {
			// Set to 10 just before FriendsActivity starts from the agenda tile.
			s = 10;
			Intent intent = new Intent(getBaseContext(), 
					FriendsActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (tileLabel.getText().toString()
				.equals(Tabgallery)) {
			Intent intent = new Intent(getBaseContext(),
					GalleryMainActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		if (tileLabel.getText().toString().equals(TabDiscount)) {
			Intent intent = new Intent(getBaseContext(),
					NewsFeedActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		// The location tile opens RoutePath2 with the stored coordinates as double extras and sets
		// no flags.
		if (tileLabel.getText().toString().equals(TabL)) {

			
			Intent intent = new Intent(getBaseContext(), RoutePath2.class);
			intent.putExtra("lati", lat);
			intent.putExtra("long", lon);
			startActivity(intent);
		}
		if (tileLabel.getText().toString()
				.equals(Tabcontactus)) {
			Intent intent = new Intent(getBaseContext(), AAaa.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}

		if (tileLabel.getText().toString().equals(TabNews)) {
			Intent intent = new Intent(getBaseContext(), 
					MessagesActivity.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	
	
	/**
	 * With "load", downloads the place's data, translations and images into the database. With any
	 * other argument, it goes straight to onPostExecute, which rebuilds the screen from the
	 * database on the UI thread.
	 */
	public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
		private String message;
		private ProgressDialog dialog1 = new ProgressDialog(
				DashboardActivity.this);

		/**
		 * Looked up in a field initializer, so the task must be constructed after setContentView
		 * has run.
		 */
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		String str = null, str1 = null, str2 = null, str3 = null,event = null;
		protected Integer doInBackground(String... args) {

			// Only "load" does background work; "start" falls through and returns the same code.
			if (args[0].equals("load")) {
				
				try {
					// Each remote call has its own try, so a failure while fetching main data
					// still lets the translation fetch and the database writes below run.
					CallSoap p = new CallSoap();
					p.PlaceApplicationGetMainDatas("00000000-0000-0000-0000-000000000000");
				} catch (Exception e) {
					Log.d("GetMainDataEx", "GetMainDataEx");
				}
				
				Log.d("GetMainOther", "GetMainOther");

				try {
					CallSoap c = new CallSoap();
					c.PlaceApplicationGetTraductionFile(CallSoap.LangueId);
					

				} catch (Exception e) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}
				
				
				// Writes each returned value to the row one past its index; for example, values[0]
				// goes to row 1 and values[16] to row 17. Each write has its own try, so one
				// failure does not stop the rest.
				for (int h7 = 0; h7 < CallSoap.mainDataCount; h7++) {
					try {
						Log.d("updateMainData1", "main");
						mDB.updateMainData(h7+1, CallSoap.values[h7]);
						Log.d("updateMainData", "main");
					} catch (Exception e) {
						Log.d("MMainDatasEx", "MmaindatasEx");
					}
				}
				
				
				
				try {
					// One try surrounds the whole loop, so an exception on any entry stops the
					// inserts for all remaining entries and maps.
					for (HashMap<String, String> map : SplashActivity.arrTradiction) {
						for (Map.Entry<String, String> mapEntry : map.entrySet()) {
							String key = mapEntry.getKey();
							String value = mapEntry.getValue();
							mDB.insertTradiction2(key, value);
						}
					}
				} catch (Exception e) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}

				try {
					
					// Uses id 1, the id that onResume and onPostExecute pass to getSingleVersion
					// to fill PlaceMainVersion.
					mDB.updateVersion(1, CallSoap.PlaceMainVersionU);
					
				}

				catch (Exception e) {
					Log.d("GetTraductionFileEx", "GetTraductionFileEx");
				}

				try {
				str = CallSoap.VerticalMainPhoto;
					// A failed download returns null and is replaced by the bundled nulimag
					// drawable as PNG bytes. The quality argument 0 has no effect for PNG, which
					// is lossless.
					logoImage = getLogoImage1(str);
					if(logoImage == null){
						Bitmap bh = BitmapFactory.decodeResource(getResources(), R.drawable.nulimag);
	            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
	            		logoImage = bos.toByteArray();
			            		
					}
					mDB.updateMainPhoto(1, logoImage);
				} catch (Exception e) {
					Log.d("MmaiphotoEx", "MmaiphotoEx");
				}
				
				
				
				try {
					str = CallSoap.SplashScreen;
					logoImage = getLogoImage1(str);
					if(logoImage == null){
						Bitmap bh = BitmapFactory.decodeResource(getResources(), R.drawable.nulimag);
	            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
	            		logoImage = bos.toByteArray();
			            		
					}
					mDB.updateSplashPhoto(1, logoImage);
				} catch (Exception e) {
					Log.d("MmaiphotoEx", "MmaiphotoEx");
				}
				
				// Store Icon
				mDB.ResetICON();
					try {
						str = CallSoap.values[43];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.store;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						// An exception in any of these blocks, such as a null fallback bitmap,
						// skips that insert without logging. Later icons then move up one place in
						// the stored sequence that onPostExecute reads back.
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}
				
					try {
						str = CallSoap.values[44];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.carte;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}
				
					try {
						str = CallSoap.values[45];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.galery;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}
				
					try {
						str = CallSoap.values[46];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.contactus;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}
				
					try {
						str = CallSoap.values[47];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.eventT;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}
				
					try {
						str = CallSoap.values[48];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.news;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}
				
					try {
						str = CallSoap.values[49];
						logoImage = getLogoImage1(str);
						if(logoImage == null){
							Bitmap bh = MainActivity.discount;
		            		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		            		bh.compress(Bitmap.CompressFormat.PNG, 0, bos);
		            		logoImage = bos.toByteArray();      		
						}
						mDB.insertTabIcon(logoImage);

					} catch (Exception e) {

					}

					
					
				
				
			}
			// The same code is returned for every argument.
			return 5;
		}

		/**
		 * Runs on the UI thread. It reloads every static field from the database, resolves the
		 * tile labels, then sets the title, background, grid adapter and footer. A single try
		 * surrounds all of it, so the first exception silently skips every later step, including
		 * attaching the adapter.
		 */
		protected void onPostExecute(Integer im) {
			linlaHeaderProgress.setVisibility(View.GONE);
			try {
				mDB.openDB();
				cAg = mDB.getAllTabIcon();
				int i=0;
				// The array is sized from getCount before iterating. moveToNext from the cursor's
				// initial position starts at the first row, so index i matches row order.
				draw = new Bitmap[cAg.getCount()];
				while (cAg.moveToNext()) {
					byte[] img = cAg.getBlob(0);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					
					draw[i] = BitmapFactory
							.decodeByteArray(img, 0, img.length);
					i++;
				}
				cAg.close();
				mDB.closeDB();

				// The same icon rows are read a second time to build Drawables instead of Bitmaps.
				mDB.openDB();
				cAg1 = mDB.getAllTabIcon();
				int j=0;
				draw1 = new Drawable[cAg1.getCount()];
				while (cAg1.moveToNext()) {
					byte[] img = cAg1.getBlob(0);
					Drawable image = new BitmapDrawable(BitmapFactory.decodeByteArray(img, 0, img.length));
					draw1[j] = image;
					j++;
				}
				cAg1.close();
				mDB.closeDB();
				Log.d("c", "1");
				
				
				
				mDB.openDB();
				Cursor cse1 = mDB.getSingleTradiction2("menu_discount_coupon");
				if(cse1.moveToFirst()){
					do{
						discountLabel= cse1.getString(1);
					}while(cse1.moveToNext());
				}
				cse1.close();
				mDB.closeDB();
				
				mDB.openDB();
				// Loads the translation for the key "back" into backnew.
				Cursor cseb = mDB.getSingleTradiction2("back");
				if(cseb.moveToFirst()){
					do{
						backnew= cseb.getString(1);
					}while(cseb.moveToNext());
				}
				cseb.close();
				mDB.closeDB();
				
				
				
				Log.d("c", "2");
				mDB.openDB();
				Cursor cse = mDB.getSingleTradiction2("menu_event");
				if(cse.moveToFirst()){
					do{
						eventLabel = cse.getString(1);
					}while(cse.moveToNext());
				}
				cse.close();
				mDB.closeDB();
				mDB.openDB();
				Cursor cs1 = mDB.getSingleTradiction2("contact_us");
				if(cs1.moveToFirst()){
					do{
						contactLabel = cs1.getString(1);
					}while(cs1.moveToNext());
				}
				cs1.close();
				mDB.closeDB();

				
				mDB.openDB();
				Cursor ct1 = mDB.gettMain(30);
				if (ct1.moveToFirst()) {
					do {

						color_text = ct1.getString(0);

					} while (ct1.moveToNext());
				}
				ct1.close();
				mDB.closeDB();
				mDB.openDB();
				Cursor ct2 = mDB.gettMain(31);
				if (ct2.moveToFirst()) {
					do {

						color_bg = ct2.getString(0);

					} while (ct2.moveToNext());
				}
				ct2.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor ct3 = mDB.gettMain(32);
				if (ct3.moveToFirst()) {
					do {

						color_nav = ct3.getString(0);

					} while (ct3.moveToNext());
				}
				ct3.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor csp = mDB.getSingleTradiction2("more_info");
				if(csp.moveToFirst()){
					do{
						moreinfo = csp.getString(1);
					}while(csp.moveToNext());
				}
				csp.close();
				mDB.closeDB();
				Log.d("c", "3");
				mDB.openDB();
				Cursor csre = mDB.getSingleTradiction2("item_ref");
				if(csre.moveToFirst()){
					do{
						ref = csre.getString(1);
					}while(csre.moveToNext());
				}
				csre.close();
				mDB.closeDB();
				Log.d("c", "1");
				mDB.openDB();
				Cursor cspr = mDB.getSingleTradiction2("item_price");
				if(cspr.moveToFirst()){
					do{
						price = cspr.getString(1);
					}while(cspr.moveToNext());
				}
				cspr.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor csel = mDB.getSingleTradiction2("menu_location");
				if(csel.moveToFirst()){
					do{
						locationLabel= csel.getString(1);
					}while(csel.moveToNext());
				}
				csel.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor cseg = mDB.getSingleTradiction2("view_gallery");
				if(cseg.moveToFirst()){
					do{
						galleryLabel= cseg.getString(1);
					}while(cseg.moveToNext());
				}
				cseg.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor csen = mDB.getSingleTradiction2("menu_news");
				if(csen.moveToFirst()){
					do{
						newsLabel= csen.getString(1);
					}while(csen.moveToNext());
				}
				csen.close();
				mDB.closeDB();
				
				
					Log.d("c", "4");
					mDB.openDB();
					Cursor cs = mDB.gettMain(17);
					if (cs.moveToFirst()) {
						do {
							// A non-numeric row 17 throws here, and the outer catch then skips
							// everything below.
							storelevel = Integer.parseInt(cs.getString(0));
							Log.d("storelevelnojorin", storelevel+"");
						} while (cs.moveToNext());
					}
					cs.close();
					mDB.closeDB();
					mDB.openDB();
					Cursor csc = mDB.gettMain(33);
					if (csc.moveToFirst()) {
						do {
							PlaceisShowCoupon = csc.getString(0);
						} while (csc.moveToNext());
					}
					csc.close();
					mDB.closeDB();
					mDB.openDB();
					Cursor cse5 = mDB.gettMain(34);
					if (cse5.moveToFirst()) {
						do {
							PlaceisShowEvent = cse5.getString(0);
						} while (cse5.moveToNext());
					}
					cse5.close();
					mDB.closeDB();
					
					mDB.openDB();
					Cursor cne = mDB.gettMain(35);
					if (cne.moveToFirst()) {
						do {
							PlaceIsNewsEvent = cne.getString(0);
							Log.d("showNews", PlaceIsNewsEvent);
						} while (cne.moveToNext());
					}
					cne.close();
					mDB.closeDB();
					
				
				
				mDB.openDB();
				Cursor csej = mDB.getSingleTradiction2("app_need_update");
				if(csej.moveToFirst()){
					do{
						updateMessage = csej.getString(1);
					}while(csej.moveToNext());
				}
				csej.close();
				mDB.closeDB();
				
				mDB.openDB();
				// Version ids 1 to 6 map, in order, to the main, event, gallery, coupon, store and
				// news version strings.
				Cursor cey = mDB.getSingleVersion(1);
				if(cey.moveToFirst()){
					do{
					PlaceMainVersion = cey.getString(0);	
					}while(cey.moveToNext());
				}
				cey.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor ce = mDB.getSingleVersion(2);
				if(ce.moveToFirst()){
					do{
					PlaceEventVersion = ce.getString(0);	
					}while(ce.moveToNext());
				}
				ce.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor cg = mDB.getSingleVersion(3);
				if(cg.moveToFirst()){
					do{
					PlaceGalleryVersion = cg.getString(0);	
					}while(cg.moveToNext());
				}
				cg.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor cc = mDB.getSingleVersion(4);
				if(cc.moveToFirst()){
					do{
					PlaceCouponVersion = cc.getString(0);	
					}while(cc.moveToNext());
				}
				cc.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor csk = mDB.getSingleVersion(5);
				if(csk.moveToFirst()){
					do{
					PlaceStoreVersion = csk.getString(0);	
					}while(csk.moveToNext());
				}
				csk.close();
				mDB.closeDB();
				
				mDB.openDB();
				Cursor cn = mDB.getSingleVersion(6);
				if(cn.moveToFirst()){
					do{
					PlaceNewsVersion = cn.getString(0);	
					}while(cn.moveToNext());
				}
				cn.close();
				mDB.closeDB();
				
				Log.d("c", "6");
				mDB.openDB();
				// langaID comes from row 18, articleID from row 1 and placeTitle from row 2.
				Cursor csfr = mDB.gettMain(18);
				if (csfr.moveToFirst()) {
					do {
						langaID = csfr.getString(0);
					} while (csfr.moveToNext());
				}
				csfr.close();
				mDB.closeDB();
				Log.d("c", "7");
				mDB.openDB();
				Cursor csid = mDB.gettMain(1);
				if (csid.moveToFirst()) {
					do {
						articleID = csid.getString(0);
					} while (csid.moveToNext());
				}
				csid.close();
				mDB.closeDB();
				Log.d("c", "8");

				mDB.openDB();
				Cursor csf = mDB.gettMain(16);
				if (csf.moveToFirst()) {
					do {
						storeLabel = csf.getString(0);

					} while (csf.moveToNext());
				}
				csf.close();
				mDB.closeDB();
				
				Log.d("c", "9");
				
				mDB.openDB();
				Cursor csm1 = mDB.gettMain(36);
				if (csm1.moveToFirst()) {
					do {
						tabstore1 = csm1.getString(0);
					} while (csm1.moveToNext());
				}
				csm1.close();
				mDB.closeDB();
				Log.d("c", "10");
				mDB.openDB();
				Cursor csm2 = mDB.gettMain(37);
				if (csm2.moveToFirst()) {
					do {
						tabstore2 = csm2.getString(0);
					} while (csm2.moveToNext());
				}
				csm2.close();
				mDB.closeDB();
				Log.d("c", "11");
				mDB.openDB();
				Cursor csl1 = mDB.gettMain(38);
				if (csl1.moveToFirst()) {
					do {
						tablocation = csl1.getString(0);
					} while (csl1.moveToNext());
				}
				csl1.close();
				mDB.closeDB();

				mDB.openDB();
				Cursor csg1 = mDB.gettMain(39);
				if (csg1.moveToFirst()) {
					do {
						tabgallery = csg1.getString(0);
					} while (csg1.moveToNext());
				}
				csg1.close();
				mDB.closeDB();
				Log.d("c", "12");
				mDB.openDB();
				Cursor csc1 = mDB.gettMain(40);
				if (csc1.moveToFirst()) {
					do {
						tabcontactus = csc1.getString(0);
					} while (csc1.moveToNext());
				}
				csc1.close();
				mDB.closeDB();
				Log.d("c", "13");
				mDB.openDB();
				Cursor csa1 = mDB.gettMain(41);
				if (csa1.moveToFirst()) {
					do {
						Tabagenda = csa1.getString(0);
					} while (csa1.moveToNext());
				}
				csa1.close();
				
				mDB.closeDB();
				Log.d("c", "14");
				mDB.openDB();
				Cursor csn1 = mDB.gettMain(42);
				if (csn1.moveToFirst()) {
					do {
						Tabnews = csn1.getString(0);
					} while (csn1.moveToNext());
				}
				csn1.close();
				mDB.closeDB();
				Log.d("c", "15");
				mDB.openDB();
				Cursor csb1 = mDB.gettMain(43);
				if (csb1.moveToFirst()) {
					do {
						Tabbonus = csb1.getString(0);
					} while (csb1.moveToNext());
				}
				csb1.close();
				mDB.closeDB();
				Log.d("c", "17");
				mDB.openDB();
				Cursor csla = mDB.gettMain(9);
				if (csla.moveToFirst()) {
					do {

						lat = Double.parseDouble(csla.getString(0));

					} while (csla.moveToNext());
				}
				csla.close();
				mDB.closeDB();
				mDB.openDB();
				Cursor cslo = mDB.gettMain(10);
				if (cslo.moveToFirst()) {
					do {

						lon = Double.parseDouble(cslo.getString(0));

					} while (cslo.moveToNext());
				}
				cslo.close();
				mDB.closeDB();
				Log.d("JorinTabvalue", tabstore1
						+ "," + tabstore2
						+ "," + storeLabel);
				// Resolution of the store tile label: the server label first; when it equals the
				// literal "anyType{}", the value of row 16 is used, and when that is also
				// "anyType{}", an empty string. For example, "anyType{}" and "Shop" give "Shop". A
				// null tabstore2 or storeLabel throws here.
				tabMfinal = tabstore2;
				if (tabstore2.equals("anyType{}")) {
					if (storeLabel.equals("anyType{}")) {
						tabMfinal = "";
					} else {
						tabMfinal = storeLabel;
					}
				}
				// The other labels follow the same rule without a second fallback: the server name
				// is used unless it is "anyType{}", in which case the translation is used. For
				// example, tablocation "anyType{}" with locationLabel "Map" gives TabL "Map". A
				// null raw name throws NullPointerException here.
				TabL = tablocation;
				if(tablocation.equals("anyType{}")){
					TabL = locationLabel;
				}
				
				Tabcontactus = tabcontactus;
				
				if(tabcontactus.equals("anyType{}")){
					Tabcontactus = contactLabel;
				}
				// Tabbonus from row 43 resolves into TabDiscount, the label whose tile opens
				// NewsFeedActivity.
				TabDiscount = Tabbonus;
				if(Tabbonus.equals("anyType{}")){
					TabDiscount = discountLabel;
				}
				TabNews = Tabnews;
				if(Tabnews.equals("anyType{}")){
					TabNews = newsLabel;
				}
				TabAgenda = Tabagenda;
				if(Tabagenda.equals("anyType{}")){
					TabAgenda = eventLabel;
				}
				Tabgallery = tabgallery;
				if(tabgallery.equals("anyType{}")){
					Tabgallery = galleryLabel;
				}
				
				
				Log.d("c", "18");
				mDB.openDB();
				cat = mDB.countEventCategories();
				mDB.closeDB();
				
				Log.d("c", "19");
				

				
				Log.d("c", "20");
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
				Cursor cr = mDB.gettMain(2);
				if (cr.moveToFirst()) {
					do {
						placeTitle = cr.getString(0);
					} while (cr.moveToNext());
				}
				cr.close();
				mDB.closeDB();
				

				// The title uses color_text with only a "#" prefix, like the tile labels.
				TextView title = (TextView) findViewById(R.id.dashtext);
				title.setTextSize(25.0f);
				title.setTextColor(Color.parseColor("#" + color_text));
				title.setText(placeTitle);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;

				Drawable image =new BitmapDrawable(BitmapFactory.decodeByteArray(img,
								0, img.length));

				set.setBackgroundDrawable(image);
				// Constructed just before the adapter is attached. The adapter takes its count and
				// tiles from LauncherIcon.ICONS.
				LauncherIcon icons = new LauncherIcon();

				// Attaching the adapter here is what creates the tiles and therefore makes
				// onItemClick reachable. Each run replaces any previous adapter.
				gridview.setAdapter(new ImageAdapter(getBaseContext()));
				
				mDB.openDB();
				int footerOption = 0;
				// Row 15 selects the footer: 1 shows the "footer1" translation, 3 shows "footer3",
				// and any other value hides it, including the default 0 when the row is missing.
				// For example, "3" shows the footer3 text.
				Cursor cm = mDB.gettMain(15);
				if (cm.moveToFirst()) {
					do {
						footerOption = Integer.parseInt(cm.getString(0));
						Log.d("main", cm.getString(0));
					} while (cm.moveToNext());
				}
				cm.close();
				mDB.closeDB();
				
				// The footer TextView belongs to the host MainActivity, not to this layout, so it
				// is found through the grandparent.
				MainActivity mainActivity = (MainActivity) getParent().getParent();
				
				footer = (TextView) mainActivity.findViewById(R.id.footer);
				footer.setTextColor(Color.parseColor("#" + color_text));
				footer.setVisibility(View.VISIBLE);
				if (footerOption == 1) {
					mDB.openDB();
					Cursor t1 = mDB.getSingleTradiction2("footer1");
					if(t1.moveToFirst()){
						do{
							footer.setText(t1.getString(1));
						}while(t1.moveToNext());
					}
					t1.close();
					mDB.closeDB();
				} else if (footerOption == 3) {
					mDB.openDB();
					Cursor t2 = mDB.getSingleTradiction2("footer3");
					if(t2.moveToFirst()){
						do{
							footer.setText(t2.getString(1));
						}while(t2.moveToNext());
					}
					t2.close();
					mDB.closeDB();
				} else {
					footer.setVisibility(View.GONE);
				}
			} catch (Exception e) {

			}

		}

	}
	
	/**
	 * Refreshes the show flags, the update message and the version strings, then picks the next
	 * task. With a network and stop false, it runs the version check in FetchFilesTask2; otherwise
	 * it runs FetchFilesTask with "start", which rebuilds the screen from stored data without
	 * downloading.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	
			mDB.openDB();
			Cursor csc = mDB.gettMain(33);
			if (csc.moveToFirst()) {
				do {
					PlaceisShowCoupon = csc.getString(0);
				} while (csc.moveToNext());
			}
			csc.close();
			mDB.closeDB();
			mDB.openDB();
			Cursor cse5 = mDB.gettMain(34);
			if (cse5.moveToFirst()) {
				do {
					PlaceisShowEvent = cse5.getString(0);
				} while (cse5.moveToNext());
			}
			cse5.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor cne = mDB.gettMain(35);
			if (cne.moveToFirst()) {
				do {
					PlaceIsNewsEvent = cne.getString(0);
					Log.d("showNews", PlaceIsNewsEvent);
				} while (cne.moveToNext());
			}
			cne.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor csej = mDB.getSingleTradiction2("app_need_update");
			if(csej.moveToFirst()){
				do{
					updateMessage = csej.getString(1);
				}while(csej.moveToNext());
			}
			csej.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor cey = mDB.getSingleVersion(1);
			if(cey.moveToFirst()){
				do{
				PlaceMainVersion = cey.getString(0);	
				}while(cey.moveToNext());
			}
			cey.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor ce = mDB.getSingleVersion(2);
			if(ce.moveToFirst()){
				do{
				PlaceEventVersion = ce.getString(0);	
				}while(ce.moveToNext());
			}
			ce.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor cg = mDB.getSingleVersion(3);
			if(cg.moveToFirst()){
				do{
				PlaceGalleryVersion = cg.getString(0);	
				}while(cg.moveToNext());
			}
			cg.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor cc = mDB.getSingleVersion(4);
			if(cc.moveToFirst()){
				do{
				PlaceCouponVersion = cc.getString(0);	
				}while(cc.moveToNext());
			}
			cc.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor csk = mDB.getSingleVersion(5);
			if(csk.moveToFirst()){
				do{
				PlaceStoreVersion = csk.getString(0);	
				}while(csk.moveToNext());
			}
			csk.close();
			mDB.closeDB();
			
			mDB.openDB();
			Cursor cn = mDB.getSingleVersion(6);
			if(cn.moveToFirst()){
				do{
				PlaceNewsVersion = cn.getString(0);	
				}while(cn.moveToNext());
			}
			cn.close();
			mDB.closeDB();
		
		if(isNetworkAvailable()){
			if(stop){
				new FetchFilesTask().execute("start");
			}else{
				new FetchFilesTask2().execute("load2");
			}
		}else{
			new FetchFilesTask().execute("start");
		}
	}
	/**
	 * Asks the server for its current main version through CallSoap.PlaceApplicationIsUpdate, then
	 * decides on the UI thread whether to offer a reload.
	 */
	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer> {
		private ProgressDialog dialog1 = new ProgressDialog(
				DashboardActivity.this);

		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		protected Integer doInBackground(String... args) {

			if (args[0].equals("load2")) {

				try {
					CallSoap c = new CallSoap();
					// A failure is only logged; onPostExecute still runs and reaches its own catch
					// if the server version is unusable.
					c.PlaceApplicationIsUpdate("00000000-0000-0000-0000-000000000000");

				} catch (Exception e) {
					Log.d("TabIconException", "iconEx");
				}

			}
			return 5;
		}

		protected void onPostExecute(Integer im) {
			linlaHeaderProgress.setVisibility(View.GONE);

			try {
				// Both versions are parsed as ints. For example, stored "3" against server "4"
				// shows the prompt, while "4" against "4" goes straight to "start". Null or
				// non-numeric text throws, and the catch starts the "start" task instead, so the
				// screen is still rebuilt.
				if(Integer.parseInt(PlaceMainVersion) != Integer.parseInt(CallSoap.PlaceMainVersionU)){
					alert_back = new AlertDialog.Builder(getParent()).create();
					alert_back.setMessage(updateMessage);
					  
					alert_back.setButton("Yes", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				    	  // newArr runs before the "load" task is created, so it completes before
				    	  // any download begins.
				    	  NewSplashArr.newArr();
							
				    	  new FetchFilesTask().execute("load");
				      }
				    });
				    alert_back.setButton2("Cancel", new DialogInterface.OnClickListener() {
				            
				      public void onClick(DialogInterface dialog, int which) {
				    	  // Cancel keeps the stored data and only rebuilds the screen from the
				    	  // database.
				    	  new FetchFilesTask().execute("start");
				      }
				    });
				    // Back cancels the dialog, which then shows the stored place as Cancel does.
				    alert_back.setOnCancelListener(new DialogInterface.OnCancelListener() {
				      public void onCancel(DialogInterface dialog) {
				    	  new FetchFilesTask().execute("start");
				      }
				    });
					alert_back.show();
				}else{
					new FetchFilesTask().execute("start");
				}
			} catch (Exception e) {
				new FetchFilesTask().execute("start");
				Log.d("GetPicturesEx", "getPictureEx");
			}
		}
	}
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		}

	@Override
	protected void onPause() {
		super.onPause();
	}



	/**
	 * Downloads the resource at url and returns its bytes. It reads one byte at a time through a
	 * 32 KB buffered stream into a ByteArrayBuffer that starts at 1024 bytes and grows. Any
	 * exception, such as a null or malformed url or a failed connection, is logged and gives null,
	 * which callers replace with a fallback bitmap. An empty response gives a zero-length array,
	 * not null.
	 */
	byte[] getLogoImage1(String url) {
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
			Log.d("ImageManager", "Error: " + e.toString());
		}
		return null;
	}
     /**
      * Resolved label of the tile that opens NewsFeedActivity: Tabbonus, or discountLabel when
      * Tabbonus is "anyType{}".
      */
     static String TabDiscount;

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. A missing
	 * manager, a null list or no connected entry gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
}
