// Plain stand-in for the Google Maps v1 add-on's MapActivity (draws nothing).
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
