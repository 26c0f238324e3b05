/*
 * Builds a tab screen where each tab starts its own activity. Which tabs appear, their labels,
 * icons and colours and which store activity is used all come from static fields in
 * DashboardActivity, which must be set before this activity starts. onCreate adds the tabs in a
 * fixed order (store, events, news, contact us, coupon) through addTab, which inflates a coloured
 * indicator and then picks the selected tab from tabWeight. onResume reads the footer option and
 * its text from the local database through DBhelper, then shows or hides the footer.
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

@SuppressWarnings("deprecation")
public class AAaa extends TabActivity {

	static String storeLabel = null;
	static String discountLabel = null;
	static String eventLabel = null;
	static String contactLabel = null;
	int kl = 0;
	int v;
	boolean dialogShown = false;
	RelativeLayout rv;
	ImageView image1;
	TextView tabTitle, footer, tab;
	DBhelper mDB;
	String reqs = null;
	boolean bol = false;
	AlertDialog alert_back;
	Button gallery;
	TabHost tabHost;
	String[] mainDatas;
	byte[] logoImage;
	Button v1;
	Button v2;
	static boolean Event;
	static boolean item;
	private ArrayList<LocationItem> locationItems;
	/**
	 * Holds 0, 5 or 10: onCreate adds 5 for each of the events and news tabs it shows, and addTab
	 * turns the total into the index of the tab to select.
	 */
	int tabWeight = 0;
	public static String rslt = "";
	ProgressDialog pDialog;
	SessionManager session;
	String udate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		TabWidget tw = (TabWidget) findViewById(android.R.id.tabs);
		// color_nav is stored without the leading '#', so it must be six or eight hex digits;
		// Color.parseColor throws IllegalArgumentException on anything else.
		tw.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));

		final TabHost tabHost = getTabHost();

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				Log.d("count", "" + tabHost.getTabWidget().getChildCount());

				for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
					if (i == tabHost.getCurrentTab()) {

						View t2 = LayoutInflater.from(getBaseContext()).inflate(R.layout.tab_indicator, getTabWidget(), false);

						ImageView iv2 = (ImageView) t2.findViewById(R.id.icon);

					}
				}
			}
		});

		// Each draw1 slot holds an optional icon override: 0 store, 3 contact us, 4 events, 5
		// news, 6 coupon. A null slot falls back to the matching MainActivity default icon.
		if (DashboardActivity.draw1[0]==null) {
			// storelevel 0, 1 or 2 picks StoreItem, StoreItem2 or StoreThird. Any other value adds
			// no store tab, which moves every later tab down one index.
			if (DashboardActivity.storelevel == 0) {
				addTab(DashboardActivity.tabMfinal, MainActivity.store1, StoreItem.class);

			}

			else {
				if (DashboardActivity.storelevel == 1) {

					addTab(DashboardActivity.tabMfinal, MainActivity.store1, StoreItem2.class);

				}

				else {
					if (DashboardActivity.storelevel == 2) {

						addTab(DashboardActivity.tabMfinal, MainActivity.store1, StoreThird.class);

					}
				}
			}
		}else {
			if (DashboardActivity.storelevel == 0) {
				addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreItem.class);

			}

			else {
				if (DashboardActivity.storelevel == 1) {

					addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreItem2.class);

				}

				else {
					if (DashboardActivity.storelevel == 2) {

						addTab(DashboardActivity.tabMfinal, DashboardActivity.draw1[0], StoreThird.class);

					}
				}
			}
		}

		// The flag is compared with the exact text "true", so values such as "TRUE" or "1" leave
		// the events tab out.
		if (DashboardActivity.PlaceisShowEvent.equals("true")) {
			// tabWeight must be raised before the events tab is added, because addTab reads it to choose
			// the selected tab.
			tabWeight += 5;
			if( DashboardActivity.draw1[4]==null){
				// cat equal to 1 opens Event1 instead of Event; the label and icon are the same
				// either way.
				if (DashboardActivity.cat == 1L) {
					addTab(DashboardActivity.TabAgenda, MainActivity.eventT1, Event1.class);

				} else {
					addTab(DashboardActivity.TabAgenda, MainActivity.eventT1, Event.class);

				}	
			}else{
				if (DashboardActivity.cat == 1L) {
					addTab(DashboardActivity.TabAgenda, DashboardActivity.draw1[4], Event1.class);

				} else {
					addTab(DashboardActivity.TabAgenda, DashboardActivity.draw1[4], Event.class);

				}	
			}

		}
		// Raised before the news tab is added, for the same reason as the events tab; with both
		// tabs shown, tabWeight reaches 10.
		if (DashboardActivity.PlaceIsNewsEvent.equals("true")) {
			tabWeight += 5;
			if( DashboardActivity.draw1[5]==null){
			addTab(DashboardActivity.TabNews, MainActivity.news1, News.class);
			}else
				addTab(DashboardActivity.TabNews,  DashboardActivity.draw1[5], News.class);
		}
		
		// After the store tab, contact us is the only tab added unconditionally, so the index that
		// addTab selects is always meant to land on it.
		if( DashboardActivity.draw1[3]==null){
		addTab(DashboardActivity.Tabcontactus, MainActivity.contactus1, ContactUs.class);
		}else{
			addTab(DashboardActivity.Tabcontactus, DashboardActivity.draw1[3], ContactUs.class);
		}
		// Added last, so when shown it sits at the end of the bar; its own addTab call selects
		// contact us again.
		if (DashboardActivity.PlaceisShowCoupon.equals("true")) {

			if( DashboardActivity.draw1[6]==null){
				addTab(DashboardActivity.TabDiscount, MainActivity.discount1, DiscountCoupon.class);
			}else{
				addTab(DashboardActivity.TabDiscount, DashboardActivity.draw1[6], DiscountCoupon.class);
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

		// A new DBhelper is created on every resume, and each query opens the database and closes
		// it again around its cursor.
		mDB = new DBhelper(this);
		mDB.openDB();
		//////////////////// footer settings////////////
		int footeroption = 0;
		// Main setting 15 is the footer option. With several rows the last one wins, with no rows
		// it stays 0, and non-numeric text makes Integer.parseInt throw NumberFormatException.
		Cursor c1 = mDB.gettMain(15);
		if (c1.moveToFirst()) {
			do {
				footeroption = Integer.parseInt(c1.getString(0));
				Log.d("main", c1.getString(0));
			} while (c1.moveToNext());

		}
		c1.close();
		mDB.closeDB();
		footer = (TextView) findViewById(R.id.footer);
		footer.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		// Option 1 shows the "footer1" translation and option 3 the "footer3" one; 0, 2 or any
		// other value hides the footer. For example, a stored "3" shows column 1 of the footer3
		// row.
		if (footeroption == 1) {
			mDB.openDB();
			Cursor c2 = mDB.getSingleTradiction2("footer1");
			if (c2.moveToFirst()) {
				do {
					// Column 1 holds the footer text. With several rows the last one is shown;
					// with none, the footer keeps whatever text it already had.
					footer.setText(c2.getString(1));
				} while (c2.moveToNext());

			}
			c2.close();
			mDB.closeDB();
		} else if (footeroption == 3) {

			mDB.openDB();
			Cursor c2 = mDB.getSingleTradiction2("footer3");
			if (c2.moveToFirst()) {
				do {
					footer.setText(c2.getString(1));
				} while (c2.moveToNext());

			}
			c2.close();
			mDB.closeDB();
		} else {
			footer.setVisibility(View.GONE);

		}
	}

	/**
	 * Adds one tab that starts activity c, labelled labelId, with drawableId as its icon. The
	 * tab's tag is "tab" plus the label, so the label "News" gives "tabNews". The indicator is
	 * inflated from tab_indicator and coloured from DashboardActivity's nav and text colours.
	 */
	public void addTab(String labelId, Drawable drawableId, Class<?> c) {
		Log.d("CheckContacttab", "CheckContactUstab");
		
			final TabHost tabHost = getTabHost();

			Intent intent = new Intent(getBaseContext(), c);
			TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

			View tabIndicator = LayoutInflater.from(getBaseContext()).inflate(R.layout.tab_indicator, getTabWidget(),
					false);

			tabIndicator.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));

			TextView title = (TextView) tabIndicator.findViewById(R.id.title);
			title.setText(labelId);
			title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
			StateDrawable states = new StateDrawable(
					new Drawable[] { drawableId });
			icon.setImageDrawable(states);
			spec.setIndicator(tabIndicator);
			spec.setContent(intent);
			tabHost.addTab(spec);
			// The selection is reset after every added tab, so the last call wins. With the store
			// tab at index 0, tabWeight points at contact us: events and news (10) put it at 3, one of
			// them (5) at 2, and neither (0) at 1. The coupon tab after it leaves tabWeight unchanged.
			if (tabWeight == 10)
				tabHost.setCurrentTab(3);
			else {
				if (tabWeight == 5)
					tabHost.setCurrentTab(2);
				else {
					tabHost.setCurrentTab(1);
				}
			}

	}

	@Override
	public void setDefaultTab(int index) {
		super.setDefaultTab(index);
	}

}
