/*
 * Shows a swipeable gallery of events read from the local database, one page per event with image,
 * title, description, a formatted date and buttons for more info, adding to the calendar, a route
 * and booking. onCreate loads the month labels and button labels through
 * DBhelper.getSingleTradiction2, opening and closing the database around each lookup. onResume
 * loads the from/to labels and only then starts FetchFilesTask2, whose background pass needs the
 * labels for its date strings. The task fills parallel per-event arrays, and onPostExecute hands
 * them to ImageAdapter. A calendar tap passes stored timestamps through change, then convert1 and
 * convert2, which leave their results in activity fields read right after.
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
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class EventPage extends Activity
{
	private Button ivBack = null;
	ImageView mImageView;
	ImageView iv;
	/**
	 * bitmaps holds one decoded event image per database row, index-aligned with titles and the
	 * other per-event arrays; an entry stays null where decoding gave nothing or the row was never
	 * reached.
	 */
	Bitmap[]bitmaps,bitn;
	DBhelper mDB;
	String sh,mar,may,jun,jul,aug,sep,oct,nov,dec,jan,feb,apr,blank[],Bookurl[],blankn[],Bookurln[];
	static int c=0,check=0,imageCheck=0,rcolor,gcolor,bcolor,mcheckValue,mtouchesValue;
	Intent launchIntent;
	int minute,hour,year,day,day1,mo,mo1,year1,hour1,minute1;
	Button routeButton,calendarButton,abook,bt;
	ArrayList list;
	Cursor mCursor;
	TextView data,data1,title;
	TextView mPrev, mNext;
	/**
	 * title1 is the header text from the launching intent's "list" extra. titles, descriptions,
	 * dates, eventUrls, startDate, endDate, elatitude and elongitude are filled by FetchFilesTask2
	 * as arrays of one common length, one slot per event row, and each task run replaces them with
	 * new arrays.
	 */
	String title1,titles[],descriptions[],dates[],eventUrls[],strn[],str1n[],str2n[],str4n[],str5n[],spareTitles[],extras[],spareDescriptions[],str3n[],str6n[],startDate[],startDaten[],endDate[],endDaten[],elatitude[],elatituden[],elongitude[],elongituden[];
	int categoryPosition,mSize;
	double lat,lon;
	long time,l;
	Cursor cursor = null;
	public static EventPage obj;
	Drawable drawables[];
	ScaleAnimation scaleAnim;
	/**
	 * Range labels loaded in onResume before the task starts; if a key has no row they stay null
	 * and the range text shows the word "null".
	 */
	String fromText=null,toText=null;
	/**
	 * addCalender and addBook are the captions of every page's calendar and booking buttons,
	 * loaded in onCreate.
	 */
	String noEvent=null,addCalender=null,addBook=null;
	int index=0,mIndex=0,touches=0,loop=0;
	private GestureDetector gesturedetector = null;
	
	
	Button ivBack1 = null;
	String eventLabel =null;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventpage);	

		Button inv=(Button)findViewById(R.id.btEvent1);
		// INVISIBLE keeps the button's layout space but does not show it.
		inv.setVisibility(View.INVISIBLE);

		RelativeLayout rel=(RelativeLayout)findViewById(R.id.reals1);
		// Color.parseColor needs "#RRGGBB" or "#AARRGGBB", so color_bg must be six or eight hex
		// digits without the "#".
		rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
		gallery = (Gallery) findViewById(R.id.gallery);
		
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		// Prefixing "ff" builds a fully opaque #AARRGGBB value, so this line only parses when
		// color_bg is exactly six hex digits; eight digits would throw IllegalArgumentException
		// here.
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[]{Color.WHITE,0XFF111111,Color.parseColor("#ff"+DashboardActivity.color_bg)},0).SetTransparency(10));
		
		
		launchIntent=getIntent();
		// Gallery page to select once the adapter is set; 0 when the launcher sent no "position"
		// extra.
		pos=launchIntent.getIntExtra("position",0);
		title1=launchIntent.getStringExtra("list");
		Log.d("position",""+categoryPosition);

				
		// The database is opened and closed around every single label lookup below, so each block
		// is self-contained and can be moved or removed on its own.
		mDB = new DBhelper(this);		
		mDB.openDB();

		// Each lookup keeps column 1 of the last row returned, so with several rows for a key the
		// final one wins, and with no rows the field stays null. The month fields are matched by
		// number in FetchFilesTask2: "mois1" serves month "01", up to "mois12" for "12".
		Cursor csj=mDB.getSingleTradiction2("mois1");
		if(csj.moveToFirst())
		{
			do
			{
				jan=csj.getString(1);
			}
			while(csj.moveToNext());
		}
		csj.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csf=mDB.getSingleTradiction2("mois2");
		if(csf.moveToFirst())
		{
			do
			{
				feb=csf.getString(1);
			}
			while(csf.moveToNext());
		}
		csf.close();
		mDB.closeDB();
		
		
		mDB.openDB();
		Cursor csm=mDB.getSingleTradiction2("mois3");
		if(csm.moveToFirst())
		{
			do
			{
				mar=csm.getString(1);				
			}
			while(csm.moveToNext());
		}
		csm.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csa=mDB.getSingleTradiction2("mois4");
		if(csa.moveToFirst())
		{
			do
			{
				apr=csa.getString(1);				
			}
			while(csa.moveToNext());
		}
		csa.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csma=mDB.getSingleTradiction2("mois5");
		if(csma.moveToFirst())
		{
			do
			{
				may=csma.getString(1);				
			}
			while(csma.moveToNext());
		}
		csma.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csju=mDB.getSingleTradiction2("mois6");
		if(csju.moveToFirst())
		{
			do
			{
				jun=csju.getString(1);				
			}
			while(csju.moveToNext());
		}
		csju.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csjul=mDB.getSingleTradiction2("mois7");
		if(csjul.moveToFirst())
		{
			do
			{
				jul=csjul.getString(1);				
			}
			while(csjul.moveToNext());
		}
		csjul.close();
		mDB.closeDB();
		
		
		mDB.openDB();
		Cursor csau=mDB.getSingleTradiction2("mois8");
		if(csau.moveToFirst())
		{
			do
			{
				aug=csau.getString(1);				
			}
			while(csau.moveToNext());
		}
		csau.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csse=mDB.getSingleTradiction2("mois9");
		if(csse.moveToFirst())
		{
			do
			{
				sep=csse.getString(1);				
			}
			while(csse.moveToNext());
		}
		csse.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor cso=mDB.getSingleTradiction2("mois10");
		if(cso.moveToFirst())
		{
			do
			{
				oct=cso.getString(1);				
			}
			while(cso.moveToNext());
		}
		cso.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csn=mDB.getSingleTradiction2("mois11");
		if(csn.moveToFirst())
		{
			do
			{
				nov=csn.getString(1);				
			}
			while(csn.moveToNext());
		}
		csn.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csd=mDB.getSingleTradiction2("mois12");
		if(csd.moveToFirst())
		{
			do
			{
				dec=csd.getString(1);				
			}
			while(csd.moveToNext());
		}
		csd.close();
		mDB.closeDB();
		
		mDB.openDB();
		// mtitle captions both ivBack1 and every page's route button.
		Cursor cs=mDB.getSingleTradiction2("menu_location");
		if(cs.moveToFirst())
		{
			do
			{
				mtitle=cs.getString(1);
							
			}
			while(cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();

		mDB.openDB();
		Cursor csc=mDB.getSingleTradiction2("add_calendar");
		if(csc.moveToFirst())
		{
			do
			{
				addCalender=csc.getString(1);
							
			}
			while(csc.moveToNext());
		}
		csc.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor csb=mDB.getSingleTradiction2("book");
		if(csb.moveToFirst())
		{
			do
			{
				addBook=csb.getString(1);
							
			}
			while(csb.moveToNext());
		}
		csb.close();
		mDB.closeDB();
			
		ivBack1 = (Button) findViewById(R.id.mTabTelephone);
		ivBack1.setBackgroundDrawable(new DrawableGradient2(new int[]{Color.parseColor("#ff"+DashboardActivity.color_bg),0XFF111111,Color.WHITE},0).SetTransparency(10));
		ivBack1.setText(mtitle);
		ivBack1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		// Tapping this header button opens RoutePath2 with no extras.
		ivBack1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (v.getId() == ivBack1.getId())
				{
					Intent in = new Intent(EventPage.this,RoutePath2.class);
					startActivity(in);	
				}
			}
		});
		
		
	}

	protected void onResume()
	{	
		// Labels are reloaded on every resume, so changed database text shows up without
		// recreating the activity.
		mDB.openDB();
		Cursor csf=mDB.getSingleTradiction2("no_event");
		if(csf.moveToFirst())
			{
				do
				{
					noEvent=csf.getString(1);				
				}
				while(csf.moveToNext());
			}
			csf.close();
			mDB.closeDB();
						
			// Gallery spacing is in pixels, so the visual gap varies with screen density.
			gallery.setSpacing(120);
			
			
			//============= From
			mDB.openDB();	
			Cursor cs=mDB.getSingleTradiction2("from");
			if(cs.moveToFirst())
			{
				do
				{
					fromText=cs.getString(1);			
				}
				while(cs.moveToNext());
			}
			cs.close();
			mDB.closeDB();
			
			
			//========== TO
			
			mDB.openDB();	
			Cursor cst=mDB.getSingleTradiction2("to");
			if(cst.moveToFirst())
			{
				do
				{
					toText=cst.getString(1);			
				}
				while(cst.moveToNext());
			}
			cst.close();
			mDB.closeDB();
			
			
			// Must run after fromText and toText are set, because the background pass concatenates
			// them into date ranges. A new task runs on every resume, rebuilding the adapter and
			// resetting the selection to pos.
			new FetchFilesTask2().execute("start");
						
			TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
			tabTitle.setText(title1);
			tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			ivBack = (Button) findViewById(R.id.mTabBack);
			ivBack.setBackgroundDrawable(new DrawableGradient2(new int[]{Color.parseColor("#ff"+DashboardActivity.color_bg),0XFF111111,Color.WHITE},0).SetTransparency(10));
			ivBack.setText(DashboardActivity.backnew);
			ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			ivBack.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (v.getId() == ivBack.getId())
					{					
						// Reports RESULT_OK to the caller before closing.
						setResult(RESULT_OK);
						finish();
					}
				}
			});
			// onPause hides the button again.
			ivBack.setVisibility(View.VISIBLE);
			
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		EventAListO.stop=true;
		ivBack.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clearing the static reference stops it pointing at this destroyed activity.
		obj = null;
		System.gc();
	}

	/**
	 * Reads the output of change() by splitting on whitespace into day, month name, year, hour and
	 * minute, and stores them in day, mo, year, hour and minute. Only the French month abbreviations
	 * listed below are recognised; any other month text leaves mo at 0, which Calendar treats as
	 * January. Fewer than five tokens throws ArrayIndexOutOfBoundsException and non-numeric parts
	 * throw NumberFormatException. Always returns null; the result is the fields.
	 */
	String convert1(String input)
	{              
        int monthNumber = 0;
            // For "05 mars 2014 18 30" the tokens are 05, mars, 2014, 18 and 30; leading zeros are
            // accepted by parseInt.
            String[] myDate = input.split("\\s+" );
            year=Integer.parseInt(myDate[2]);
            hour=Integer.parseInt(myDate[3]);
            minute=Integer.parseInt(myDate[4]);
            String monthString = myDate[1];
            if(monthString.equals("janv."))
            {
                monthNumber = 0;
            }
            else if(monthString.equals("févr."))
            {
                monthNumber = 1;
            }
            else if(monthString.equals("mars"))
            {
                monthNumber = 2;
            }
            else if(monthString.equals("avr."))
            {
            	monthNumber = 3;
            }
            else if(monthString.equals("mai"))
            {
            	monthNumber = 4;
            }
            else if(monthString.equals("juin"))
            {
            	monthNumber = 5;
            }
            else if(monthString.equals("juil."))
            {
            	monthNumber = 6;
            }
            else if(monthString.equals("août"))
            {
            	monthNumber = 7;
            }
            else if(monthString.equals("sept."))
            {
            	monthNumber = 8;
            }
            else if(monthString.equals("oct."))
            {
            	monthNumber = 9;
            }
            else if(monthString.equals("nov."))
            {
            	monthNumber = 10;
            }
            else if(monthString.equals("déc."))
            {
            	monthNumber = 11;
            }
            mo=monthNumber;
            day=Integer.parseInt(myDate[0]);
            
            Time current_time = new Time();
			current_time.setToNow();
            
        return null;
    }

	/**
	 * Same parsing as convert1, but fills the end-time fields year1, mo1, day1, hour1 and minute1.
	 */
	String convert2(String input)
	{              
        int monthNumber = 0;
            // For "07 mars 2014 20 00" this sets day1 7, mo1 2, year1 2014, hour1 20 and minute1
            // 0.
            String[] myDate = input.split("\\s+" );
            year1=Integer.parseInt(myDate[2]);
            hour1=Integer.parseInt(myDate[3]);
            minute1=Integer.parseInt(myDate[4]);
            String monthString = myDate[1];
            if(monthString.equals("janv."))
            {
                monthNumber = 0;
            }
            else if(monthString.equals("févr."))
            {
                monthNumber = 1;
            }
            else if(monthString.equals("mars"))
            {
                monthNumber = 2;
            }
            else if(monthString.equals("avr."))
            {
            	monthNumber = 3;
            }
            else if(monthString.equals("mai"))
            {
            	monthNumber = 4;
            }
            else if(monthString.equals("juin"))
            {
            	monthNumber = 5;
            }
            else if(monthString.equals("juil."))
            {
            	monthNumber = 6;
            }
            else if(monthString.equals("août"))
            {
            	monthNumber = 7;
            }
            else if(monthString.equals("sept."))
            {
            	monthNumber = 8;
            }
            else if(monthString.equals("oct."))
            {
            	monthNumber = 9;
            }
            else if(monthString.equals("nov."))
            {
            	monthNumber = 10;
            }
            else if(monthString.equals("déc."))
            {
            	monthNumber = 11;
            }
            mo1=monthNumber;
            day1=Integer.parseInt(myDate[0]);
            
            Time current_time = new Time();
			current_time.setToNow();
            
        return null;
    }
	String mtitle=null;

	/**
	 * Loads every event row on a background thread into the activity's arrays and then shows them
	 * in the gallery. The arrays are written in doInBackground and read only in onPostExecute,
	 * after the background pass has finished.
	 */
	public class FetchFilesTask2 extends AsyncTask<String, Void, Integer>
	{
		private String message;
		/**
		 * Looked up when the task object is built, which happens in onResume on the UI thread, so
		 * the view exists before onPreExecute shows it.
		 */
		ProgressBar linlaHeaderProgress = (ProgressBar)findViewById(R.id.progress1);

		protected void onPreExecute()
		{
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override		
		protected Integer doInBackground(String... args)
		{		
			try
			{
				mDB.openDB();
				// Column layout used below: 0 image blob, 1 title, 2 description, 3 start
				// timestamp, 4 end timestamp, 5 more-info URL, 7 image flag, 8 booking URL, 9
				// latitude, 10 longitude.
				cursor = mDB.getAllEvent2();
				// Every array gets the row count, so indexes line up across arrays; slots for rows
				// the loop never reaches stay null.
				titles = new String[cursor.getCount()];
				descriptions = new String[cursor.getCount()];
				dates = new String[cursor.getCount()];
				eventUrls = new String[cursor.getCount()];
				blank = new String[cursor.getCount()];
				startDate = new String[cursor.getCount()];
				endDate = new String[cursor.getCount()];
				Bookurl= new String[cursor.getCount()];
				elatitude = new String[cursor.getCount()];
				elongitude = new String[cursor.getCount()];
				bitmaps = new Bitmap[cursor.getCount()];
				int i=0;
				// A fresh cursor sits before the first row, so moveToNext visits every row
				// starting at index 0.
				while(cursor.moveToNext())
				{
					byte[] img=cursor.getBlob(0);
					titles[i]=cursor.getString(1);
					descriptions[i]=cursor.getString(2);
					eventUrls[i]=cursor.getString(5);
					startDate[i]=cursor.getString(3);
					endDate[i]=cursor.getString(4);
					blank[i]=cursor.getString(7);
					Bookurl[i]=cursor.getString(8);
					elatitude[i]=cursor.getString(9);
					elongitude[i]=cursor.getString(10);
					
					// The full strings are compared, times included. "2014-03-05T10:00" against
					// "2014-03-05T18:00" is unequal, so such an event takes the range branch and
					// shows the same date twice.
					if(cursor.getString(3).equals(cursor.getString(4)))
					{
						// the first 10 characters hold the yyyy-MM-dd date
						String[] dateParts = cursor.getString(3).split("(?<=\\G.{10})");
						
						// Splitting "2014-03-05" on "-" gives Year "2014", second "03" and date1
						// "05"; fewer than three parts throws NoSuchElementException, which the
						// catch below handles.
						StringTokenizer tokens = new StringTokenizer(dateParts[0], "-");
						
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date1 = tokens.nextToken();	
						String months = null;
						// Only "01" to "12" map to a label; any other month text leaves months
						// null and the date reads "null".
						if(second.equals("01"))
						{
							months=jan;
						}
						else if(second.equals("02"))
						{
							months=feb;
						}
						else if(second.equals("03"))
						{
							months=mar;
						}
						else if(second.equals("04"))
						{
							months=apr;
						}
						else if(second.equals("05"))
						{
							months=may;
						}
						else if(second.equals("06"))
						{
							months=jun;
						}
						else if(second.equals("07"))
						{
							months=jul;
						}
						else if(second.equals("08"))
						{
							months=aug;
						}
						else if(second.equals("09"))
						{
							months=sep;
						}
						else if(second.equals("10"))
						{
							months=oct;
						}
						else if(second.equals("11"))
						{
							months=nov;
						}
						else if(second.equals("12"))
						{
							months=dec;
						}
						
						// Single-day form: day, month label, year, with the day's leading zero
						// kept, e.g. "05 <label of mois3> 2014".
						dates[i]=date1+" "+months+" "+Year;
					}
					else
					{
						// Range form: start and end dates are each cut to their first 10
						// characters and tokenized the same way.
						String[] dateParts = cursor.getString(3).split("(?<=\\G.{10})");
						StringTokenizer tokens = new StringTokenizer(dateParts[0], "-");
						
						String Year = tokens.nextToken();
						String second = tokens.nextToken();
						String date1 = tokens.nextToken();	
						String months = null;
						if(second.equals("01"))
						{
							months=jan;
						}
						else if(second.equals("02"))
						{
							months=feb;
						}
						else if(second.equals("03"))
						{
							months=mar;
						}
						else if(second.equals("04"))
						{
							months=apr;
						}
						else if(second.equals("05"))
						{
							months=may;
						}
						else if(second.equals("06"))
						{
							months=jun;
						}
						else if(second.equals("07"))
						{
							months=jul;
						}
						else if(second.equals("08"))
						{
							months=aug;
						}
						else if(second.equals("09"))
						{
							months=sep;
						}
						else if(second.equals("10"))
						{
							months=oct;
						}
						else if(second.equals("11"))
						{
							months=nov;
						}
						else if(second.equals("12"))
						{
							months=dec;
						}
						// The end timestamp from column 4 gets the same yyyy-MM-dd split and month
						// lookup, producing date2, months1 and Year1.
						String[] dateParts1 = cursor.getString(4).split("(?<=\\G.{10})");
						StringTokenizer tokens1 = new StringTokenizer(dateParts1[0], "-");
						
						String Year1 = tokens1.nextToken();
						String second1 = tokens1.nextToken();
						String date2 = tokens1.nextToken();	
						String months1 = null;
						if(second1.equals("01"))
						{
							months1=jan;
						}
						else if(second1.equals("02"))
						{
							months1=feb;
						}
						else if(second1.equals("03"))
						{
							months1=mar;
						}
						else if(second1.equals("04"))
						{
							months1=apr;
						}
						else if(second1.equals("05"))
						{
							months1=may;
						}
						else if(second1.equals("06"))
						{
							months1=jun;
						}
						else if(second1.equals("07"))
						{
							months1=jul;
						}
						else if(second1.equals("08"))
						{
							months1=aug;
						}
						else if(second1.equals("09"))
						{
							months1=sep;
						}
						else if(second1.equals("10"))
						{
							months1=oct;
						}
						else if(second1.equals("11"))
						{
							months1=nov;
						}
						else if(second1.equals("12"))
						{
							months1=dec;
						}
						
						// e.g. start 2014-03-05 and end 2014-03-07 give "<from> 05 <mois3> 2014
						// <to> 07 <mois3> 2014".
						dates[i]= fromText+" "+date1+" "+months+" "+Year+" "+toText+" "+date2+ " "+months1+" "+Year1;
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of each dimension, a sixteenth of the pixels: an
					// 800x600 blob becomes 200x150.
					options.inSampleSize=4;
					// decodeByteArray returns null when the bytes are not an image; a null blob
					// throws at img.length, which the catch below handles.
					bitmaps[i]=BitmapFactory.decodeByteArray(img, 0, img.length, options);
					i++;
				}
				
				cursor.close();
				mDB.closeDB();
			}
			catch(Exception e)
			{
				// Any failure ends the loop; entries after the failing row stay null and the
				// gallery is still built from these arrays. The cursor is null when the query
				// itself failed on the first run.
				if(cursor!=null)
				{
					cursor.close();
				}
				mDB.closeDB();
				
				
			}

			return 5;
		}
		
		protected void onPostExecute(Integer im)
		{
			// GONE also frees the bar's layout space, unlike INVISIBLE.
			linlaHeaderProgress.setVisibility(View.GONE);
			try
			{
				// The adapter keeps references to these arrays, so a later task run that assigns
				// new arrays does not change this adapter.
				gallery.setAdapter(new ImageAdapter(getApplicationContext(),R.layout.elist,titles,descriptions,dates,eventUrls,bitmaps,blank,startDate,endDate,Bookurl,elatitude,elongitude));

				// Any exception while building the adapter or selecting is swallowed; the progress
				// bar is already hidden and no error is shown.
				gallery.setSelection(pos);
			}
			catch(Exception e)
			{

			}

		}
	}

	Gallery gallery;int pos;
	/**
	 * Builds one gallery page per event from the parallel arrays; position indexes every array
	 * directly.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		long id;
		int countd=0;
		private LayoutInflater mInflater;
		private String[] mStrings,mStrings4,mStrings1,mStrings2,mStrings3,blankn,bookurl,start,end,latit,longi;
		private Bitmap[] mIcons;
		private Context mContext;
		private int mViewResourceId;
		
		int mGalleryItemBackground;
		
		public ImageAdapter(Context c,int viewResourceId,String[] strings,String[] str1,String[] str2,String[] str4,Bitmap[] bit,String[] blank,
				String[] startdate,String[] enddate,String[] burl,String[] elat,String[] elon)
		{
			mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mStrings=strings;
			mStrings1=str1;
			mStrings2=str2;
			
			mStrings4=str4;
			blankn=blank;
			bookurl=burl;
			start=startdate;
			end=enddate;
			latit=elat;
			longi=elon;
			mIcons=bit;
			mViewResourceId = viewResourceId;
			mContext = c;
			// Reads the resource id of the first attribute of the HelloGallery styleable, 0 if
			// unset; recycle returns the TypedArray for reuse.
			TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
			mGalleryItemBackground = attr.getResourceId(0, 0);
			attr.recycle();
		}
		public int getCount()
		{
			// The count comes from the titles array alone, so every other array passed in must be
			// at least as long.
			return mStrings.length;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent)
		{
		
			// Records only the position most recently built, which is not necessarily the one on
			// screen.
			countd=position;
			
			// A new page is inflated on every call and any recycled convertView is ignored, so
			// each page gets its own listeners. iv, calendarButton, routeButton and abook are
			// activity fields that each call overwrites.
			convertView = mInflater.inflate(mViewResourceId, null);
			iv=(ImageView)convertView.findViewById(R.id.option_icon);				
				
			// A null entry (a blob that did not decode, or a row that was not loaded) has no size
			// and is shown without an image, as the "a" flag is.
			int WIDTH=mIcons[position]==null?0:mIcons[position].getWidth();
			int HEIGHT=mIcons[position]==null?0:mIcons[position].getHeight();	
			Log.d("height",""+WIDTH+","+HEIGHT);
				
			// To get the current display width
			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			// Display width in pixels; the image is stretched to this full width.
			int width = d.getWidth();
						
			// Aspect ratio of the decoded bitmap: a 200x100 bitmap gives 0.5, and on a
			// 480-pixel-wide screen h becomes 240. With no bitmap this is 0/0, NaN, and h is 0,
			// but h is used only when a bitmap exists.
			double x = (double)HEIGHT / (double)WIDTH;
				
			Log.d("hei",""+x);
				
			int h=(int)(width * x);
				
			// A flag of "a", or no bitmap, leaves the ImageView at its layout defaults with no
			// bitmap set.
			if(mIcons[position]==null||blankn[position].equals("a"))
			{
				
			}
			else
			{
				// The layout params are replaced before height and width are set, so the ImageView
				// is sized to screen width by scaled height.
				iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				iv.getLayoutParams().height=h;
				iv.getLayoutParams().width=width;
				iv.setImageBitmap(mIcons[position]);
			}
				
			TextView title = (TextView)convertView.findViewById(R.id.title);		
			title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			title.setTextSize(15.0f);
			title.setText(mStrings[position]);				

			TextView data1 = (TextView)convertView.findViewById(R.id.data1);		
			data1.setText(mStrings1[position]);
			data1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			
			TextView data2 = (TextView)convertView.findViewById(R.id.data2);		
			data2.setText(mStrings2[position]);
			data2.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			

			Button v = (Button)convertView.findViewById(R.id.url);
			// The layout's R.id.url button is always hidden; buttonEv serves as the more-info
			// button.
			v.setVisibility(View.INVISIBLE);
			
			Button url = (Button)convertView.findViewById(R.id.buttonEv);
			url.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
			// "anyType{}" marks an absent URL, as null does for a row that was not loaded, and the
			// button is hidden instead of being wired up.
			if(mStrings4[position]==null||mStrings4[position].equals("anyType{}"))
			{
			Log.d("moreinfo","moreinfo");
			url.setVisibility(View.INVISIBLE);
			}
			else
			{
			Log.d("moreinfo2","moreinfo2");
			url.setVisibility(View.VISIBLE);
			url.setText(DashboardActivity.moreinfo);
			url.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			// Returning true on ACTION_DOWN is what makes the view receive the ACTION_UP of the
			// same gesture, where the link opens; other actions return false.
			url.setOnTouchListener(new View.OnTouchListener() 
			{
			public boolean onTouch(View v, MotionEvent event) 
			{
			boolean result=false;                      
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				 result = true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
			result = true;
			try{
			
				// A URL no app can open throws, and the exception is swallowed, so the tap does
				// nothing.
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(mStrings4[position]));
				startActivity(i);
			}
			catch(Exception e){}
			}
			return result;
			}
			});
			}
			calendarButton = (Button)convertView.findViewById(R.id.addCalen);
			calendarButton.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
			calendarButton.setText(addCalender);
			calendarButton.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			calendarButton.setOnTouchListener(new View.OnTouchListener() 
			{
			public boolean onTouch(View v, MotionEvent event) 
			{
			boolean result=false;                      
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				 result = true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
			result = true;
			try{
			
				// For start "2014-03-05T18:30", change gives "05 mars 2014 18 30" and convert1
				// sets day 5, mo 2, year 2014, hour 18, minute 30. If any step throws, the fields
				// keep values from an earlier tap, or 0, and the intent is still sent.
				String st=change(start[position]);
				String ed=change(end[position]);
			convert1(st);
			convert2(ed);
			}catch(Exception e){e.printStackTrace();}
				// getInstance starts from the current time; set replaces date, hour and minute,
				// but seconds and milliseconds stay at their current values.
				Calendar cal = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();
				cal.set(year, mo, day, hour, minute);
				cal2.set(year1, mo1, day1, hour1, minute1);
				
				// ACTION_EDIT on the calendar event item type with beginTime, endTime, allDay,
				// title and description extras asks a calendar app to open a prefilled new event.
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				intent.putExtra("beginTime", cal.getTimeInMillis());
				intent.putExtra("allDay", false);
				intent.putExtra("endTime", cal2.getTimeInMillis());
				intent.putExtra("title", mStrings[position]);
				intent.putExtra("description", mStrings1[position]);
				startActivity(intent);
			
			}
			return result;
			}
			});
			routeButton = (Button)convertView.findViewById(R.id.info);
			// A latitude of exactly "0.000000", or none, is treated as no location, so the route
			// button is hidden. Any other value must parse as a double when tapped.
			if(latit[position]==null||latit[position].equals("0.000000"))
			{
			  
		    routeButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				routeButton.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
				routeButton.setText(mtitle);
				routeButton.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
				routeButton.setOnTouchListener(new View.OnTouchListener() 
				{
				public boolean onTouch(View v, MotionEvent event) 
				{
				boolean result=false;                      
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					 result = true;
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
				result = true;
					// RoutePath3 receives the event's coordinates as doubles in "lati" and "long"
					// and its title in "mtitle1". A non-numeric coordinate throws
					// NumberFormatException here, outside any catch.
					Intent in = new Intent(EventPage.this,RoutePath3.class);
					
						in.putExtra("lati", Double.parseDouble(latit[position]));
						in.putExtra("long", Double.parseDouble(longi[position]));
						in.putExtra("mtitle1", mStrings[position]);
						
						startActivity(in);	
				
				}
				return result;
				}
				});
			
			}
			abook = (Button)convertView.findViewById(R.id.obook);
			
			// Same absent-value rule as the more-info URL: null or "anyType{}" hides the booking
			// button.
			if(bookurl[position]==null||bookurl[position].equals("anyType{}"))
			{
				Log.d("moreinfo","moreinfo");
				abook.setVisibility(View.INVISIBLE);
			}
			else
			{
				abook.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
				abook.setText(addBook);
				abook.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
				abook.setOnTouchListener(new View.OnTouchListener() 
			{
			public boolean onTouch(View v, MotionEvent event) 
			{
				boolean result=false;                      
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				 result = true;
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				result = true;
				
				try{				
					// Exceptions from parsing or opening the booking URL are swallowed.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(bookurl[position])));
				}
				catch(Exception e){}
			}
			return result;
			}
			});
			}					
				// Applies to this page's image, since iv was reassigned at the top of this call.
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

			return convertView;
			}
		}

/**
 * Reformats a "yyyy-MM-dd'T'HH:mm" timestamp as "dd MMM yyyy HH mm" with the French month names
 * that convert1 and convert2 read, whatever the phone's locale. For example, "2014-03-05T18:30"
 * becomes "05 mars 2014 18 30". Text after the minutes is ignored by parse. Unparseable input
 * surfaces to the caller as java.text.ParseException.
 */
public String change(String input) throws ParseException
{
	String myDate = null;
	try
	{
	    // The input pattern uses the default locale; only the output pattern is pinned to French,
	    // so the month text always matches convert1 and convert2.
	    DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
    	DateFormat df2 = new SimpleDateFormat("dd MMM yyyy HH mm", Locale.FRENCH);
    	
    	// parse your date
    	Date date = df1.parse(input);
    	
    	myDate = df2.format(date);
   }
	catch(android.net.ParseException e){}
	// Null only if an android.net.ParseException was caught above; that type differs from the
	// java.text.ParseException that parse throws.
	return myDate;
}
 
}
