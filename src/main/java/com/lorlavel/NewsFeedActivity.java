/*
 * Builds a tabbed screen whose tabs each host another activity, picking which tabs appear and
 * their labels, icons and colours from static settings on DashboardActivity and MainActivity.
 * onCreate adds the tabs in a fixed order through addTab, which reselects the current tab after
 * each addition using tabWeight, a value built from the event and news tabs. onResume then reads a
 * footer option from the local database through DBhelper and shows the matching footer text or
 * hides the footer.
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
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;

public class NewsFeedActivity extends TabActivity {

	private ArrayList<LocationItem> locationItems;
	/**
	 * Grows by 5 for each of the event and news tabs shown, so it is 0, 5 or 10; addTab maps it to
	 * the tab to select.
	 */
	int tabWeight = 0;
	TabHost tabHost;
	public static String rslt = "";
	TextView tab;
	TextView tabTitle;
	static String selectedItemName = null;
	static String  selectedStoreName = null;
	static String selectedTitle = null;
	static String selectedLabel = null;
	boolean dialogShown = false;
	SessionManager session;
	ProgressDialog pDialog;
	Button gallery;
	byte [] logoImage;
	int visibleCount;
	ImageView image1;
	Button leftButton;
    Button rightButton;
    TextView footer;
    AlertDialog alert_back;
	RelativeLayout rv;
    String reqs = null;
	static boolean Event,item;
	int tabIndex = 0;
	DBhelper mDB;
	String[] mainDatas;
	String udate;
	boolean flagSet = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		Log.d("MainStep1","step1");		 
		TabWidget tabWidget= (TabWidget) findViewById(android.R.id.tabs);
		tabWidget.setBackgroundColor(Color.parseColor("#" +DashboardActivity.color_nav));
	    TabHost tabHost = getTabHost();
	    
	  tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				Log.d("count",""+tabHost.getTabWidget().getChildCount());
				
				for(int i=0;i<tabHost.getTabWidget().getChildCount();i++) {
					tabHost.getCurrentTab();
				}
		
	            
			}
		});
	    
	    
	    // The store tab comes first; storelevel 0, 1 or 2 picks its activity, and any other value
	    // adds no store tab. A null slot in draw means the default icon from MainActivity is used;
	    // otherwise draw1 at the same index supplies it, as with indexes 4, 5, 3 and 6 below.
	    if (DashboardActivity.draw[0] == null) {
	    	if(DashboardActivity.storelevel == 0) {
	addTab(DashboardActivity.tabMfinal, MainActivity.store1,StoreItem.class);
	    	}else if(DashboardActivity.storelevel == 1) {
	addTab(DashboardActivity.tabMfinal, MainActivity.store1,StoreItem2.class);   	
	    	}else if(DashboardActivity.storelevel == 2) {
	addTab(DashboardActivity.tabMfinal, MainActivity.store1,StoreThird.class);    	
	    	}
		} else {
			if(DashboardActivity.storelevel == 0) {
	addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreItem.class);
			}else if(DashboardActivity.storelevel == 1) {
	addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreItem2.class);	
			}else if(DashboardActivity.storelevel == 2) {
    addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreThird.class);			
			}
		} 
	    
	    

		// The flag must equal the string "true" exactly, so other text or case hides the tab, and
		// a null flag throws. tabWeight rises before addTab, so the event tab's own call already
		// sees the new value.
		if(DashboardActivity.PlaceisShowEvent.equals("true"))
		{
			tabWeight +=5;
			if(DashboardActivity.draw[4]==null)
			{
				// A cat of exactly 1 picks Event1; every other value picks Event.
				if(DashboardActivity.cat == 1L)
				{
				addTab(DashboardActivity.TabAgenda,MainActivity.eventT1, Event1.class);
				}else {
				addTab(DashboardActivity.TabAgenda,MainActivity.eventT1, Event.class);
				}
			}else {
				if(DashboardActivity.cat == 1L)
				{
				addTab(DashboardActivity.TabAgenda,DashboardActivity.draw1[4], Event1.class);	
				}else {
				addTab(DashboardActivity.TabAgenda,DashboardActivity.draw1[4], Event.class);	
				}
			}
			
		}		
		if(DashboardActivity.PlaceIsNewsEvent.equals("true"))
		{
			tabWeight +=5;
			if(DashboardActivity.draw[5]==null)
			{
				addTab(DashboardActivity.TabNews,MainActivity.news1,News.class);
			}else {
				addTab(DashboardActivity.TabNews,DashboardActivity.draw1[5],News.class);
			}
			
		}
		

		
			// The contact tab is added whatever the flags say.
			if(DashboardActivity.draw[3]==null)
			{
				addTab(DashboardActivity.Tabcontactus,MainActivity.contactus1,ContactUs.class);
			}else {
				addTab(DashboardActivity.Tabcontactus,DashboardActivity.draw1[3],ContactUs.class);
			}

		
		if(DashboardActivity.PlaceisShowCoupon.equals("true"))
		{
			if(DashboardActivity.draw[6]==null)
			{
				addTab(DashboardActivity.TabDiscount,MainActivity.discount1,DiscountCoupon.class);
			}else {
				addTab(DashboardActivity.TabDiscount,DashboardActivity.draw1[6],DiscountCoupon.class);
			}	
		}	
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
    protected void onResume() {
        super.onResume();
        
        // A fresh helper is built on each resume, and the database is opened and closed around
        // each query, hence the reopen before reading the footer text.
        mDB = new DBhelper(this);
		mDB.openDB();
		int footerOption = 0;
		Cursor optionCursor=mDB.gettMain(15L);
		// If several rows match, the loop keeps the last row's value; with no row the option stays
		// 0, which hides the footer. Non-numeric text makes parseInt throw NumberFormatException.
		if(optionCursor.moveToFirst()) {
			do{					
			footerOption=Integer.parseInt(optionCursor.getString(0));
			Log.d("main",optionCursor.getString(0));
			}
			while(optionCursor.moveToNext());
		}
		optionCursor.close();		
		mDB.closeDB();	
		footer  = (TextView) findViewById(R.id.footer);
		footer.setTextColor(Color.parseColor("#" +DashboardActivity.color_text));
		// Options 1 and 3 show column 1 of the footer1 or footer3 entry, again from the last
		// matching row; any other option, such as 2, hides the footer.
		if(footerOption==1) {
			mDB.openDB();
			Cursor footerCursor=mDB.getSingleTradiction2("footer1");
			if(footerCursor.moveToFirst()) {
				do{					
					footer.setText(footerCursor.getString(1));
				}
				while(footerCursor.moveToNext());
			}
			footerCursor.close();		
			mDB.closeDB();	
			
		}else if(footerOption==3) {
			mDB.openDB();
			Cursor footerCursor=mDB.getSingleTradiction2("footer3");
			if(footerCursor.moveToFirst()) {
				do{					
					footer.setText(footerCursor.getString(1));
				}
				while(footerCursor.moveToNext());
			}
			footerCursor.close();		
			mDB.closeDB();
		}else {
			footer.setVisibility( View.GONE );
		}
    }
   
	public  void addTab(String labelId, Drawable drawableId, Class<?> c){
		Log.d("CheckContacttab","CheckContactUstab");
        TabHost tabHost = getTabHost();  

        // Create an Intent to launch an Activity for the tab
        Intent intent = new Intent(getBaseContext(), c);

        // Initialize a TabSpec for the tab and add it to the TabHost
        TabHost.TabSpec spec =tabHost.newTabSpec("tab"+ labelId );
        // With attachToRoot false, inflate returns the indicator view itself; the TabWidget only
        // supplies its layout params, and the TabSpec takes the view.
        View tabIndicator = LayoutInflater.from(getBaseContext()).inflate(R.layout.tab_indicator, getTabWidget(), false);
        // Color.parseColor throws IllegalArgumentException if color_nav, with the added "#", is
        // not a valid colour string.
        tabIndicator.setBackgroundColor(Color.parseColor("#" +DashboardActivity.color_nav));
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(labelId);
        title.setTextColor(Color.parseColor("#" +DashboardActivity.color_text));
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageDrawable(new StateDrawable(new Drawable[]{drawableId}));
        
        
        spec.setIndicator(tabIndicator);
        // The tab's content is the activity class c, started through the intent built above.
        spec.setContent(intent);
        tabHost.addTab(spec);
        // The selected tab depends on how many of the event and news tabs are shown
        if(NewsFeedActivity.this.tabWeight==10) {
			 // The index is where the coupon tab lands: with events and news both shown, the order
			 // is store 0, events 1, news 2, contact 3, coupon 4; with only one of them it is 3,
			 // and with neither it is 2.
			 tabHost.setCurrentTab(4);
		 }else if(NewsFeedActivity.this.tabWeight==5) {
				tabHost.setCurrentTab(3);
			 }else {
			 tabHost.setCurrentTab(2);
	    	
	    }
    }
	
}
