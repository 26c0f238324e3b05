/*
 * Routes every marker tap on the map overlay through onBalloonTap, so a subclass only overrides
 * that one hook; unless it does, every tap reports false, meaning not handled.
 */
package com.lorlavel;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * Itemized overlay whose item taps are handed to onBalloonTap.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
	}

	@Override
	protected boolean onTap(int index) {
		return onBalloonTap(index);
	}

	protected boolean onBalloonTap(int index) {
		return false;
	}
}
