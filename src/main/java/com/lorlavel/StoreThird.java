/*
 * Starts StoreThemeScreen as this tab group's first child, under the id "StoreThird", when the tab
 * is created.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Store tab for StoreLevel 2; it starts the list of themes.
 */
public class StoreThird extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("StoreThird", new Intent(this, StoreThemeScreen.class));
	}
}
