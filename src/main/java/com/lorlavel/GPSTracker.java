/*
 * Wraps the system LocationManager to report whether a provider is on, read a cached position and
 * prompt the user to turn location on. No updates are ever requested: each getter asks the
 * providers again for their last known fix. Latitude and longitude therefore come from separate
 * reads and can belong to different fixes.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known position from the GPS or network provider.
 */
public class GPSTracker {

	private final Context mContext;
	private final LocationManager locationManager;

	public GPSTracker(Context context) {
		mContext = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean canGetLocation() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	// GPS first, then network; null when no enabled provider has a fix.
	private Location getLocation() {
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.isProviderEnabled(provider)) {
				Location location = locationManager.getLastKnownLocation(provider);
				// A disabled GPS, or one without a cached fix, falls through to the network
				// provider.
				if (location != null)
					return location;
			}
		}
		return null;
	}

	public double getLatitude() {
		Location location = getLocation();
		// With no fix the result is 0, so callers cannot tell a missing position from a real zero
		// coordinate; canGetLocation being true does not guarantee a fix.
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLongitude();
	}

	/** Offers to open the location settings; Cancel just closes the dialog. */
	public void showSettingsAlert() {
		// An AlertDialog needs a window, so mContext must be an Activity for show() to work.
		new AlertDialog.Builder(mContext)
				.setTitle("GPS settings")
				.setMessage("GPS is not enabled. Do you want to go to settings menu?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Starts the system location settings screen from the stored context; the
						// dialog closes on its own after either button.
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
