/*
 * Shows the events of one category as a themed list of picture, title and date label. onCreate
 * first loads the twelve month names and the words placed before a start date and an end date from
 * the database, then reads the category from the launch intent and starts FetchFilesTask2. On a
 * background thread that task reads every event of the category into parallel arrays held in
 * fields and formats a date label for each. onPostExecute binds those arrays to the ListView
 * through ImageTextAdapter. A tapped row opens EventPage2 inside the parent TabGroupActivity.
 * onResume sets up the title and back button each time the screen returns.
 */
package com.lorlavel;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.StringTokenizer;

public class EventAList extends Activity{
	
	
	/**
	 * Kept so that onResume can read the "list" extra again on every resume.
	 */
	Intent launchIntent;
	DBhelper mDB;


	Cursor eventCursor=null;
	String categoryId=null;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static EventAList obj;
	public static String rslt="";
	public static int rslt1=0;
	Drawable [] drawables;
	String [] titles;
	String [] descriptions;
	/**
	 * Parallel to titles and bitmaps: entry i of each array describes the event in cursor row i.
	 */
	String [] dateLabels;
	String [] dates;
	private Button ivBack = null;
	int index=0;
	int categoryPosition;
	Bitmap []bitmaps;
	Bitmap bannerImage;
	ImageView headerImage;
	TextView themeText1,themeText2,themeText3;
	/**
	 * jan to dec hold month names read from the database under keys mois1 to mois12. fromValue and
	 * toValue are the words placed before the start date and the end date of a date range.
	 */
	String jan,feb,mar,apr,may,jun,jul,aug,sep,oct,nov,dec,fromValue=null,toValue=null,spareText=null;
	String[] spareTitles,spareDescriptions;
	TextView detailText;
 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventalist);
		RelativeLayout rel=(RelativeLayout)findViewById(R.id.reals1);
		// The colour strings are hex digits with no leading '#'; the header below prefixes "#ff",
		// so color_bg must have six digits for that to parse.
		rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
		obj = this;
		
		
		RelativeLayout mTopRL = (RelativeLayout)findViewById(R.id.mTopRL);
		int[] colors2 = {Color.WHITE, Color.parseColor("#111111"),Color.parseColor("#ff"+DashboardActivity.color_bg)};
		DrawableGradient2 g11 = new DrawableGradient2(colors2, 0);
		mTopRL.setBackgroundDrawable(g11.SetTransparency(10));
		
		mDB=new DBhelper(this);
		mDB.openDB();
		// Each lookup opens the database, queries one key, keeps column 1 of the last row returned
		// and closes again. If no row matches, the field stays null and later shows as the text
		// "null" inside date labels.
		Cursor c=mDB.getSingleTradiction2("mois1");
	    if (c.moveToFirst()) {
	        do {
	            jan=c.getString(1);
	        } while (c.moveToNext());
	    }
	   
	    c.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c1=mDB.getSingleTradiction2("mois2");
	    if (c1.moveToFirst()) {
	        do {
	            feb=c1.getString(1);
	        } while (c1.moveToNext());
	    }
	   
	    c1.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c2=mDB.getSingleTradiction2("mois3");
	    if (c2.moveToFirst()) {
	        do {
	            mar=c2.getString(1);
	        } while (c2.moveToNext());
	    }
	   
	    c2.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c3=mDB.getSingleTradiction2("mois4");
	    if (c3.moveToFirst()) {
	        do {
	            apr=c3.getString(1);
	        } while (c3.moveToNext());
	    }
	   
	    c3.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c4=mDB.getSingleTradiction2("mois5");
	    if (c4.moveToFirst()) {
	        do {
	            may=c4.getString(1);
	        } while (c4.moveToNext());
	    }
	   
	    c4.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c5=mDB.getSingleTradiction2("mois6");
	    if (c5.moveToFirst()) {
	        do {
	            jun=c5.getString(1);
	        } while (c5.moveToNext());
	    }
	   
	    c5.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c6=mDB.getSingleTradiction2("mois7");
	    if (c6.moveToFirst()) {
	        do {
	            jul=c6.getString(1);
	        } while (c6.moveToNext());
	    }
	   
	    c6.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c7=mDB.getSingleTradiction2("mois8");
	    if (c7.moveToFirst()) {
	        do {
	            aug=c7.getString(1);
	        } while (c7.moveToNext());
	    }
	   
	    c7.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c8=mDB.getSingleTradiction2("mois9");
	    if (c8.moveToFirst()) {
	        do {
	            sep=c8.getString(1);
	        } while (c8.moveToNext());
	    }
	   
	    c8.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c9=mDB.getSingleTradiction2("mois10");
	    if (c9.moveToFirst()) {
	        do {
	        	oct=c9.getString(1);
	        } while (c9.moveToNext());
	    }
	   
	    c9.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c10=mDB.getSingleTradiction2("mois11");
	    if (c10.moveToFirst()) {
	        do {
	            nov=c10.getString(1);
	        } while (c10.moveToNext());
	    }
	   
	    c10.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c11=mDB.getSingleTradiction2("mois12");
	    if (c11.moveToFirst()) {
	        do {
	            dec=c11.getString(1);
	        } while (c11.moveToNext());
	    }
	   
	    c11.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c12=mDB.getSingleTradiction2("from");
	    if (c12.moveToFirst()) {
	        do {
	        	fromValue=c12.getString(1);
	        } while (c12.moveToNext());
	    }
	   
	    c12.close();
	    mDB.closeDB();
	    
	    mDB.openDB();
		Cursor c13=mDB.getSingleTradiction2("to");
	    if (c13.moveToFirst()) {
	        do {
	        	toValue=c13.getString(1);
	        } while (c13.moveToNext());
	    }
	   
	    c13.close();
	    mDB.closeDB();
		
		launchIntent=getIntent();
		// Defaults to 0 when the extra is absent; it is only passed on to EventPage2 as "elist".
		categoryPosition=launchIntent.getIntExtra("position", 0);
		// Category id used both for the event query and as the "pass" extra for EventPage2.
		categoryId=launchIntent.getStringExtra("list2");
		
		// Started only after every month-name field is filled, because doInBackground reads them
		// to build date labels.
		new FetchFilesTask2().execute("start");
		
	}
	
	@Override
    protected void onPause() {
		
		super.onPause();
		// Sets a static flag on EventList that this class never reads itself. ivBack is always
		// assigned here, because onResume runs before any onPause.
		EventList.stop=true;
		ivBack.setVisibility(View.INVISIBLE); 
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		String ListName =launchIntent.getStringExtra("list");
		TextView mTabTitle = (TextView) findViewById(R.id.mTabTitle);
		// The title comes from the "list" extra and is set again on every resume.
		mTabTitle.setText(ListName);
		mTabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		
		
		ivBack = (Button) findViewById(R.id.mTabBack);
		// The same three colours as the header gradient in onCreate, in reverse order.
		int[] colors2 = {Color.parseColor("#ff"+DashboardActivity.color_bg),Color.parseColor("#111111"),Color.WHITE};
		DrawableGradient2 g11 = new DrawableGradient2(colors2, 0);
		ivBack.setBackgroundDrawable(g11.SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// Only the back button has this listener. Finishing with RESULT_OK returns control
				// to whatever launched this screen.
				if(v.getId() == ivBack.getId()) {	
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});		
		ivBack.setVisibility(View.VISIBLE);
		
		
	}

	
		
	
	protected void onDestroy() {
		
		super.onDestroy();
		System.gc();	
		// Clearing the static handle stops it from pointing at a destroyed activity.
		obj= null;
	}
	
	/**
	 * Adapter whose rows are built straight from arrays, not from ArrayAdapter's own item storage.
	 */
	class ImageTextAdapter extends ArrayAdapter<String>{
	
		Context mContext;
	
		LayoutInflater minflater;
		private String [] mStrings; 
		private Bitmap[] mIcons;
		String[]titles;
		int resourceid;
		
		public ImageTextAdapter(Context context, int resource, Bitmap[] mIcons2, String[] objects, String[] send) {
			
			super(context, resource, objects);
			mContext=context;
			minflater=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			titles=objects;
			mIcons=mIcons2;
			// send holds the date labels, shown in the miOverview view. objects holds the titles.
			mStrings=send;
			resourceid=resource;
			
			
		}
	
		public int getCount() {	
			// The row count comes from the outer dateLabels field, not from the arrays passed to
			// the constructor. That field is the same array passed as send, so the counts agree.
			return dateLabels.length;
		}
	
		@Override
		public String getItem(int position) {			
			return null;
		}
	
		@Override
		public long getItemId(int position) {			
			return 0;
		}
	
		public View getView(final int position, View convertView, ViewGroup parent) {
			
		// Inflates a fresh row on every call and does not reuse convertView.
		View view=minflater.inflate(resourceid, null);
		ImageView nm = (ImageView)view.findViewById(R.id.miImage);
		view.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
		// If decoding failed for a row, or the task stopped early, the bitmap is null and the
		// image view stays empty.
		nm.setImageBitmap(mIcons[position]);
		TextView b1=(TextView) view.findViewById(R.id.miOverview);
		b1.setText(mStrings[position]);
		b1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		TextView b=(TextView) view.findViewById(R.id.miTitle);
		b.setText(titles[position]);
		b.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
	
		return view;
		}
	
	}
	
	/**
	 * Loads the category's events off the UI thread and then fills the list on the UI thread.
	 */
	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer>  {
		//progress bar code
		ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);
		private String message;
				
		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE); 
			super.onPreExecute();			
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			
			try {
				
				// All arrays are sized from the cursor count before any row is read. Rows left
				// unread after an exception stay null.
				mDB.openDB();
				eventCursor=mDB.getAllEvent(categoryId);
				drawables=new Drawable[eventCursor.getCount()];
				titles=new String[eventCursor.getCount()];
				descriptions = new String[eventCursor.getCount()];
				dateLabels = new String[eventCursor.getCount()];
				dates = new String[eventCursor.getCount()];
				bitmaps = new Bitmap[eventCursor.getCount()];
				int index=0;
					
					while(eventCursor.moveToNext())
					{   
						
						byte[] img;
						// Column 0 holds the image bytes, 1 the title, 2 the description, 3 the
						// start date and 4 the end date.
						img = eventCursor.getBlob(0);
						
					titles[index]=eventCursor.getString(1);
					descriptions[index]=eventCursor.getString(2);
					
					
					// When start and end are equal, the label shows one date; otherwise it shows a
					// range.
					if(eventCursor.getString(3).equals(eventCursor.getString(4)))
					{
						// The regex splits the string into 10-character chunks, so webEvt2[0]
						// holds the first ten characters, such as YYYY-MM-DD. Splitting on '-'
						// then gives the year, month and day tokens, in that order.
						String[] webEvt2 = eventCursor.getString(3).split("(?<=\\G.{10})");
						StringTokenizer st;
						String dV;
						String dV1;
						String dV2;
						st = new StringTokenizer(webEvt2[0],
									"-");
						dV = st.nextToken(); // Year
						dV1 = st.nextToken(); // Month
						
						dV2 = st.nextToken(); // Date
						
						
						
						// A month token outside 01 to 12 leaves value null, which the label prints
						// as "null".
						String value=null;
						if(dV1.equals("01"))
						{
								value=jan;
						}
						else if(dV1.equals("02"))
						{
								value=feb;
						}
						else if(dV1.equals("03"))
						{
								value=mar;
						}
						else if(dV1.equals("04"))
						{
								value=apr;
						}
						else if(dV1.equals("05"))
						{
								value=may;
						}
						else if(dV1.equals("06"))
						{
								value=jun;
						}
						else if(dV1.equals("07"))
						{
								value=jul;
						}
						else if(dV1.equals("08"))
						{
								value=aug;
						}
						else if(dV1.equals("09"))
						{
								value=sep;
						}
						else if(dV1.equals("10"))
						{
								value=oct;
						}
						else if(dV1.equals("11"))
						{
								value=nov;
						}
						else if(dV1.equals("12"))
						{
								value=dec;
						}
					
					// A month token of 05 gives DD + " " + may + " " + YYYY, with the day first
					// and the year last.
					dateLabels[index]= dV2+" "+value+" "+dV;	

					}else{
						
						String[] webEvt2 = eventCursor.getString(3).split("(?<=\\G.{10})");
						StringTokenizer st;
						String dV;
						String dV1;
						String dV2;
						st = new StringTokenizer(webEvt2[0],
									"-");
						dV = st.nextToken(); // Year
						dV1 = st.nextToken(); // Month
						
						dV2 = st.nextToken(); // Date
						
						
						
						String value=null;
						if(dV1.equals("01"))
						{
								value=jan;
						}
						else if(dV1.equals("02"))
						{
								value=feb;
						}
						else if(dV1.equals("03"))
						{
								value=mar;
						}
						else if(dV1.equals("04"))
						{
								value=apr;
						}
						else if(dV1.equals("05"))
						{
								value=may;
						}
						else if(dV1.equals("06"))
						{
								value=jun;
						}
						else if(dV1.equals("07"))
						{
								value=jul;
						}
						else if(dV1.equals("08"))
						{
								value=aug;
						}
						else if(dV1.equals("09"))
						{
								value=sep;
						}
						else if(dV1.equals("10"))
						{
								value=oct;
						}
						else if(dV1.equals("11"))
						{
								value=nov;
						}
						else if(dV1.equals("12"))
						{
								value=dec;
						}
					
					
						String[] webEvt6 = eventCursor.getString(4).split("(?<=\\G.{10})");
						StringTokenizer st1;
						String dV3;
						String dV4;
						String dV5;
						st1 = new StringTokenizer(webEvt6[0],
									"-");
						dV3 = st1.nextToken(); // Year
						dV4 = st1.nextToken(); // Month
							
						dV5 = st1.nextToken(); // Date
							
							
							
							String value1=null;
							if(dV4.equals("01"))
							{
									value1=jan;
							}
							else if(dV4.equals("02"))
							{
									value1=feb;
							}
							else if(dV4.equals("03"))
							{
									value1=mar;
							}
							else if(dV4.equals("04"))
							{
									value1=apr;
							}
							else if(dV4.equals("05"))
							{
									value1=may;
							}
							else if(dV4.equals("06"))
							{
									value1=jun;
							}
							else if(dV4.equals("07"))
							{
									value1=jul;
							}
							else if(dV4.equals("08"))
							{
									value1=aug;
							}
							else if(dV4.equals("09"))
							{
									value1=sep;
							}
							else if(dV4.equals("10"))
							{
									value1=oct;
							}
							else if(dV4.equals("11"))
							{
									value1=nov;
							}
							else if(dV4.equals("12"))
							{
									value1=dec;
							}
					
							
					
					// A range reads fromValue, the start date, toValue, then the end date, each
					// date in day, month, year order.
					dateLabels[index]= fromValue+" "+dV2+" "+value+" "+dV+" "+toValue+" "+dV5+" "+value1+" "+dV3;	
					
					}
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					// The bitmap is stored at the same index as its title and date label, so the
					// adapter's positions line up.
					bitmaps[index] = BitmapFactory.decodeByteArray(img, 0, img.length);
					
					index++;
					}
					eventCursor.close();
					mDB.closeDB();

			}catch (Exception e) {
				// A row with fewer than three '-' tokens makes nextToken throw, which lands here;
				// entries from that row onward stay null. This catch also runs if getAllEvent
				// throws before eventCursor is set.
				eventCursor.close();
				mDB.closeDB();


				}
			return 5;
		}
		@Override
		protected void onPostExecute(Integer im) {
			// Runs on the UI thread after doInBackground, so the arrays are complete or partly
			// filled by now.
			linlaHeaderProgress.setVisibility(View.GONE);
			
			try{
			ListView lv = (ListView) findViewById(R.id.list1);
			try{
			    lv.setDivider(new ColorDrawable(-1711276033));
			    
			    // The divider height is given in pixels.
			    lv.setDividerHeight(3);
			    // Any exception while building the adapter is swallowed, which leaves the list
			    // empty.
			    lv.setAdapter(new ImageTextAdapter(getApplicationContext(),R.layout.infeventalist,bitmaps,titles,dateLabels));
	    	}catch (Exception e){
	    		
	    	}
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	            
	        	@Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
					// EventAList must run inside a TabGroupActivity. The cast below fails
					// otherwise, and the outer catch then hides the failure.
					Intent newsDetailPageIntent = new Intent(getParent(),EventPage2.class);
					TabGroupActivity parentActivity = (TabGroupActivity)EventAList.this.getParent();
	            	
	            	newsDetailPageIntent.putExtra("position", position);
	            	newsDetailPageIntent.putExtra("elist", categoryPosition);
	            	newsDetailPageIntent.putExtra("pass", categoryId);
	            	// The tapped row's title is forwarded as the next screen's "list" extra, just
	            	// as this screen received its own title.
	            	newsDetailPageIntent.putExtra("list", titles[position]);
	            
	            	// Opens EventPage2 as a child inside the tab group, under the id "EventPage2",
	            	// rather than as a separate activity.
	            	parentActivity.startChildActivity("EventPage2", newsDetailPageIntent);      
	            }
			});
			
			}catch (Exception e) {}
		
		}
	}
	
}
