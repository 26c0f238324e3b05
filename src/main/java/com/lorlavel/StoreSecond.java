/*
 * Shows one store's items as a swipeable Gallery, each with an image, title, description,
 * reference, price and an optional link button. onCreate reads a suffix string from the database
 * into Devesingle, then starts FetchFilesTask2. That task loads every item row off the UI thread
 * into parallel arrays and downsampled bitmaps. Its onPostExecute hands those arrays to
 * ImageAdapter1 and selects the position passed in the intent. Colours and labels come from static
 * fields of DashboardActivity, and the shared index across all arrays is what ties one row's data
 * together in each gallery cell.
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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class StoreSecond extends Activity {

	TextView title, data, data1,mNext, mPrev ;
	int elist;
	String strn[], str1n[], str2n[], str3n[], str4n[], str5n[], str6n[];
	public static StoreSecond obj;
	static int check=0;
	Intent subtheme;
	int pos;
	static int counter=0;
	/**
	 * Parallel per-item arrays filled by FetchFilesTask2; index i in each holds column data from
	 * the same cursor row.
	 */
	String titles[], descriptions[], prices[], refs[], links[], blank[];
	Gallery gallery;
	DBhelper mDB;
	/**
	 * Holds column 0 of the last row returned by gettMain(14L), or null if there are no rows;
	 * getView appends it after each price.
	 */
	String Devesingle=null;
	static int imageCheck=0;
	ArrayList list; 
	Cursor mCursor; 
	int index=0;
	ImageView mImageView1, mImageView2;
	private Button ivBack = null;
	String dev=null,elist1=null;
	int mIndex = 0, mSize;
	long lastTime;
	double lat, lon;
	Cursor itemCursor = null;
	int touches=0;
	String noItem=null;
	Intent get;
	Intent zerostore;
	int loop=0;
	Drawable[] draw;
	static int rcolor,gcolor,bcolor,mcheckValue,mtouchesValue;
	/**
	 * bitmaps is sized to the item cursor's count, and ImageAdapter1 takes its count from this
	 * array's length.
	 */
	Bitmap[] bitmaps, bitn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store2);
		Log.d("check", "jordan67");

		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.WHITE, Color.rgb(17, 17, 17),
				Color.parseColor("#ff" + DashboardActivity.color_bg), }, 0)
				.SetTransparency(10));
		RelativeLayout len = (RelativeLayout) findViewById(R.id.RootView);
		len.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));


		get=getIntent();

		// The gallery position to show once items are loaded, defaulting to 0 when the extra is
		// absent.
		pos=get.getIntExtra("position", 0);
		gallery=(Gallery)findViewById(R.id.gallery1);
		mDB=new DBhelper(this);
		mDB.openDB();
		
		Cursor csf=mDB.gettMain(14L);
		// The do-while visits every row but overwrites Devesingle each time, so only the last
		// row's value is kept.
		if(csf.moveToFirst())
		{
			do 
			{
				Devesingle=csf.getString(0);
			}while(csf.moveToNext());
		}	
		csf.close();
		// The database is closed here and reopened by the background task, so the two uses never
		// overlap.
		mDB.closeDB();
		

		// The "start" argument is passed to doInBackground, which does not read it.
		new FetchFilesTask2().execute("start");
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		// The back button is styled and wired on every resume, and made visible to undo the
		// INVISIBLE set in onPause.
		ivBack = (Button) this.findViewById(R.id.mTabBack);
		ivBack.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg),
				Color.rgb(17, 17, 17), Color.WHITE, }, 0).SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == ivBack.getId()) {
					StoreSecond.this.setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});
		ivBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Raises the shared static flag StoreItemAListZ.stop whenever this screen loses the
		// foreground.
		StoreItemAListZ.stop = true;
		ivBack.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		obj = null;
	}

	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer> 
	{ 
		private String message; 

		/**
		 * This initializer runs when the task is constructed in onCreate on the UI thread, after
		 * setContentView, so the view lookup finds the progress bar.
		 */
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

		protected void onPreExecute() 
		{ 
			linlaHeaderProgress.setVisibility(View.VISIBLE);

			super.onPreExecute(); 
		} 

		/**
		 * Reads columns 0 to 5 and column 7 of each row, skipping column 6; the arrays are sized
		 * by getCount, so i stays in range for every row.
		 */
		protected Integer doInBackground(String... name) 
		{
			try
			{
				mDB.openDB();
				itemCursor = mDB.getAllItems1();
				titles = new String[itemCursor.getCount()];
				descriptions = new String[itemCursor.getCount()];
				prices = new String[itemCursor.getCount()];
				refs = new String[itemCursor.getCount()];
				links = new String[itemCursor.getCount()];
				blank=new String[itemCursor.getCount()];
				bitmaps= new Bitmap[itemCursor.getCount()];
				int i = 0;
				Log.d("jordanData", "check1");
				// A fresh cursor starts before the first row, so moveToNext alone visits every row
				// from the first.
				while (itemCursor.moveToNext()) 
				{
					byte[] img = itemCursor.getBlob(0);

					titles[i] = itemCursor.getString(1);
					descriptions[i] = itemCursor.getString(2);
					prices[i] = itemCursor.getString(3);
					refs[i] = itemCursor.getString(4);
					links[i] = itemCursor.getString(5);
					blank[i] = itemCursor.getString(7);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// For example, an 800×600 image blob decodes to a 200×150 bitmap, about one
					// sixteenth of the pixel memory.
					options.inSampleSize = 4;
					// Decodes the image at a quarter of its width and height. getView reads the
					// bitmap's width, so every index needs a decodable image.
					bitmaps[i] = BitmapFactory.decodeByteArray(img, 0, img.length, options);
					i++;
				}
				itemCursor.close();
				mDB.closeDB();

			}catch(Exception e){}
			// If any step throws, the exception is dropped and onPostExecute still runs with
			// whatever rows were filled before it.
			return 5;
		} 

		protected void onPostExecute(Integer im) 
		{
			linlaHeaderProgress.setVisibility(View.GONE);

			try
			{

				gallery.setSpacing(120);

				// The arrays are passed in the order titles, descriptions, prices, refs, links,
				// which the adapter stores as mStrings through mStrings4.
				gallery.setAdapter(new ImageAdapter1(getApplicationContext(), R.layout.list, titles, descriptions, prices, refs, links, bitmaps, blank));
				// Selection is set after the adapter so that the requested position refers to
				// loaded items.
				gallery.setSelection(pos);
				TextView tv=(TextView)findViewById(R.id.mTabTitle);
			}catch(Exception e){}
		}
	}



	/**
	 * Builds one gallery cell per bitmap, reading every other array at the same position.
	 */
	public class ImageAdapter1 extends BaseAdapter
	{
		int mGalleryItemBackground;
		private Context mContext;
		private String[] mStrings, mStrings1, mStrings2, mStrings3, mStrings4;
		private String[] blankn;
		private Bitmap[] mIcons;
		long id;
		int countd=0;
		private int mViewResourceId;
		private LayoutInflater mInflater;


		public ImageAdapter1(Context context, int viewResourceId,
				String[] items, String[] items1, String[] items2,
				String[] items3, String[] items4, Bitmap[] bit, String[] blank1) 
		{
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mStrings = items;
			mStrings1 = items1;
			mStrings2 = items2;
			mStrings3 = items3;
			mStrings4 = items4;
			blankn= blank1;

			mIcons = bit;
			mViewResourceId = viewResourceId;
			mContext = context;

			TypedArray attr = mContext.obtainStyledAttributes(
					R.styleable.HelloGallery);

			// Reads the first attribute of the HelloGallery styleable, or 0 if the theme does not
			// define it.
			mGalleryItemBackground = attr.getResourceId(0, 0);

			attr.recycle();
		}

		@Override
		public int getCount() {
			// The count comes from the bitmap array, so every string array must be at least as
			// long; here all are sized from the same cursor count.
			return mIcons.length;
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
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			countd=position;
			View view = convertView;

			if(null == convertView){
				view = mInflater.inflate(mViewResourceId,null);
			}

			ImageView iv1=(ImageView)view.findViewById(R.id.option_icon);
			
			int WIDTH=mIcons[position].getWidth();
			int HEIGHT=mIcons[position].getHeight();
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			// The cast to double avoids integer division; a 200×150 bitmap gives mh = 0.75, so on
			// a 1080-pixel-wide display h = (int)(1080 × 0.75) = 810.
			double mh=(double)HEIGHT/WIDTH;
			
			Log.d("hei", ""+mh);
			// Scale the image to the screen width, keeping its aspect ratio
			int h=(int)(width*mh);
			
			// Items whose column-7 value is "c" get no image set; all others get explicit
			// screen-width and scaled-height parameters.
			if(!blankn[position].equals("c"))
			{
			iv1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			iv1.getLayoutParams().height=h;
			iv1.getLayoutParams().width=width;
			
			iv1.setImageBitmap(mIcons[position]);
			}
			
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			title.setTextSize(15f);
			title.setText(mStrings[position]);
			title.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			TextView description=(TextView)view.findViewById(R.id.data1);
			description.setText(mStrings1[position]);
			description.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			TextView data = (TextView) view.findViewById(R.id.data2);
			// "anyType{}" marks an absent value; only a present reference is shown, prefixed by
			// DashboardActivity.ref.
			if(!mStrings3[position].equals("anyType{}"))
			{
				data.setText(DashboardActivity.ref+ mStrings3[position]);
				data.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

			}
			TextView data1 = (TextView) view.findViewById(R.id.ref);

			// The price is shown only when it is set and above zero. Any value other than
			// "anyType{}" must parse as a float, or NumberFormatException leaves getView.
			if(!mStrings2[position].equals("anyType{}") && Float.parseFloat(mStrings2[position])>0)
			{
				// For a price "12.5", the text is DashboardActivity.price, then "12.5", then
				// Devesingle.
				data1.setText(DashboardActivity.price+ mStrings2[position]  + Devesingle);
				data1.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			}
			Button btn = (Button) view.findViewById(R.id.date);
			btn.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));
			
			// With no link, INVISIBLE hides the button but keeps its space in the layout.
			if(mStrings4[position].equals("anyType{}"))
			{
				Log.d("moreinfo", "moreinfo");
				btn.setVisibility(View.INVISIBLE);
			}
			else
			{
				Log.d("moreinfo2", "moreinfo2");
				btn.setVisibility(View.VISIBLE);
				btn.setText(DashboardActivity.moreinfo);
				btn.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
				btn.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_nav));

				// Returning true for both DOWN and UP consumes the gesture; the link opens only on
				// ACTION_UP, and any failure to start a viewer is dropped.
				btn.setOnTouchListener(new View.OnTouchListener()
				{
					public boolean onTouch(View v, MotionEvent event) 
					{
						boolean handled=false;
						if (event.getAction() == MotionEvent.ACTION_DOWN) 
						{
							handled=true;
						}

						if (event.getAction() == MotionEvent.ACTION_UP) 
						{
							handled=true;	
							try
							{	Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(mStrings4[position]));
								startActivity(i);
							}catch(Exception e){}
						}
						return handled;
					}

				});

			}
			// FIT_XY stretches the bitmap to the size set above, which already keeps its aspect
			// ratio.
			iv1.setScaleType(ImageView.ScaleType.FIT_XY);
			return view;
		}}

}
