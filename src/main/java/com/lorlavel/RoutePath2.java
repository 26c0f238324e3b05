/*
 * Shows a map screen with a themed header and a Done button that closes the activity. onCreate
 * reads several single values and a list of event rows from DBhelper. It places one marker at the
 * dashboard's coordinates and one marker for each event that can be parsed. Each query opens the
 * database before it and closes it after its cursor is done. onResume later puts mtitle, which
 * onCreate filled, into the header.
 */
package com.lorlavel;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class RoutePath2 extends FragmentActivity{
	String mtitle, subtitle, addr,cityName,postalCode;
	/**
	 * Parallel arrays: index i in every array describes the same event row. They are sized from
	 * the event cursor's row count.
	 */
	String[] latitudes, longitudes,cities,locations,eventNames,details,addresses,zips;
	DBhelper mDB;
	 Cursor allEvents = null;
	 private Button ivBack = null;
	 private double lat=33.65, lon=111.42;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapmain);
		GoogleMap googleMap= ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap() ;
        
        RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.WHITE,
				Color.parseColor("#ff111111"),
				Color.parseColor("#ff"+DashboardActivity.color_bg)
				},0).SetTransparency(10));
		
		ivBack = (Button)findViewById(R.id.mTabTelephone);
								// Uses the same three colours as the header in reverse order, so
								// the button's gradient runs opposite to the bar behind it.
								ivBack.setBackgroundDrawable(new DrawableGradient2(new int[] {
								Color.parseColor("#ff"+DashboardActivity.color_bg),
								Color.parseColor("#ff111111"),
								Color.WHITE
								},0).SetTransparency(10));
		
		ivBack.setText("Done");
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					try{
						finish();
					}
					catch(Exception e){}
				}
			}
		});
		ivBack.setVisibility(View.VISIBLE);
		mDB = new DBhelper(RoutePath2.this);
		mDB.openDB();
		Cursor mCursor = mDB.gettMain(6);
		// The loop leaves only the last row's first column in addr. On an empty cursor addr stays
		// null, and the marker title is then null. The queries for cityName, postalCode, subtitle
		// and mtitle below follow the same pattern.
		if (mCursor.moveToFirst()) {
			do {
				addr = mCursor.getString(0);
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor mC = mDB.gettMain(7);
		if (mC.moveToFirst()) {
			do {
				cityName = mC.getString(0);
			} while (mC.moveToNext());
		}
		mC.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor mC2 = mDB.gettMain(8);
		if (mC2.moveToFirst()) {
			do {
				postalCode = mC2.getString(0);
			} while (mC2.moveToNext());
		}
		mC2.close();
		mDB.closeDB();
		
		mDB.openDB();
		Cursor mC4 = mDB.gettMain(2);
		if (mC4.moveToFirst()) {
			do {
				subtitle= mC4.getString(0);
			} while (mC4.moveToNext());
		}
		
		mC4.close();
		mDB.closeDB();
		mDB.openDB();
		// This is the same gettMain(7) query as cityName, so the header title shown in onResume
		// equals the vendor name.
		Cursor mC3 = mDB.gettMain(7);
		if (mC3.moveToFirst()) {
			do {
				mtitle= mC3.getString(0);
			} while (mC3.moveToNext());
		}
		mC3.close();
		mDB.closeDB();
		
		mDB.openDB();
		try{
		 allEvents= mDB.getAllEvent2();
		// The cursor starts before the first row, so the moveToNext loop fills indexes 0 through
		// count-1 and never overruns these arrays.
		eventNames = new String[allEvents.getCount()];
		addresses = new String[allEvents.getCount()];
		details = new String[allEvents.getCount()];
		zips = new String[allEvents.getCount()];
		
		locations = new String[allEvents.getCount()];
		cities= new String[allEvents.getCount()];
		latitudes= new String[allEvents.getCount()];
		longitudes= new String[allEvents.getCount()];
		
		int ik=0;
		while (allEvents.moveToNext()) {
			eventNames[ik] = allEvents.getString(1);
			addresses[ik] = allEvents.getString(11);
			details[ik] = allEvents.getString(12);
			zips[ik] = allEvents.getString(13);
			locations[ik] = allEvents.getString(14);
			cities[ik] = allEvents.getString(15);
			latitudes[ik] = allEvents.getString(9);
			longitudes[ik] = allEvents.getString(10);
			ik++;
		}
		
		allEvents.close();
		mDB.closeDB();
		}
		catch(Exception e){
			allEvents.close();
			mDB.closeDB();
		}
		// The place marker uses DashboardActivity's coordinates, not this class's lat and lon
		// fields.
		LatLng latLng= new LatLng(DashboardActivity.lat,DashboardActivity.lon)	;
		
		try{
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			googleMap.addMarker(new MarkerOptions().position(latLng).title(addr).snippet(cityName+" "+postalCode));
			// The camera jumps to zoom 15 on the place at once and then animates out to zoom 10
			// over 2000 ms.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
		}catch(Exception e){}
		
		// The try sits inside the loop, so a null field or unparsable coordinate skips only that
		// event's marker.
		for(int p=0;p<latitudes.length;p++){
		try{
			String loc=locations[p];
			String cit=cities[p];
			String zip=zips[p];
			String add=addresses[p];
			// "anyType{}" stands for an empty value
			if(zips[p].equals("anyType{}")){
				zip="";
			}
			if(locations[p].equals("anyType{}")){
				loc="";
			}
			if(cities[p].equals("anyType{}")){
				cit="";
			}
			if(addresses[p].equals("anyType{}")){
				add="";
			}
			LatLng eventPosition = new LatLng(Double.parseDouble(latitudes[p]), Double.parseDouble(longitudes[p]));

			// The snippet joins the cleaned fields without a space between zip and city. For
			// example, address "12 Main", zip "12345" and city "Town" give "12 Main,12345Town".
			googleMap.addMarker(new MarkerOptions().position(eventPosition).title(loc).snippet(add+","+zip+cit));
		}catch(Exception e){}
		}
	}
	@Override
	  protected void onPause() {
	    super.onPause();
	    
	  }
   @Override
   protected void onResume() {
		super.onResume();
		Log.i("LocationPage","onResume");
		TextView title = (TextView) findViewById(R.id.mTabTitle);
		// onCreate runs before the first onResume, so mtitle already holds the last row of its
		// query here, or null if that query returned no rows.
		title.setText(mtitle);
	}
	protected boolean isRouteDisplayed() {
		return false;
	}
}
