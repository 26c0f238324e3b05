/*
 * Shows a gallery of discount coupons for one article, using labels and month names stored in a
 * local database. onCreate loads the twelve month names and the menu_location label, opening mDB
 * before each lookup and closing it after. onResume loads the from, to and no_coupon labels and
 * the article id. When a network connection is up, it asks CallSoap for that article's coupons. It
 * then either binds CallSoap's static coupon arrays to the gallery through ImageAdapter or shows
 * the no_coupon text. ImageAdapter formats each coupon's dates with the month names, so it relies
 * on values that onCreate and onResume set before it is attached. Colors come from
 * DashboardActivity's static hex strings.
 */
package com.lorlavel;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.StringTokenizer;

/**
 * The labels, the article id and the coupon request are all fetched again on every resume, so the
 * gallery is rebuilt each time the activity returns to the foreground.
 */
public class DiscountCouponPage extends TabGroupActivity {

	/**
	 * Shared by both lifecycle methods; each lookup below opens it, reads one cursor and closes it
	 * before the next lookup.
	 */
	DBhelper mDB ;
	

	Bitmap bimage;
	
	Gallery gallery;
	ImageView image1;
	private Button ivBack=null;
	private Button ivBack1=null;
	String dateText=null;
	/**
	 * Filled from the keys mois1 to mois12 in onCreate and picked in getView by the two-digit
	 * month "01" to "12". A key with no row leaves its field null, and that month then prints as
	 * "null" in the date text.
	 */
	String jan,feb,mar,apr,may,jun,jul,aug,sep,oct,nov,dec;
	String mtitle=null;
	int index=0;
	public static String rslt = "";
	public static int rslt1 = 0;
	private GestureDetector gesturedetector = null;
	int touches = 0;
	String fromText=null;
	String toText=null;
	String s6=null;
	/**
	 * Text shown in coupon2 when there is no network or no coupons.
	 */
	String nocoupon;
	RelativeLayout tr;
	TextView coupon2;
	TextView ed2;
	/**
	 * The first column of the gettMain(1) row, kept as a string and parsed to an int only when the
	 * coupon request is made.
	 */
	String articleid;
	int equal;
	double lat;
	double lon;
	
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                 
	 	  setContentView(R.layout.discountcouponpage);
	 	  
	   tr=(RelativeLayout)findViewById(R.id.reals);
	   tr.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
	 	  
	 	         gallery = (Gallery) findViewById(R.id.gallery);
	 	         coupon2=(TextView)findViewById(R.id.textCoupon2);
	 	       RelativeLayout mTopRL=(RelativeLayout)findViewById(R.id.mTopRL);
	 		// The gradient runs from white through -15658735 to the opaque background color, and
	 		// SetTransparency(10) is applied to the result.
	 		mTopRL.setBackgroundDrawable(new   DrawableGradient2(new int[]  {Color.WHITE,-15658735, Color.parseColor("#ff"+DashboardActivity.color_bg)}, 0).SetTransparency(10));
	 		
	 		
	 		  // Each of the thirteen lookups below follows one pattern: getSingleTradiction2(key)
	 		  // returns a cursor, and column 1 of its rows becomes the label.
	 		  mDB = new DBhelper(this);
              mDB.openDB();
              Cursor csj = mDB.getSingleTradiction2("mois1");
              // The loop overwrites the field on every row, so when several rows match, the last
              // one wins. When there are no rows, the field keeps its previous value, which is
              // null on first creation.
              if (csj.moveToFirst()){
                   do {
                	   jan = csj.getString(1);
                   } while (csj.moveToNext());
              }
              csj.close();
              mDB.closeDB();
	 		
              mDB.openDB();
              Cursor csf = mDB.getSingleTradiction2("mois2");
              if (csf.moveToFirst()){
                   do {
                	   feb = csf.getString(1);
                   } while (csf.moveToNext());
              }
              csf.close();
              mDB.closeDB();
	 		
             mDB.openDB();
             Cursor csm = mDB.getSingleTradiction2("mois3");
             if (csm.moveToFirst()){
                  do {
                	  mar = csm.getString(1);
                  } while (csm.moveToNext());
             }
             csm.close();
             mDB.closeDB();
	 		
             mDB.openDB();
             Cursor csa = mDB.getSingleTradiction2("mois4");
             if (csa.moveToFirst()){
                  do {
                	  apr = csa.getString(1);
                  } while (csa.moveToNext());
             }
             csa.close();
             mDB.closeDB();
	 		
             mDB.openDB();
             Cursor csma = mDB.getSingleTradiction2("mois5");
             if (csma.moveToFirst()){
                  do {
                	  may = csma.getString(1);
                  } while (csma.moveToNext());
             }
             csma.close();
             mDB.closeDB();
	 	
             mDB.openDB();
             Cursor csju = mDB.getSingleTradiction2("mois6");
             if (csju.moveToFirst()){
                  do {
                	  jun = csju.getString(1);
                  } while (csju.moveToNext());
             }
             csju.close();
             mDB.closeDB();
	 	
            mDB.openDB();
            Cursor csjul = mDB.getSingleTradiction2("mois7");
            if (csjul.moveToFirst()){
                 do {
                	 jul = csjul.getString(1);
                 } while (csjul.moveToNext());
            }
            csjul.close();
            mDB.closeDB();
	 		
           mDB.openDB();
           Cursor csau = mDB.getSingleTradiction2("mois8");
           if (csau.moveToFirst()){
                do {
               	 aug = csau.getString(1);
                } while (csau.moveToNext());
           }
           csau.close();
           mDB.closeDB();
	 		
           mDB.openDB();
           Cursor csse = mDB.getSingleTradiction2("mois9");
           if (csse.moveToFirst()){
                do {
               	 sep = csse.getString(1);
                } while (csse.moveToNext());
           }
           csse.close();
           mDB.closeDB();
	 		
          mDB.openDB();
          Cursor cso = mDB.getSingleTradiction2("mois10");
          if (cso.moveToFirst()){
               do {
              	 oct = cso.getString(1);
               } while (cso.moveToNext());
          }
          cso.close();
          mDB.closeDB();
	 		
       mDB.openDB();
       Cursor csn = mDB.getSingleTradiction2("mois11");
       if (csn.moveToFirst()){
            do {
           	 nov = csn.getString(1);
            } while (csn.moveToNext());
       }
       csn.close();
       mDB.closeDB();
	 		
           mDB.openDB();
           Cursor csd = mDB.getSingleTradiction2("mois12");
           if (csd.moveToFirst()){
                do {
                	dec = csd.getString(1);
                } while (csd.moveToNext());
           }
           csd.close();
           mDB.closeDB();
	 	       
             mDB.openDB();
             Cursor cs = mDB.getSingleTradiction2("menu_location");
             if (cs.moveToFirst()){
                  do {
                	  mtitle = cs.getString(1);
                  } while (cs.moveToNext());
             }
             cs.close();
             mDB.closeDB();
	 	
	 	 TextView view = (TextView) findViewById(R.id.mTabTitle);   
	}
		
    /**
     * Scans every network that getAllNetworkInfo reports and returns true at the first one in the
     * CONNECTED state. It returns false when the service, the array or every state check fails.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }   
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	
    	
    	 // Looked up and given its listener again on each resume. A click finishes this activity.
    	 ivBack1=(Button)findViewById(R.id.mTabBack);
  		ivBack1.setBackgroundDrawable(new   DrawableGradient2(new int[]  {Color.parseColor("#ff"+DashboardActivity.color_bg), -15658735,Color.WHITE}, 0).SetTransparency(10));
  		  ivBack1.setText("Home");
  		  ivBack1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
           ivBack1.setOnClickListener(new View.OnClickListener(){
               @Override
               public void onClick(View v) {
                   if(v.getId()==ivBack1.getId()){
                       Log.d("onBackPressed","onBackPressed");
                    
                       finish();
                   }
                  
               }});
           // Made visible here because onPause hides it each time the activity leaves the
           // foreground.
           ivBack1.setVisibility(View.VISIBLE);
    	
    	 
        	 // The from and to labels are read here rather than in onCreate, and getView uses them
        	 // only for coupons whose start and end dates differ.
        	 mDB.openDB();
    	     Cursor cs = mDB.getSingleTradiction2("from");
    	     if (cs.moveToFirst()){
    	          do {
    	              fromText = cs.getString(1);
    	           
    	          } while (cs.moveToNext());
    	    }
    	     cs.close();
    	     mDB.closeDB();
    	     
    	     mDB.openDB();
   	      Cursor cst = mDB.getSingleTradiction2("to");
   	      if (cst.moveToFirst()){
   	           do {
   	               toText = cst.getString(1);
   	             
   	           } while (cst.moveToNext());
   	     }
   	      cst.close();
   	      mDB.closeDB();
   	      
   	      mDB.openDB();
	      // Only the last row's first column survives the loop, and each value read is logged
	      // under the tag articleid.
	      Cursor c = mDB.gettMain(1);
          if (c.moveToFirst()){
               do {
             	articleid = c.getString(0);
             	Log.d("articleid",articleid);
               } while (c.moveToNext());
          }
   	 c.close();
         mDB.closeDB();
         
         mDB.openDB();
         Cursor csr = mDB.getSingleTradiction2("no_coupon");
         if (csr.moveToFirst()){
              do {
                 nocoupon = csr.getString(1);
              } while (csr.moveToNext());
         }
         csr.close();
         mDB.closeDB();
         
         // Without a connection, no request is made and the no_coupon text is shown straight away.
         if (isNetworkAvailable()) {

            	// CallSoap.couponError is cleared first, then set to 10 by a failed request or by any
            	// failure here, such as a null or non-numeric articleid.
            	CallSoap.couponError = 0;
            	try{
            	CallSoap soap =new CallSoap();
            	// The call runs directly inside onResume, so the rest of onResume waits for it.
            	// The adapter below then reads CallSoap's static arrays CouponTitle, CouponText,
            	// CouponDateStart and CouponDateEnd.
            	soap.PlaceApplicationGetCoupon(Integer.parseInt(articleid));
        } catch (Exception e) {
        	CallSoap.couponError = 10;
        	 
            
        }
          
          // CallSoap.couponError equal to 10 means there are no coupons to list, so the no_coupon text
          // is shown instead of the gallery.
          if (CallSoap.couponError != 10) {
          tr.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));  
      	// The arrays go in as title, text, start and end. getCount uses the text array's length,
      	// so the other three arrays must be at least that long or getView throws
      	// ArrayIndexOutOfBoundsException.
      	gallery.setAdapter(new ImageAdapter(DiscountCouponPage.this,R.layout.infdiscount,CallSoap.CouponTitle,CallSoap.CouponText,CallSoap.CouponDateStart,CallSoap.CouponDateEnd));
      }
            
             else
 	      { 
 	    	  // The same no_coupon text and color are applied in the no-network branch below.
 	    	  coupon2.setText(nocoupon);
 	    	  coupon2.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
 	      } 
            }
         
         else
	      { 
	    	  coupon2.setText(nocoupon);
	    	  coupon2.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
	      } 
         
         
   	    TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
        // The tab title text comes from DashboardActivity.TabDiscount rather than from the
        // database.
        tabTitle.setText(DashboardActivity.TabDiscount);
        tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
       ivBack = (Button) findViewById(R.id.mTabTelephone);

       // The button label is the menu_location text loaded in onCreate, and a click opens
       // RoutePath2.
       ivBack.setText(mtitle);
       ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
       ivBack.setOnClickListener(new View.OnClickListener(){

           @Override
           public void onClick(View v) {
           	if(v.getId()==ivBack.getId()){
                  // RoutePath2 is started with no extras, and this activity is not finished.
                  Intent in = new Intent(DiscountCouponPage.this,RoutePath2.class);
  					
  				
  				startActivity(in);
                 
           	}

           }});
  
}

    @Override
    protected void onPause() {
    	super.onPause();
    	// ivBack1 is assigned in onResume, which always precedes onPause, so it is set here.
    	ivBack1.setVisibility(View.INVISIBLE);
    }
   
/**
 * This is an inner class, so getView reads the month names loaded in onCreate and fromText/toText loaded in
 * onResume. It also writes the activity's dateText field, which is set on every call before it is
 * read.
 */
public class ImageAdapter extends BaseAdapter {
		
		
	
	/**
	 * Resource id read from the first attribute of the HelloGallery styleable, or 0 when the theme
	 * does not set it.
	 */
	int mGalleryItemBackground;
		private Context mContext;
		long id;
		private LayoutInflater mInflater;
		private String[] mTexts;
		private String[] mTitles;
		private String[] mStartDates;
		private String[] mEndDates;
		private Bitmap[] mIcons;
		private int mViewResourceId;

		/**
		 * Stores the array references as given without copying them, so the adapter reflects
		 * CallSoap's arrays as they were when it was built.
		 */
		public ImageAdapter(Context c,int viewResourceId, String[] title, String[] text,String[] startDate,String[] endDate) {
			mInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mTexts=text;
			mTitles=title;
			mStartDates=startDate;
			mEndDates=endDate;
			mViewResourceId=viewResourceId;
			mContext = c;
			// The TypedArray is recycled right after the single read, as the framework requires.
			TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
        	mGalleryItemBackground = attr.getResourceId(0, 0);
        	attr.recycle();
		}

		@Override
		public int getCount() {
			// The item count is the number of coupon texts, and a null text array throws
			// NullPointerException here.
			return mTexts.length;
			
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not coupon data, so callers of getItem receive only the
			// index.
			return position;
		}

		@Override
		public long getItemId(int position) {		
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
 	        
 	        // A new row view is inflated on every call and convertView is not reused. With a null
 	        // parent, the layout root's own layout params are not resolved against the gallery.
 	        View view = mInflater.inflate(mViewResourceId, null);
 	     TextView text_title = (TextView) view.findViewById(R.id.title);
 	     text_title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
 	    text_title.setTextSize(15);
         text_title.setText(mTitles[position]);
         text_title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
        
         TextView text_1 = (TextView) view.findViewById(R.id.data1);
         text_1.setText(mTexts[position]);
         text_1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
         
         String[] startDateParts = null;
         String[] endDateParts = null;
         
         // When start and end are equal, only one date is shown, without the labels fromText and
         // toText.
         if ((mStartDates[position]).equals((mEndDates[position])))
         {
  
         // keep only the first 10 characters (yyyy-MM-dd)
         startDateParts = mStartDates[position].split("(?<=\\G.{10})");
         
         // The first 10 characters are split on "-": "2013-05-14" gives year "2013", month "05"
         // and day "14". Fewer than three tokens throw NoSuchElementException. A month like "5"
         // matches none of the branches, so Sm stays null.
         StringTokenizer tokens1 = new StringTokenizer(startDateParts[0], "-");
         String Sm=null;
         String Sy=tokens1.nextToken();
         String Sm1=tokens1.nextToken();
         String Sd=tokens1.nextToken();
         if(Sm1.equals("01"))
        	 Sm=jan;
         else  if(Sm1.equals("02"))
        	 Sm=feb;
         else  if(Sm1.equals("03"))
        	 Sm=mar;
         else  if(Sm1.equals("04"))
        	 Sm=apr;
         else  if(Sm1.equals("05"))
        	 Sm=may;
         else  if(Sm1.equals("06"))
        	 Sm=jun;
         else  if(Sm1.equals("07"))
        	 Sm=jul;
         else  if(Sm1.equals("08"))
        	 Sm=aug;
         else  if(Sm1.equals("09"))
        	 Sm=sep;
         else  if(Sm1.equals("10"))
        	 Sm=oct;
         else  if(Sm1.equals("11"))
        	 Sm=nov;
         else  if(Sm1.equals("12"))
        	 Sm=dec;
         
         // For equal dates, "2013-05-14" becomes "14", then the May name, then "2013", joined by
         // single spaces.
         dateText=Sd+" "+Sm+" "+Sy;
         }
         
         else
         {
  
         // The start date is parsed exactly as in the equal-dates branch, and its parts are then
         // used in the range text.
         startDateParts = mStartDates[position].split("(?<=\\G.{10})");
         
         StringTokenizer tokens1 = new StringTokenizer(startDateParts[0], "-");
         String Sm=null;
         String Sy=tokens1.nextToken();
         String Sm1=tokens1.nextToken();
         String Sd=tokens1.nextToken();
         if(Sm1.equals("01"))
        	 Sm=jan;
         else  if(Sm1.equals("02"))
        	 Sm=feb;
         else  if(Sm1.equals("03"))
        	 Sm=mar;
         else  if(Sm1.equals("04"))
        	 Sm=apr;
         else  if(Sm1.equals("05"))
        	 Sm=may;
         else  if(Sm1.equals("06"))
        	 Sm=jun;
         else  if(Sm1.equals("07"))
        	 Sm=jul;
         else  if(Sm1.equals("08"))
        	 Sm=aug;
         else  if(Sm1.equals("09"))
        	 Sm=sep;
         else  if(Sm1.equals("10"))
        	 Sm=oct;
         else  if(Sm1.equals("11"))
        	 Sm=nov;
         else  if(Sm1.equals("12"))
        	 Sm=dec;
         
         // The end date gets the same 10-character cut and tokenizing, and its month is mapped by
         // the same chain into Sm10.
         endDateParts = mEndDates[position].split("(?<=\\G.{10})");
         
         StringTokenizer tokens2 = new StringTokenizer(endDateParts[0], "-");
         String Sm10=null;
         String Sy10=tokens2.nextToken();
         String Sm110=tokens2.nextToken();
         String Sd10=tokens2.nextToken();
         if(Sm110.equals("01"))
        	 Sm10=jan;
         else  if(Sm110.equals("02"))
        	 Sm10=feb;
         else  if(Sm110.equals("03"))
        	 Sm10=mar;
         else  if(Sm110.equals("04"))
        	 Sm10=apr;
         else  if(Sm110.equals("05"))
        	 Sm10=may;
         else  if(Sm110.equals("06"))
        	 Sm10=jun;
         else  if(Sm110.equals("07"))
        	 Sm10=jul;
         else  if(Sm110.equals("08"))
        	 Sm10=aug;
         else  if(Sm110.equals("09"))
        	 Sm10=sep;
         else  if(Sm110.equals("10"))
        	 Sm10=oct;
         else  if(Sm110.equals("11"))
        	 Sm10=nov;
         else  if(Sm110.equals("12"))
        	 Sm10=dec;
         
         // For the range case, "2013-05-14" to "2013-06-01" becomes fromText, then "14", the May name
         // and "2013", then toText, "01", the June name and "2013", all joined by spaces.
         dateText=fromText +" "+Sd+" "+Sm+" "+Sy+" "+toText+" "+Sd10+" "+Sm10+" "+Sy10;
         }
         
         // dateText is the activity's field, written by whichever branch ran just above, so it
         // always holds this position's text when read.
         TextView text_date = (TextView) view.findViewById(R.id.date);
         
         text_date.setText(dateText);
         text_date.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
        
        
 	        return view;
		}
	}


}
