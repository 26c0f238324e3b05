// Plain stand-in for the Google Maps v1 add-on's MapController: keeps the centre (draws nothing).
package com.google.android.maps;

public class MapController {
	GeoPoint center;

	MapController() {
	}

	/**
	 * The level is neither clamped nor kept, unlike the add-on.
	 */
	public int setZoom(int level) {
		return level;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
