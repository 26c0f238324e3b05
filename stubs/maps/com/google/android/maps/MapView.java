// Plain stand-in for the Google Maps v1 add-on's MapView: an empty FrameLayout that keeps its overlays and centre (draws nothing).
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSatellite(boolean on) {
	}

	public void setTraffic(boolean on) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * Fixed here; the add-on's varies.
	 */
	public int getMaxZoomLevel() {
		return 21;
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * Null before animateTo; the add-on always gives a centre.
	 */
	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
