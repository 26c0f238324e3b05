/*
 * Shows the items of one sub-store as a horizontal gallery of cards, opening at the position
 * passed in the intent. onCreate styles the screen with DashboardActivity colours, reads the
 * "position" and "elist1" extras and starts FetchFilesTask2. Off the UI thread, the task reads a
 * unit string and then each item's image, title, description, price, reference, link and marker
 * into parallel arrays. onPostExecute hands those arrays to ImageAdapter, which builds each card
 * by scaling its image to the screen width and showing price, reference and a more-info link only
 * when present.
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

public class StoreItemPage extends Activity {
	
	TextView data;
	TextView data1;
	String[] strn;
	String[] titles;
	String[] descriptions;
	String[] prices;
	String[] refs;
	Bitmap[] bitmaps;
	Bitmap[] bitn;
	String[] str1n;
	String[] str2n;
	String[] str3n;
	String[] blankn;
	/**
	 * Unit text printed after every shown price; the background task sets it to the first column
	 * of each row from gettMain(14L), so the last row's value is kept.
	 */
	String Devesingle=null;
	int index=0;
	private Button ivBack= null;
	String dev=null;
	public static StoreItemPage obj=null;
	String subMagasin=null;
	DBhelper mDB;
	Cursor mCursor;
	/**
	 * pos is the gallery item selected once loading ends, taken from the "position" extra with 0
	 * as default.
	 */
	int pos,mSize,mIndex=0;
	Cursor itemCursor=null;
	ImageView mImageView1,mImageView2;
	TextView title,mNext,mPrev;
	String[] links,str4n,str5n,str6n,blank;
	Drawable DrawaCom;
	Drawable[] draw;
	static int check=0,c=0,imageCheck=0;
	long l;
	int touches=0;
	ArrayList list;
	Gallery gallery;
	int elist;
	double lat,lon;
	Intent subtheme,get,zerostore;
	String noItem=null;
	 static int bcolor=0;
	 static int rcolor=0;
	 static int gcolor=0;
	static int mcheckValue=0,mtouchesValue=0;
	int loop=0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.storeitempage);
		
		RelativeLayout mTopRL=(RelativeLayout)findViewById(R.id.mTopRL);
		int[] colors = { Color.WHITE, 0xFF111111, Color.parseColor("#ff"+DashboardActivity.color_bg)};
     	mTopRL.setBackgroundDrawable(new DrawableGradient2(colors, 0).SetTransparency(10));
	
		RelativeLayout len1=(RelativeLayout)this.findViewById(R.id.RootView);
		len1.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));	
		
		gallery = (Gallery) findViewById(R.id.gallery);		
	    gallery.setSpacing(120);
	    
	    get=getIntent();
	    pos=get.getIntExtra("position", 0);
	    subMagasin=get.getStringExtra("elist1");
		
		mDB=new DBhelper(this);				
		 // Started last, because the background step reads subMagasin and mDB and onPostExecute
		 // reads pos and get, all set just above.
		 new FetchFilesTask2().execute("start");
		
	}
	
	/**
	 * The back button is restyled and its listener set again on every resume; onPause hides it, so
	 * it is visible only while this screen is in the foreground.
	 */
	protected void onResume(){
		super.onResume();
		ivBack=(Button)findViewById(R.id.mTabBack);
		int[] colors = { Color.parseColor("#ff"+DashboardActivity.color_bg), 0xFF111111, Color.WHITE };
     	ivBack.setBackgroundDrawable(new DrawableGradient2(colors, 0).SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener(){
			
			@Override
			
			public void onClick(View v) {
				
				
				if (v.getId() == ivBack.getId()) {
					// The caller receives RESULT_OK before this screen closes.
					setResult(RESULT_OK);
					finish();
					
				}
			}
		});
		ivBack.setVisibility(View.VISIBLE);
	}
	protected void onPause(){
		super.onPause();
		ivBack.setVisibility(View.INVISIBLE);
	}
	protected void onDestroy(){
	  super.onDestroy();
	  System.gc(); 
	  obj=null;
	}
	
	
	/**
	 * Binds the parallel arrays by gallery position; the count comes from the bitmap array, so
	 * every other array must be at least that long.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		private String[] mStrings,mStrings1,mStrings2,mStrings3,mStrings4;
		private String[] blankn;
		private Bitmap[] mIcons;
		int countd;
		private int mViewResourceId;
		long id;
		private LayoutInflater mInflater;

		public ImageAdapter(Context c, int viewResourceId,String[] strings,String[] str1,String[] str2,String[] str3,String[] str4,Bitmap[] bit,String[] blank) {
			mInflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mStrings = strings;
				mStrings1 = str1;
				mStrings2 = str2;
				mStrings3 = str3;
				mStrings4 = str4;
				
				blankn=blank;
				mIcons=bit;
				
			mViewResourceId = viewResourceId;

			mContext = c;
			TypedArray a = mContext.obtainStyledAttributes(
					R.styleable.HelloGallery);
			// Resource id of the first HelloGallery attribute, or 0 when the theme does not set
			// it; the TypedArray is recycled right after.
			mGalleryItemBackground = a.getResourceId(0, 0);
			a.recycle();
		}

		public int getCount() {
			return mIcons.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			countd=position;
			// the gallery also builds neighbouring views, so the touch handler keeps its own position
			final int itemPosition=position;
			// Views handed back by the gallery for reuse are refilled; inflating happens only when
			// none is given.
			if (convertView == null) {

				convertView = mInflater.inflate(mViewResourceId, null);
			}

			
	
			ImageView iv = (ImageView) convertView.findViewById(R.id.option_icon);

			int WIDTH = mIcons[position].getWidth();
			int HEIGHT = mIcons[position].getHeight();
			
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
			int width = display.getWidth(); 
			
			// scale the image to the screen width, keeping its aspect ratio
			double x=(double)HEIGHT / WIDTH;	
			Log.d("hei",""+x);
			// Example: a 200x150 bitmap on a 720-pixel-wide screen gives x = 0.75 and h = 540, so
			// the image is drawn 720x540.
			int h=(int)(width*x);
			// Rows whose column 7 value is "c" get no image sizing or bitmap here.
			if (!blankn[position].equals("c")) {
			iv.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			iv.getLayoutParams().height = h;
			
			iv.getLayoutParams().width = width;
			iv.setImageBitmap(mIcons[position]);
			
			}
			
			
			TextView title = (TextView) convertView.findViewById(R.id.title);
			title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			title.setTextSize(15);
			title.setText(mStrings[position]);
			title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			
		
			
			TextView data1 = (TextView) convertView.findViewById(R.id.data1);
			data1.setText(mStrings1[position]);	
			data1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			
			
			TextView ref = (TextView) convertView.findViewById(R.id.data2);
			
			// "anyType{}" marks an empty value; any other reference is shown after the
			// DashboardActivity.ref prefix in the view whose id is data2.
			if(!mStrings3[position].equals("anyType{}")){
				ref.setText(DashboardActivity.ref+mStrings3[position]);	
				ref.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			}
			

			
			TextView data2 = (TextView) convertView.findViewById(R.id.ref);
			

			
			// Unless it is "anyType{}", the price text must parse as a float. Only a price above
			// zero is shown, followed by the unit text loaded from main row 14.
			if(!mStrings2[position].equals("anyType{}") && Float.parseFloat(mStrings2[position])>0){
				// Example: price "12.5" shows DashboardActivity.price, then "12.5", then
				// Devesingle, in the view whose id is ref; "0" or "-3" show nothing.
				data2.setText(DashboardActivity.price+mStrings2[position]+Devesingle);	
				data2.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));	
			}
			
			

			
			Button date = (Button) convertView.findViewById(R.id.date);
			
			date.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
			// The more-info button appears only for items with a link, and its colours come from
			// color_nav.
			if(mStrings4[position].equals("anyType{}"))
			{
				Log.d("moreinfo", "moreinfo");
				date.setVisibility(View.INVISIBLE);
			
			}
			else{
				Log.d("moreinfo2", "moreinfo2");
				
				date.setVisibility(View.VISIBLE);
				date.setText(DashboardActivity.moreinfo);
				date.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
				date.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
				// Returning true on ACTION_DOWN is what makes the button receive the later
				// ACTION_UP, where the link opens; every other action returns false.
				date.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						boolean handled = false;
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							handled=true;
						}else if(event.getAction()==MotionEvent.ACTION_UP){
							handled=true;
							
							try{
							
								// Uses itemPosition rather than countd, which later getView calls
								// for neighbouring cards overwrite.
								Intent ins=new Intent(Intent.ACTION_VIEW,Uri.parse(mStrings4[itemPosition]));
								startActivity(ins);
							
							}catch (Exception e) {
							}
						}

						return handled;
					}
				});
				
			}
			
			// FIT_XY stretches the bitmap to the width and height set above, which already keep
			// its aspect ratio.
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			return convertView;

		}
	}
	
	  /**
	   * Loads the cards' data off the UI thread and fills the gallery on the UI thread once done,
	   * with a progress bar shown in between.
	   */
	  public class FetchFilesTask2 extends AsyncTask<String, Void, Integer> {
		    private String message;
		    /**
		     * Looked up when the task object is built in onCreate, after setContentView, so the
		     * view exists.
		     */
		    ProgressBar linlaHeaderProgress=(ProgressBar)findViewById(R.id.progress1);
		

		    @Override
		    protected void onPreExecute() {
		    	linlaHeaderProgress.setVisibility(View.VISIBLE);
		        super.onPreExecute();
		    }

		    @Override
		    protected Integer doInBackground(String... args) {
		    		
		    		
		    	try 
				{
		    			
		    		
		    		mDB.openDB();
	    			Cursor csf=mDB.gettMain(14L);
			    		
			    		if (csf.moveToFirst())
		                {	    			
			    			 do
				                {					    				 
				                    	Devesingle=csf.getString(0);

				                
				                }
				                while (csf.moveToNext());
		                }
		                csf.close();
			    		
			    		// The database is closed after the unit query and opened again for the
			    		// item query.
			    		mDB.closeDB();
			    		
		   			mDB.openDB();			    		
			    		itemCursor=mDB.getAllItems(subMagasin);
			    	
			    		// All arrays share the cursor's row count, so index i lines up across them
			    		// in row order.
			    		draw=new Drawable[itemCursor.getCount()];
			    		titles=new String[itemCursor.getCount()];
			    		descriptions=new String[itemCursor.getCount()];
			    		prices=new String[itemCursor.getCount()];
						refs=new String[itemCursor.getCount()];
						links=new String[itemCursor.getCount()];
						blank=new String[itemCursor.getCount()];
						bitmaps=new Bitmap[itemCursor.getCount()];
			    		


					   int i=0; 
	
						// The new cursor starts before the first row, so moveToNext visits each
						// row once, starting with the first.
						while(itemCursor.moveToNext() )
				        {
							// Column order read: 0 image blob, 1 title, 2 description, 3 price, 4
							// reference, 5 link, 7 marker.
							byte[] img=itemCursor.getBlob(0);
			            	titles[i]=itemCursor.getString(1);
			            	descriptions[i]=itemCursor.getString(2);
			            	prices[i]=itemCursor.getString(3);
							refs[i]=itemCursor.getString(4);
							links[i]=itemCursor.getString(5);
							blank[i]=itemCursor.getString(7);

							BitmapFactory.Options opts=new BitmapFactory.Options();
							// A sample size of 4 decodes a quarter of the width and height, so an
							// 800x600 image becomes 200x150 before getView scales it to the screen
							// width.
							opts.inSampleSize=4;
							bitmaps[i]=BitmapFactory.decodeByteArray(img, 0, img.length, opts);
			    	    	
			    	    	i=i+1;
	
							
						}

					   itemCursor.close();
					   mDB.closeDB();
					   
				}
		    	catch (Exception e) {
				}
		    	
		        return 5;
		    }

		    protected void onPostExecute(Integer im) {
		    	linlaHeaderProgress.setVisibility(View.GONE);
		    	
		    	 try{
		    		// Arrays are passed in the order the adapter binds them: title, description,
		    		// price, reference, link, bitmaps, marker.
		    		gallery.setAdapter(new ImageAdapter(getApplicationContext(),R.layout.list,titles,descriptions,prices,refs,links,bitmaps,blank));
				    // Opens the gallery at the item whose position came in the intent.
				    gallery.setSelection(pos);	
				    TextView tabTitle=(TextView)findViewById(R.id.mTabTitle);
				    
				    get.getStringExtra("list");
				  tabTitle.setText("");
				  
		    	}catch(Exception e){}
		    	
		    }
		  }


}
