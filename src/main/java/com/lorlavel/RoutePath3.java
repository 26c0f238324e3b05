/*
 * Shows a map with markers at the device's current position and at a destination passed in the
 * intent, and draws the driving route between them as a blue line. onCreate styles the header,
 * reads the header title from the database, reads the destination extras, gets the current fix
 * from GPSTracker and then builds the map. onResume later puts the stored title into the header.
 */
package com.lorlavel;

import android.content.Intent;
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
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Shows a map with the driving route from the current position to a
 * selected location.
 */

public class RoutePath3 extends FragmentActivity  {

	private Button ivBack = null;
	private double lat;

	/**
	 * lat and lon come from the intent extras "lati" and "long", and each is 0 when its extra is
	 * absent.
	 */
	private double lon;

	String mtitle, destinationTitle;
	DBhelper mDB;

	GPSTracker gps;

	/**
	 * These hold the current position from GPSTracker. When no location can be obtained they keep
	 * their default 0.0, so the current marker and the route start at 0,0.
	 */
	double latitude;
	double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapmain);

		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		// The third stop puts the alpha byte ff in front of the hex string in
		// DashboardActivity.color_bg, so that string must hold six hex digits or Color.parseColor
		// throws.
		int[] topColors = { Color.WHITE, 0xFF111111, Color.parseColor("#ff"+DashboardActivity.color_bg) };
		mTopRL.setBackgroundDrawable(new DrawableGradient2(topColors, 0).SetTransparency(10));

		mDB = new DBhelper(this);
			mDB.openDB();
			// Each row overwrites mtitle, so the first column of the last row wins. An empty
			// result leaves mtitle null.
			Cursor cs1 = mDB.gettMain(7);
			if (cs1.moveToFirst()) {
				do {
					mtitle = cs1.getString(0);
				} while (cs1.moveToNext());
			}
			cs1.close();
			mDB.closeDB();

		Intent intent = getIntent();
		lat = intent.getDoubleExtra("lati", 0);
		lon = intent.getDoubleExtra("long", 0);
		destinationTitle = intent.getStringExtra("mtitle1");
		
			ivBack = (Button) findViewById(R.id.mTabTelephone);
				int[] backColors = {Color.parseColor("#ff"+DashboardActivity.color_bg), 0xFF111111, Color.WHITE};
			    ivBack.setBackgroundDrawable(new DrawableGradient2(backColors, 0).SetTransparency(10));
				
			    
			    ivBack.setText("Done");
			    ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));		

			
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					try {
						finish();
					} catch (Exception e) {
					}
				}
			}
		});
		ivBack.setVisibility(Button.VISIBLE);

		gps = new GPSTracker(this);

		// check if GPS enabled
		if (gps.canGetLocation()) {

			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

		} else {
			// can't get location
			// GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}

		// All the map calls sit in the try below. If the fragment returns no map, the exception is
		// swallowed and the screen shows neither markers nor route.
		GoogleMap googleMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		LatLng latLng = new LatLng(latitude, longitude);

		LatLng destination = new LatLng(lat, lon);

		try {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			googleMap.addMarker(new MarkerOptions()
					.position(latLng).title("current position "));

			googleMap.addMarker(new MarkerOptions()
					.position(destination).title(destinationTitle));

			GMapV2Direction direction = new GMapV2Direction();
			// The route document is requested for the two points in driving mode, and getDirection
			// turns it into the ordered points that the polyline joins.
			Document doc = direction.getDocument(latLng, destination,
					"driving");

			ArrayList<LatLng> directionPoint = direction.getDirection(doc);
			PolylineOptions rectLine = new PolylineOptions().width(3).color(
					Color.BLUE);

			for (int i = 0; i < directionPoint.size(); i++) {
				rectLine.add(directionPoint.get(i));
			}
			googleMap.addPolyline(rectLine);
			// The camera is first centred on the current position at zoom 15, then animated out to
			// zoom 10 over 2000 ms.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
			
			// Animate the camera to zoom level 10.
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
		} catch (Exception e) {
		}

	} 
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("LocationPage", "onResume");
		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);

		tabTitle.setText(mtitle);


	}
}
