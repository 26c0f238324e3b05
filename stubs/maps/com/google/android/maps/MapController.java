// Plain stand-in for the Google Maps v1 add-on' MapController: keeps the zoom and centre (draws nothing).
package com.google.android.maps;

public class MapController {
	int zoom;
	GeoPoint center;

	MapController() {
	}

	public int setZoom(int level) {
		return zoom = level;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}
