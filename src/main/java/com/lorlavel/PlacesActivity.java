/*
 * A tab screen whose tabs are chosen from DashboardActivity settings, in this order: store,
 * agenda, news, contact and discount. The store and contact tabs do not depend on a "true" flag,
 * while agenda, news and discount each need one. Each tab's icon comes from
 * DashboardActivity.draw1 when the matching draw slot is non-null, otherwise from a MainActivity
 * default. onResume reads a footer option from the database and shows the matching footer text, or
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

public class PlacesActivity extends TabActivity {

	boolean dialogShown = false;
	public static String rslt = "";
	String requestText = null;
	static String storeLabel = null;
	static String discountLabel = null;
	static String eventLabel = null;
	static String contactLabel = null;

	TextView tab;
	ImageView image1;
	RelativeLayout rv;
	Intent rec;

	String receivedText;
	boolean flag = false;
	ProgressDialog pDialog;
	// Tab layout to hold tabs
	TabHost tabHost;

	int value;
	int counter = 0;
	static boolean Event;
	static boolean item;

	/**
	 * Static markers, set to 10 on create and pauseMarker to 11 on pause, so other classes can
	 * read this screen's lifecycle state.
	 */
	static int createMarker = 0, pauseMarker = 0;

	AlertDialog alert_back;
	Button gallery;
	private ArrayList<LocationItem> locationItems;
	byte[] logoImage;
	String[] mainDatas;
	SessionManager session;
	TextView tabTitle;
	String udate;
	Button v1;
	Button v2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		// Sets the static stop flags of three store screens whenever this screen is created.
		StoreItemPage2.stop = true;
		StoreItemAListZ.stop = true;
		StoreThemeScreen.stop = true;
		createMarker = 10;
		pauseMarker = 10;

		/**
		 * Seting up the tabs and the contents
		 */

		try
		{
		// A color_nav value that cannot be parsed is swallowed, and the tab bar keeps its default
		// background.
		TabWidget tw = (TabWidget) findViewById(android.R.id.tabs);
		tw.setBackgroundColor(Color.parseColor("#"
				+ DashboardActivity.color_nav));
		}
		catch(Exception e)
		{
			
		}
		// Tab order follows the order of these addTab calls. The draw slots used are 0 for store,
		// 4 for agenda, 5 for news, 3 for contact and 6 for discount; a null slot falls back to
		// the MainActivity icon.
		if(DashboardActivity.draw[0]==null)
		{
			// A storelevel other than 0, 1 or 2 adds no store tab.
			if(DashboardActivity.storelevel==0)
			{
				addTab(DashboardActivity.tabMfinal, MainActivity.store1,
						StoreItem.class);
			}
			else if(DashboardActivity.storelevel==1)
			{
				addTab(DashboardActivity.tabMfinal, MainActivity.store1,
						StoreItem2.class);
			}
			else if(DashboardActivity.storelevel==2)
			{
				addTab(DashboardActivity.tabMfinal, MainActivity.store1,
						StoreThird.class);
			}
		}
		else
		{
			if (DashboardActivity.storelevel == 0) {
				addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0],
						StoreItem.class);
			} else if (DashboardActivity.storelevel == 1) {
				addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0],
						StoreItem2.class);
			} else if (DashboardActivity.storelevel == 2) {
				addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0],
						StoreThird.class);
			}
		}
		
		
		
		// The comparison is exact and case-sensitive, so only the string "true" adds the agenda
		// tab.
		if(DashboardActivity.PlaceisShowEvent.equals("true"))
		{
		if(DashboardActivity.draw[4]==null)
		{
		
			// A category value of exactly 1 selects Event1; any other value selects Event.
			if(DashboardActivity.cat==1L)
			{
			addTab(DashboardActivity.TabAgenda, MainActivity.eventT1,
					Event1.class);
			}
			else
			{
				addTab(DashboardActivity.TabAgenda, MainActivity.eventT1,
						Event.class);
			}
		
		}
		else
		{
			
			if(DashboardActivity.cat==1L)
			{
				addTab(DashboardActivity.TabAgenda, DashboardActivity.draw1[4],
						Event1.class);
			}
			else
			{
				addTab(DashboardActivity.TabAgenda, DashboardActivity.draw1[4],
						Event.class);
			}
		}
		}
		
		if(DashboardActivity.PlaceIsNewsEvent.equals("true"))
		{
			if(DashboardActivity.draw[5]==null)
			{
				addTab(DashboardActivity.TabNews,  MainActivity.news1, News.class);
			}
			else
			{
				addTab(DashboardActivity.TabNews, DashboardActivity.draw1[5], News.class);
			}
		}
		

		
		
		
		// The contact tab is added regardless of any flag; only its icon varies.
		if(DashboardActivity.draw[3]==null)
		{
			
			
		addTab(DashboardActivity.Tabcontactus, MainActivity.contactus1, ContactUs.class);
		
		}
		else
		{
			addTab(DashboardActivity.Tabcontactus, DashboardActivity.draw1[3], ContactUs.class);
		}
		
		
		if(DashboardActivity.PlaceisShowCoupon.equals("true"))
		{
		
			if(DashboardActivity.draw[6]==null){
				addTab(DashboardActivity.TabDiscount,MainActivity.discount1, DiscountCoupon.class);
			}
			else{
				addTab(DashboardActivity.TabDiscount,DashboardActivity.draw1[6], DiscountCoupon.class);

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
		pauseMarker = 11;

	}

	TextView footer;
	DBhelper helper;
	@Override
	protected void onResume() {

		super.onResume();
		helper = new DBhelper(this);
		helper.openDB();
		int footerOption = 0;

		// Reads footer settings from main row 15. Column 0 must parse as an integer, or parseInt
		// throws. If there is no row, the option stays 0 and the footer is hidden.
		Cursor cm = helper.gettMain(15L);

		if (cm.moveToFirst()) {
			do {
				footerOption = Integer.parseInt(cm.getString(0));
				Log.d("main", cm.getString(0));
			} while (cm.moveToNext());
		}

		cm.close();
		helper.closeDB();

		footer = (TextView) findViewById(R.id.footer);
		
		footer.setTextColor(Color.parseColor("#"
				+ DashboardActivity.color_text));
		// Option 1 reads the "footer1" text and option 3 reads "footer3". Any other value,
		// including 2, hides the footer.
		if(footerOption==1)
		{
			helper.openDB();
			Cursor t1=helper.getSingleTradiction2("footer1");
			if(t1.moveToFirst())
			{
				do
				{
					footer.setText(t1.getString(1));
				}
				while(t1.moveToNext());
			}
			t1.close();
			helper.closeDB();
		}
		else if(footerOption==3)
		{
			helper.openDB();
			Cursor t1=helper.getSingleTradiction2("footer3");
			if(t1.moveToFirst())
			{
				do
				{
					footer.setText(t1.getString(1));
				}
				while(t1.moveToNext());
			}
			t1.close();
			helper.closeDB();
		}
		else
		{
			footer.setVisibility(View.GONE);
		}

	}

	/**
	 * Adds a tab with the given label and icon that shows the given activity.
	 * 
	 * @param labelId
	 * @param imageDrawable
	 * @param c
	 */

	public void addTab(String labelId, Drawable imageDrawable, Class<?> c) {
		Log.d ("CheckContacttab", "CheckContactUstab");
		TabHost tabHost = getTabHost();
		Intent intent = new Intent(getBaseContext(), c);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

		// The tab widget is passed as parent for layout parameters, but the view is not attached,
		// because tabHost.addTab attaches it.
		View tabIndicator = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.tab_indicator, getTabWidget(), // tab widget is the
														// parent
				false); // do not attach to the parent
		tabIndicator.setBackgroundColor(Color.parseColor("#"
				+ DashboardActivity.color_nav));

		final TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		title.setTextColor(Color.parseColor("#"
				+ DashboardActivity.color_text));

		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);

		icon.setImageDrawable(new StateDrawable(new Drawable[] { imageDrawable
				}));

		spec.setIndicator(tabIndicator);
		// The tab's content is activity c, launched by this intent when the tab is selected.
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

}
