/*
 * Builds a tabbed screen whose first tab, labelled "Home", shows the Gallerys activity with its
 * indicator hidden. A store tab follows, then agenda, contact, discount and news tabs, with
 * agenda, discount and news added only when their flags are on, all chosen from static
 * DashboardActivity and MainActivity fields. addTab builds each indicator and launch intent and
 * gives the "Home" label special handling. addTab never changes the current tab, so TabHost keeps
 * its automatic selection of the first tab added, and the hidden gallery tab stays in front.
 * onResume reads the footer option from the local database through DBhelper and fills or hides the
 * footer.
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

public class GalleryMainActivity extends TabActivity {
	DBhelper mDB;
	int v;
	static String storeLabel=null,discountLabel=null,eventLabel=null,contactLabel=null;
	String[] mainDatas;
	String udate;
	ProgressDialog pDialog;
	AlertDialog alert_back;
	byte[] logoImage;
	boolean dialogShown = false;
	private ArrayList<LocationItem> locationItems;
	String reqs = null;
	public static String rslt = "";
	static boolean Event, item;
	boolean bol = false;
	RelativeLayout rv;
	TabHost tabHost;
	TextView tab;
	int i = 0;
	Button v1,v2,gallery;
	TextView footer;
	SessionManager  session;
	TextView tabTitle;
	ImageView image1;
	int kl=0;
	// Called when the activity is first created.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		Log.d("MainStep1", "step1");

		TabWidget tw = (TabWidget) findViewById(android.R.id.tabs);
	  	// parseColor throws IllegalArgumentException unless color_nav holds a valid hex color
	  	// without the leading "#".
	  	tw.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_nav));
		
		TabHost tabHost = getTabHost();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {
				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

					if (tabHost.getCurrentTab() == i) {
					}

				}
			}
		});

		// Hidden first tab holding the gallery screen
		addTab("Home", DashboardActivity.draw1[0], Gallerys.class);

				// Unlike the agenda, contact and discount checks, this one tests draw1[0], the
				// same array the icon comes from; null falls back to MainActivity.store1. A
				// storelevel of 0, 1 or 2 picks the activity, and any other value adds no store
				// tab.
				if (DashboardActivity.draw1[0] == null) {
                    if (DashboardActivity.storelevel == 0) {
                          addTab(
                                       DashboardActivity.tabMfinal,
                                       MainActivity.store1,
                                       StoreItem.class);
                    }
                    else if (DashboardActivity.storelevel == 1) {
                          addTab(
                                       DashboardActivity.tabMfinal,
                                       MainActivity.store1,
                                       StoreItem2.class);
                    }
                    else if (DashboardActivity.storelevel == 2) {
                          addTab(
                                       DashboardActivity.tabMfinal,
                                       MainActivity.store1,
                                       StoreThird.class);
                    }
                    
              } else {
                    if (DashboardActivity.storelevel == 0) {
                          addTab(
                                       DashboardActivity.tabMfinal,
                                       DashboardActivity.draw1[0],
                                       StoreItem.class);
                    }
                    else if (DashboardActivity.storelevel == 1) {
                          addTab(
                                       DashboardActivity.tabMfinal,
                                       DashboardActivity.draw1[0],
                                       StoreItem2.class);
                    }
                    else if (DashboardActivity.storelevel == 2) {
                          addTab(
                                       DashboardActivity.tabMfinal,
                                       DashboardActivity.draw1[0],
                                       StoreThird.class);
                    }
              }
			

		// Added only when the flag equals the exact string "true"; a cat of 1 selects Event1 and
		// every other value selects Event.
		if (DashboardActivity.PlaceisShowEvent
				.equals("true")) {

			if (DashboardActivity.draw[4] == null) {
				
					if (DashboardActivity.cat == 1L) {

						addTab(	DashboardActivity.TabAgenda,
								MainActivity.eventT1,
								Event1.class);

					} else {

						addTab(	DashboardActivity.TabAgenda,
								MainActivity.eventT1,
								Event.class);
					}
				
			} else {
				if (DashboardActivity.cat == 1L) {

					addTab(	DashboardActivity.TabAgenda,
							DashboardActivity.draw1[4],
							Event1.class);

				} else {

					addTab(	DashboardActivity.TabAgenda,
							DashboardActivity.draw1[4],
							Event.class);
				}
				
				
			}
		}

		// The contact tab has no flag and is added in every configuration.
		if (DashboardActivity.draw[3] == null) {
			addTab(
					DashboardActivity.Tabcontactus,
					MainActivity.contactus1,
					ContactUs.class);

		} else {
			addTab(
					DashboardActivity.Tabcontactus,
					DashboardActivity.draw1[3],
					ContactUs.class);
		}
		if (DashboardActivity.PlaceisShowCoupon
				.equals("true")) {

			if (DashboardActivity.draw[6] == null) {
				addTab(
						DashboardActivity.TabDiscount,
						MainActivity.discount1,
						DiscountCoupon.class);
			} else {
				addTab(
						DashboardActivity.TabDiscount,
						DashboardActivity.draw1[6],
						DiscountCoupon.class);
			}
		}
		// News is added last here, after the discount tab, so when present it has the highest
		// index.
		if (DashboardActivity.PlaceIsNewsEvent.equals("true")) {

			if (DashboardActivity.draw[5] == null) {
				addTab(
						DashboardActivity.TabNews,
						MainActivity.news1,
						News.class);
			} else {
				addTab(
						DashboardActivity.TabNews,
						DashboardActivity.draw1[5],
						News.class);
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
		
	
		// A new DBhelper is built on each resume, and the database is opened and closed around
		// every query.
		mDB=new DBhelper(this);
		mDB.openDB();
		 int footerOption = 0;
			
			Cursor cm=mDB.gettMain(15L);
			if(cm.moveToFirst()){
				do{
				    // Each row overwrites footerOption, so the last row decides. A non-numeric value throws
				    // NumberFormatException. With no rows, footerOption stays 0 and the footer is hidden.
				    footerOption=Integer.parseInt(cm.getString(0));
					
					Log.d("main",cm.getString(0));
				}while(cm.moveToNext());
				
				
			}
			cm.close();
			mDB.closeDB();	
  
    footer=(TextView) findViewById(R.id.footer);
    footer.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
    
    // Option 1 uses the "footer1" text and option 3 the "footer3" text; every other value, 0
    // included, hides the footer. Nothing here makes the view visible again once it is hidden.
    if(footerOption==1){
       
        
            mDB.openDB();
        	
   		// The text comes from column 1; with several rows the last one wins, and with none the
   		// footer text is left unchanged.
   		Cursor t1=mDB.getSingleTradiction2("footer1");
   		if(t1.moveToFirst()){
   			do{
   			footer.setText(t1.getString(1));	
   				
   			}while(t1.moveToNext());
   				
   		} 
   		
   		 t1.close();
   			mDB.closeDB();
       
   }else if(footerOption==3){
     
       
        
            mDB.openDB();
        	
   		Cursor t2=mDB.getSingleTradiction2("footer3");
   		if(t2.moveToFirst()){
   			do{
   			    footer.setText(t2.getString(1));	
   		
   				
   			}while(t2.moveToNext());
   				
   		} 
   		
   		 t2.close();
   			mDB.closeDB();
      
   }else{
   	
   	 footer.setVisibility(View.GONE);
   }
	
	}

	/**
	 * Adds one tab that launches activity class c, tagged "tab" plus the label. No setCurrentTab
	 * call is made, so the selection stays on index 0, which TabHost picked on the first add.
	 */
	public void addTab(String labelId, Drawable drawableId, Class<?> c) {
		Log.d("CheckContacttab", "CheckContactUstab");
		TabHost tabHost = getTabHost();

		// Create an Intent to launch an Activity for the tab (to be reused)
		Intent intent = new Intent(getBaseContext(),c);

		// Initialize a TabSpec for each tab and add it to the TabHost
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
			  // A label equal to "Home" gets the hidden-tab treatment: its indicator gets no title
			  // text or colors. After the spec is added, the view at index 0 is hidden, not
			  // necessarily the one just added. So "Home" must be the first tab added, as onCreate
			  // does, or another tab's indicator would disappear.
			  if(labelId.equals("Home")){
			  View tabIndicator = LayoutInflater
						.from(getBaseContext())
						.inflate(
								R.layout.tab_indicator,
								getTabWidget(),
								false);
				TextView title = (TextView) tabIndicator
						.findViewById(R.id.title);
				
				ImageView icon = (ImageView) tabIndicator
						.findViewById(R.id.icon);
				StateDrawable d = new StateDrawable(
						new Drawable[] { drawableId });

				icon.setImageDrawable(d);
				
				spec.setIndicator(tabIndicator);

				spec.setContent(intent);

				tabHost.addTab(spec);
				
					tabHost.getTabWidget()
							.getChildTabViewAt(0).setVisibility(View.GONE);
				
				
			}else{
			// Visible tabs get the nav background color, the label as title and the text color,
			// with the same parseColor rules as above.
			View tabIndicator = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
				tabIndicator.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
		
				TextView title = (TextView) tabIndicator.findViewById(R.id.title);
				title.setText(labelId);
        title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		
		StateDrawable d = new StateDrawable(new Drawable[] { drawableId });
		icon.setImageDrawable(d);
		
		spec.setIndicator(tabIndicator);

		spec.setContent(intent);

		tabHost.addTab(spec);
			
			}
	}
}
