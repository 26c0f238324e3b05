/*
 * Shows a Google map screen themed with DashboardActivity colours. onCreate reads single text
 * values from several gettMain queries and every event row from getAllEvent2, and turns them into
 * OverlayItem entries in items. DrawOverlaysOnMap then places those entries as pins through
 * MyItemizedOverlay. The DBhelper is opened before each query and closed after it, so no cursor
 * outlives its block. onResume later copies mtitle, loaded in onCreate, into the tab title.
 */
package com.lorlavel;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen. It centres on the "lati"/"long" extras, pins the place from DashboardActivity.lat/lon,
 * and adds one pin for each event row.
 */
public class LocationPage extends MapActivity{

	private MapView mapView;
	private MapController mapControl;
	private GeoPoint geoPoint;	
	
	private List<Overlay> mapOverlays;
	private Drawable dPin;
	private MyItemizedOverlay myItemizedOverlays;
	/**
	 * Read by DrawOverlaysOnMap: false means the next call builds the pin overlay, and true means
	 * it removes the newest pin.
	 */
	private boolean pinsDisplayed = false;
	
	private Button ivBack = null;
	 DBhelper mDB;
	
	/**
	 * Overwritten in onCreate by the intent extras, which default to 0.0 when absent.
	 */
	private double lat=33.65;
	private double lon=111.42; 
	
	String addr;
	String postalCode;
	String cityName;
	
	public ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tap);
		
		RelativeLayout mTopRL=(RelativeLayout)findViewById(R.id.mTopRL);

		// color_bg gets the alpha prefix "ff", so it must be six hex digits for Color.parseColor
		// to accept it; color_text gets only "#" and may carry its own alpha.
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] { 0xffffffff,
               												          0xff111111,
               												          Color.parseColor("#ff"+DashboardActivity.color_bg)}, 0).SetTransparency(10));
		
		mapView = (MapView) findViewById(R.id.mapview);		
		Intent showPin = getIntent();
		
		lat=showPin.getDoubleExtra("lati", 0.0);
		lon=showPin.getDoubleExtra("long", 0.0);
		
		
		ivBack = (Button)findViewById(R.id.mTabTelephone);
		
		ivBack.setBackgroundDrawable(new DrawableGradient2(new int[]{Color.parseColor("#ff"+DashboardActivity.color_bg), 0xff111111,0xffffffff}, 0).SetTransparency(10));
		ivBack.setText("Done");

		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		
			ivBack.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {	
				if(v.getId() == ivBack.getId()){
						
					try {
						LocationPage.this.finish();
	
					} catch (Exception e) {
						}
				}
			}
		});
		
		ivBack.setVisibility(View.VISIBLE);
		
		mapView.setSatellite(false);
		mapView.setTraffic(false);		
		mapView.setBuiltInZoomControls(true);
		
		// Zooms out twelve levels from the map's maximum; for example, a maximum of 21 gives an
		// initial zoom of 9.
		int initZoom = mapView.getMaxZoomLevel()-12;
		mapControl  = mapView.getController();
		mapControl.setZoom(initZoom);		
		
		mDB=new DBhelper(this);

       		mDB.openDB();

		// Each of these loops keeps column 0 of the last row only; an empty result leaves the
		// field null, which string concatenation later prints as "null" in the snippet.
		Cursor csf2=mDB.gettMain(6);
	     
	        if(csf2.moveToFirst()){
	            do{
	               addr=csf2.getString(0);
	             } while (csf2.moveToNext());


	        }
	
	        csf2.close();	       	
	       	mDB.closeDB();

		
	        mDB.openDB();

		Cursor csf1=mDB.gettMain(7);
	     
	        if(csf1.moveToFirst()){
	            do{
	               cityName=csf1.getString(0);
	             } while (csf1.moveToNext());


	        }
	
	        csf1.close();	       	
	       	mDB.closeDB();
	       	
	       	
	       	 mDB.openDB();
     		Cursor csf3=mDB.gettMain(8);
     	     
     	        if(csf3.moveToFirst()){
     	            do{
     	               postalCode=csf3.getString(0);
     	             } while (csf3.moveToNext());


     	        }
     	
     	        csf3.close();	       	
     	       	mDB.closeDB();
     	       	
     	       	
     	        mDB.openDB();
	       	   
	       	Cursor c=mDB.gettMain(2);
	       	
	       	if(c.moveToFirst()){
	               do{
	            	 title=c.getString(0);	                	 
	             } while (c.moveToNext());


	          }
	       	
	       	c.close();
	       	mDB.closeDB();
	       	
	       	 mDB.openDB();
		       	   
		       	// This is the same gettMain(7) query that filled cityName; onResume shows its
		       	// result as the tab title.
		       	Cursor cs1=mDB.gettMain(7);
		       	
		       	if(cs1.moveToFirst()){
		               do{
		            	   mtitle=cs1.getString(0);	                	 
		             } while (cs1.moveToNext());


		          }
		       	
		       	cs1.close();
		       	mDB.closeDB();
	    
		geoPoint = ConvertToGeoPoint(lat,lon);
		mapControl.animateTo(geoPoint);	
		
		mDB.openDB();

	       	try {
	       
	       		// Columns used: 1 name, 9 and 10 latitude and longitude as text, and 11 to 15
	       		// address, details, zip, location and city. The arrays are sized from getCount,
	       		// and moveToNext from the start position visits each row once, so i stays in
	       		// bounds.
	       		allEvents  = mDB.getAllEvent2();
     	
	       		eventNames= new String[allEvents.getCount()];
		       	addresses= new String[allEvents.getCount()];
		       	details= new String[allEvents.getCount()];
		       	zips= new String[allEvents.getCount()];
		       	locations= new String[allEvents.getCount()];
		       	cities= new String[allEvents.getCount()];
		       	
	       		elatitude= new String[allEvents.getCount()];
	           	elongitude= new String[allEvents.getCount()];

	           	int i = 0;
	           	while(allEvents.moveToNext()) {
	       			
	       			eventNames[i] = allEvents .getString(1); 
	       			addresses[i] = allEvents .getString(11);
	       			details[i] = allEvents .getString(12);
	       			zips[i] = allEvents .getString(13);
	       			locations[i] = allEvents .getString(14);
	       			cities[i] = allEvents .getString(15);
	       		
	       			elatitude[i]= allEvents .getString(9);        			
	    			elongitude[i]= allEvents .getString(10);
	    	
	    			
	    			i = i+1;
	       		}
	       		allEvents.close();
	       		mDB.closeDB();

	       	}
	       	catch (Exception e) {
	       		allEvents.close();
	          	mDB.closeDB();
	       }
	       	
	       	try{
		       // The first pin marks DashboardActivity.lat/lon, with addr as its title and "city
		       // postal" as its snippet.
		       items.add(new OverlayItem(ConvertToGeoPoint(DashboardActivity.lat,DashboardActivity.lon), 
						addr,cityName+" "+postalCode));
	       
	       	}
	       catch (Exception e) {
	       }
	        
	    		// The try is inside the loop, so an event whose coordinates fail
	    		// Double.parseDouble, or whose fields are null, is skipped while later events
	    		// still get pins.
	    		for(int i=0;i<elatitude.length;i++){
	    			
	    			try{
	    				String loc=locations[i];
	    				String cit=cities[i];
	    				String zip=zips[i];
	    				String adres=addresses[i];
	    				
	    				// "anyType{}" marks an empty SOAP value
	    				if(zips[i].equals("anyType{}")){
	    					
	    					zip="";
	    					
	    				}
	    				if(locations[i].equals("anyType{}")){
	    					
	    					loc="";
	    					
	    				} if(cities[i].equals("anyType{}")){	    					
	    					cit="";	    					
	    				}if(addresses[i].equals("anyType{}")){
	    					
	    					adres="";
	    					
	    				}
	    				
					// The title puts location and address on two lines; the snippet joins zip and
					// city with no separator, so "1000" and "Town" give "1000Town".
					items.add(new OverlayItem(ConvertToGeoPoint(Double.parseDouble(elatitude[i]),Double.parseDouble(elongitude[i])), 
							loc+"\n"+adres ,zip+cit));
	    				}   			
	    			catch (Exception e) {
	    		}
	    		}
	    		DrawOverlaysOnMap();
	}		

	public void DrawOverlaysOnMap() {
		
		
		int itemCount = items.size();	
		Log.d("elatitude",""+ items.size());
		// The first call wraps every collected item in one MyItemizedOverlay with the red pin.
		// Later calls remove the newest pin instead, and once none are left the flag resets so the
		// next call builds a new overlay.
		if (pinsDisplayed == false) { 
			mapOverlays = mapView.getOverlays();
	
			dPin = this.getResources().getDrawable(R.drawable.red_pin);				
			myItemizedOverlays = new MyItemizedOverlay( this, dPin, mapView);
	
			for(int i = 0; i < itemCount; i++ ) {
			    myItemizedOverlays.addOverlay(items.get(i));
			}
			mapOverlays.add(myItemizedOverlays);
			pinsDisplayed = true;
		} else {
			myItemizedOverlays.removeItem(myItemizedOverlays.size()-1);
			if (myItemizedOverlays.size() < 1)
				pinsDisplayed = false;
		}
		mapView.postInvalidate();
	}

	private GeoPoint ConvertToGeoPoint (double _latitude, double _longitude) {
		// GeoPoint takes microdegrees: 12.25 becomes 12250000, and the int cast drops any fraction
		// of a microdegree toward zero.
		return new GeoPoint((int) (_latitude*1E6), (int) (_longitude*1E6));
	}
	
	
	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this answer; false states that no route is drawn.
		return false;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("LocationPage", "onResume");
		
		TextView tabTitle = (TextView)findViewById(R.id.mTabTitle);
		
		// mtitle was loaded in onCreate, which runs before the first onResume.
		tabTitle.setText(mtitle);
		
	}
	String title;
	String mtitle;

		Cursor allEvents = null;
		String[] eventNames;
		String[] addresses;
		String[] details;
		String[] zips;
		String[] locations;
		String[] cities;
		
		String[] elatitude;            	
	 	String[] elongitude;
	 	

}
