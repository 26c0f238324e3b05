/*
 * Shows the list of store items for the "submagasin" value passed in the starting intent. onCreate
 * reads the intent extras, colours the layout from the DashboardActivity colour strings and reads
 * two text values from the database. It then starts FetchFilesTask2, which loads every matching
 * item into parallel arrays off the UI thread. When that task finishes, it binds the arrays to the
 * ListView through ImageTextAdapter. A tapped row opens StoreItemPage inside the parent
 * TabGroupActivity, and the back button finishes this activity with RESULT_OK.
 */
package com.lorlavel;

import android.app.Activity;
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
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class StoreItemAList extends Activity {

	Bitmap []bitmaps;
	Drawable[] drawables;
	Intent get;
	String []titles;
	String[] subtitles;
	String []overviews;
	String []extras;
	int subThemePosition;
	int themePosition;
	Intent subtheme;
	Cursor mCursor;
	static int mcheckValue =0;
	static int mtouchesValue =0;
	static int rcolor;
	static int gcolor;
	static int bcolor;
	DBhelper mDB;
	int mSize;
	static int check = 0, c =0;
	static int imageCheck =0;
	double lat,lon;
	ProgressDialog pDialog;
	ArrayList list;
	ImageView mImageView1;
	ImageView mImageView2;
	TextView mNext;
	TextView mPrev;
	private ViewSwitcher switcher;
	
	public static StoreItemAList obj; 
	
	String sub = null;
	
	public final String WSDL_TARGET_NAMESPACE ="http://tempuri.org/"; 
	public final String SOAP_ADDRESS = "http://places.example/PlaceApplication/PlaceService.asmx";
	long l;
	
	public String OPERATION_NAME;
	public String SOAP_ACTION;
	int count;
	SessionManager session;
	int index = 0;
	String subMagasin = null;
	byte[] logoImage;
	Intent zerostore;
	int mIndex = 0;
	Cursor itemCursor = null;
	int touches = 0;
	String noItem = null;
	
	private Button ivBack = null;
	String dev = null;
	
	int loop = 0;
	/**
	 * Each database read is wrapped in its own openDB/closeDB pair, so the background task can
	 * later open the same helper on its own.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventalist);
		
		get = getIntent();
		subThemePosition= get.getIntExtra("position",0);
		themePosition= get.getIntExtra("position1",0);
		count = get.getIntExtra("count", 0);
		subMagasin = get.getStringExtra("submagasin");
		
		RelativeLayout rel = (RelativeLayout)findViewById(R.id.reals1);
		rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
		
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		// Prefixing "ff" gives an opaque colour, e.g. "336699" becomes "#ff336699", so color_bg
		// must hold six hex digits for parseColor to succeed.
		DrawableGradient2 mTopRLGradient = new DrawableGradient2(new int[] {Color.WHITE,-0xeeeeef, Color.parseColor("#ff"+DashboardActivity.color_bg)}, 0);
		mTopRL.setBackgroundDrawable(mTopRLGradient.SetTransparency(10));
		
		mDB = new DBhelper(this);
		mDB.openDB();
		// The loop keeps the second column of the last row returned; if there are no rows, noItem
		// stays null.
		Cursor cs = mDB.getSingleTradiction2("no_item");
		if(cs.moveToFirst()) {
			do {
				noItem = cs.getString(1);
				
			} while(cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		
		mDB.openDB();
		// The lookup key is one more than the "position" extra, so a missing extra (default 0)
		// asks for key 1; sub ends up with the third column of the last row.
		Cursor csd = mDB.getSingleLebel(subThemePosition+1);
		if(csd.moveToFirst()) {
			do {
				sub = csd.getString(2);
				
			} while(csd.moveToNext());
		}
		csd.close();
		mDB.closeDB();
		
		// The list and the tab title are only filled in when this task completes, in
		// onPostExecute.
		new FetchFilesTask2().execute("start");
		
		
	}
	
	/**
	 * The back button is looked up, styled and given its listener on every resume; onPause hides
	 * it again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ivBack = (Button) findViewById(R.id.mTabBack);
		DrawableGradient2 gTopRLgd = new DrawableGradient2(new int[] {Color.parseColor("#ff"+DashboardActivity.color_bg),-0xeeeeef, Color.WHITE}, 0);
		ivBack.setBackgroundDrawable(gTopRLgd.SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// The listener is attached only to ivBack, so this comparison holds on every
				// click.
				if (v.getId() == ivBack.getId()) {
					setResult(RESULT_OK);
					finish();
					}
				}
			}); 
		ivBack.setVisibility(View.VISIBLE);
	}
	
	protected void onPause() {
		super.onPause();
		// This flag is set on every pause, including when a child page is started over this list.
		StoreItemPage2.stop = true;
		ivBack.setVisibility(View.INVISIBLE);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	
	//ASYNC TASK QUERYING ITEMS
	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer> {
		
		private String message;
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			linlaHeaderProgress.setVisibility(View.VISIBLE);
		}
		@Override
		protected Integer doInBackground(String... args) {
			// The result is 5 on every path, and onPostExecute does not read it.
			int br = 5;
			try {
				mDB.openDB();
				itemCursor = mDB.getAllItems(subMagasin);
				// All six arrays are sized from the cursor count, so the index it stays in range.
				// moveToNext starts from before the first row, so the first item lands at index 0.
				drawables = new Drawable[itemCursor.getCount()];
				titles = new String[itemCursor.getCount()];
				subtitles = new String[itemCursor.getCount()];
				overviews = new String[itemCursor.getCount()];
				extras = new String[itemCursor.getCount()];
				bitmaps = new Bitmap[itemCursor.getCount()];
				
				int it = 0;
				while(itemCursor.moveToNext()) {
					byte[] img = itemCursor.getBlob(0);
					titles[it] = itemCursor.getString(1);
					subtitles[it] = itemCursor.getString(2);
					overviews[it] = itemCursor.getString(3);
					extras[it] = itemCursor.getString(4);
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 4 decodes at a quarter of the width and height, e.g. an
					// 800x600 image becomes 200x150. This cuts memory use by about sixteen times.
					options.inSampleSize = 4;
					bitmaps[it] = BitmapFactory.decodeByteArray(img, 0, img.length, options);
					++it;
				}
				itemCursor.close();
				mDB.closeDB();
				br = 5;
			} catch (final Exception ei) {
			}
			return br;
		}

		@Override
		protected void onPostExecute(Integer result) {
			
			linlaHeaderProgress.setVisibility(View.GONE);
			ListView lv = (ListView) findViewById(R.id.list1);
			
			try {
				
				lv.setDivider(new ColorDrawable(0x99FFFFFF));
				lv.setDividerHeight(3);
				// The adapter reads positions from these arrays, so they must be filled before
				// this line runs.
				ImageTextAdapter imageTextAdapter = new ImageTextAdapter(getApplicationContext(),  R.layout.infeventalist, bitmaps, titles, overviews);
				lv.setAdapter(imageTextAdapter);
			} catch (Exception et) {
				
			}
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// getParent must be a TabGroupActivity, or the cast fails. The row position,
					// the submagasin string, the subtheme index and the tapped title are handed to
					// StoreItemPage.
					Intent newsDetailPageIntent = new Intent(getParent(),StoreItemPage.class);
					TabGroupActivity parentActivity = (TabGroupActivity)getParent();
					newsDetailPageIntent.putExtra("position",position);
					newsDetailPageIntent.putExtra("elist1", subMagasin);
					newsDetailPageIntent.putExtra("elist", subThemePosition);
					newsDetailPageIntent.putExtra("list", titles[position]);
					parentActivity.startChildActivity("StoreItemPage",newsDetailPageIntent);
				}
			});
			TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
			tabTitle.setText(get.getStringExtra("theme"));
			tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		}
	}
	
	
	/**
	 * Pairs each bitmap with the title at the same index; the position from getView is used
	 * directly as the array index.
	 */
	class ImageTextAdapter extends ArrayAdapter<String> {

		Context mContext = null;
		LayoutInflater minflater;
		String []titles;
		private String[] mStrings;
		private Bitmap[] mIcons;
		int resourceid;
		
		public ImageTextAdapter(Context context, int textViewResourceId, Bitmap []icons, String[] objects, String[] overviews) {
			super(context, textViewResourceId, objects);
			mContext = context;
			minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			titles = objects;
			mIcons = icons;
			mStrings = overviews;
			resourceid = textViewResourceId;
		}
		
		/**
		 * This reads the activity's overviews array, not a field of the adapter, so the row count
		 * equals the number of items loaded in doInBackground.
		 */
		public int getCount() {
			return overviews.length;
		}

		public String getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View view = minflater.inflate(resourceid, null);
			view.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
			ImageView icon = (ImageView) view.findViewById(R.id.miImage);
			// A null entry, left when an image blob cannot be decoded, leaves the icon empty.
			icon.setImageBitmap(mIcons[position]);
			TextView overview = (TextView) view.findViewById(R.id.miOverview);
			
			TextView title = (TextView) view.findViewById(R.id.miTitle);
					
			title.setText(titles[position]);
			title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));

			return view;
		}
		
	}
}
