/*
 * Builds the tabbed section from settings held in static DashboardActivity fields. onCreate adds a
 * store tab chosen by storelevel, then the agenda, news, contact and coupon tabs in that order;
 * agenda, news and coupon appear only when their flag is "true". Each icon comes from
 * DashboardActivity.draw1 when the matching draw slot is non-null, and otherwise from a
 * MainActivity default. addTab inflates a coloured indicator, sets the given activity class as the
 * tab content and picks the selected tab by tabWeight. onResume shows the footer chosen by a
 * database option, or hides it.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

public class MessagesActivity extends TabActivity {
	
	TabHost tabHost;
	
	Button firstButton;
	Button secondButton;
	int tabWeight=0;
	DBhelper mDB;
	boolean dialogShown=false;
	String reqs=null;
	 String[] mainDatas;
	byte[] logoImage;
	ProgressDialog pDialog;
	 RelativeLayout rv;
	public static String rslt="";
	SessionManager session; 
	Button gallery;
	ImageView image1;
	private ArrayList<LocationItem> locationItems;
	String udate;
	int v;
	boolean bol=false;
	int i=0;
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.main2);
	
		 Log.d("MainStep1", "step1");
		    // This local shadows the tabHost field, and the listener below captures the local; it
		    // only logs the tab count on each change.
		    TabHost tabHost = getTabHost();
		    tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		     {
		         @Override
		         public void onTabChanged(String arg0)
		         {
		          Log.d("count",""+tabHost.getTabWidget().getChildCount());
		            for(int i=0;i<tabHost.getTabWidget().getChildCount();i++){
		            	tabHost.getCurrentTab();
		            }
		         }
		     });
		    
		    // storelevel 0, 1 or 2 picks StoreItem, StoreItem2 or StoreThird, and any other value
		    // adds no store tab; the null check is on draw[0], but the icon comes from draw1[0].
		    if(DashboardActivity.draw[0]==null){
		    	if(DashboardActivity.storelevel==0){
		    		addTab(DashboardActivity.tabMfinal, MainActivity.store1, StoreItem.class);
		    	}else if(DashboardActivity.storelevel==1){
		    		addTab(DashboardActivity.tabMfinal, MainActivity.store1, StoreItem2.class);
		    	}else if(DashboardActivity.storelevel==2){
		    		addTab(DashboardActivity.tabMfinal, MainActivity.store1, StoreThird.class);
		    	}
		    }  else{
		    	if(DashboardActivity.storelevel==0){
		    		addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreItem.class);
			    	}else if(DashboardActivity.storelevel==1){
			    		addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreItem2.class);
			    	}else if(DashboardActivity.storelevel==2){
			    		addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreThird.class);
			    	}
		    	
		
		    }
		  
		    if(DashboardActivity.PlaceisShowEvent.equals("true")){
		    
		    // tabWeight only ever becomes 0 or 5. From this point on, every addTab selects the
		    // third tab instead of the second.
		    tabWeight+=5;
		    	 // cat 1 gives Event1; any other value gives Event.
		    	 if(DashboardActivity.draw[4]==null){
		    		 if(DashboardActivity.cat==1){
		    	    	    addTab(DashboardActivity.TabAgenda, MainActivity.eventT1, Event1.class);
		    	    	}else{
		    	    	    addTab(DashboardActivity.TabAgenda, MainActivity.eventT1, Event.class);
		    	    	}
		    	    
		    	    
		    	    }
		    	
		    	else{	
		    		
		    	if(DashboardActivity.cat==1){
		    		
	    	    	addTab(DashboardActivity.TabAgenda, DashboardActivity.draw1[4], Event1.class);
	    	}else{
	    	    	addTab(DashboardActivity.TabAgenda, DashboardActivity.draw1[4], Event.class);
	    	    	
	    	    	
	    	}
		    	
		    	}
		    }
		    
		    // The flags are compared with equals, so only the exact text "true" adds the tab, and
		    // a null flag throws NullPointerException.
		    if(DashboardActivity.PlaceIsNewsEvent.equals("true")){
		    	
		    	if(DashboardActivity.draw[5]==null){
			    	
			    	 addTab(DashboardActivity.TabNews, MainActivity.news1, News.class);
		    	}else{
		    		addTab(DashboardActivity.TabNews, DashboardActivity.draw1[5], News.class);
		    		
		    		
		    	}
		    }
		    
		   
		// The contact tab is added in every case.
		if(DashboardActivity.draw[3]==null){
			 addTab(DashboardActivity.Tabcontactus, MainActivity.contactus1, ContactUs.class);
		}else{
			
			addTab(DashboardActivity.Tabcontactus, DashboardActivity.draw1[3], ContactUs.class);
		}
		  
		   
		   if(DashboardActivity.PlaceisShowCoupon.equals("true")){
		    
		    	if(DashboardActivity.draw[6]==null){
			    	addTab(DashboardActivity.TabDiscount, MainActivity.discount1, DiscountCoupon.class);
		    	}else{
		    		addTab(DashboardActivity.TabDiscount,DashboardActivity.draw1[6], DiscountCoupon.class);
		    				
		    		
		    	}
		    	
		    }

	 }
	 
	

	protected void onDestroy() {
	        super.onDestroy();
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	    }
	    
	    TextView tabTitle;
	    TextView tab;
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	// A new DBhelper is created on every resume, and it is opened and closed around each
	    	// query.
	    	mDB=new DBhelper(this); 
	    	
	    	 mDB.openDB();
	       	   
		       	Cursor cm=mDB.gettMain(15);
		       	int footerOption=0;
		       	if(cm.moveToFirst()){
		               do{
		            	  // footerOption ends with the value from the last row. Text that is not a number
		            	  // throws an uncaught NumberFormatException.
		            	  footerOption=Integer.parseInt(cm.getString(0));
		            	 
		                   Log.d("main", cm.getString(0));
		             } while (cm.moveToNext());


		          }
		       	
		       	cm.close();
		        mDB.closeDB();
	    	
	    	footer=(TextView) findViewById(R.id.footer);
			footer.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));    
	    	
	    	footer.setVisibility(View.VISIBLE);
	    	// Option 1 uses translation key footer1 and option 3 uses footer3; any other value,
	    	// including 0 from an empty result, hides the footer. The text comes from column 1 of
	    	// the last matching row.
	    	if(footerOption==1){
	    	
	       mDB.openDB();
			
		   	Cursor t1=mDB.getSingleTradiction2("footer1"); 
		   	if(t1.moveToFirst()){
		           do{ 
		        	   footer.setText(t1.getString(1));
		          } while (t1.moveToNext());


		       }
		      
		     t1.close();  
		   	mDB.closeDB();
		   	
	    }
		   	else if(footerOption==3){	
		   		
       mDB.openDB();
			
		   	Cursor t2=mDB.getSingleTradiction2("footer3"); 
		   	if(t2.moveToFirst()){
		           do{ 
		        	   footer.setText(t2.getString(1));
		          } while (t2.moveToNext());


		       }
		      
		   	t2.close();
		   	mDB.closeDB();
		   	
		   	}else{
		   		
		   		footer.setVisibility(View.GONE);
		   		
		   		
		   	}
	    }
	  TextView footer;
	 
	  
	  
	  public void addTab(String labelId, Drawable drawableId, Class<?> c)
	  {
	   Log.d("CheckContacttab","CheckContactUstab");
		  TabHost tabHost = getTabHost();
	      Intent intent = new Intent(getBaseContext(), c);
	      // The tag is "tab" plus the label text, so two tabs with the same label get the same
	      // tag.
	      TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
	      
	      View tabIndicator = LayoutInflater.from(getBaseContext()).inflate(R.layout.tab_indicator, getTabWidget(), false);
	      // color_nav and color_text get only the "#" prefix, so they must be six or eight hex
	      // digits or parseColor throws.
	      tabIndicator.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
		  TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		  title.setText(labelId);
		
		  title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		  
		  ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);

		  StateDrawable iconImg= new StateDrawable(new Drawable[]{drawableId});
		  icon.setImageDrawable(iconImg);
		  
	      spec.setIndicator(tabIndicator);
	      spec.setContent(intent);
	  
	      tabHost.addTab(spec);
	      
	      // TabHost ignores an index past the last tab. With a store tab and events shown: store
	      // (1 tab, index 1 ignored), agenda (2 tabs, index 2 ignored), then the next tab added
	      // selects index 2, the tab after the agenda. Without events, the second tab added
	      // selects index 1.
	      if(tabWeight==5){
	    	  
	    		   tabHost.setCurrentTab(2);
	    	   
	       
	      }else{
	    	  
	    	  
	    	  tabHost.setCurrentTab(1);
	      }
	      
	  }

	  static boolean item;
		static boolean Event;
		
		static String storeLabel=null;
		static String discountLabel=null;
		static String eventLabel=null;
		static String contactLabel =null;
	 
		AlertDialog alert_back;

}
