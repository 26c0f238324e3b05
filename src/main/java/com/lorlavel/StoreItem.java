/*
 * Starts StoreItemAListZ as this tab group's first child, under the id "StoreItem", when the tab
 * is created.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Store tab for StoreLevel 0; it starts the list of all items.
 */
public class StoreItem extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("StoreItem", new Intent(this, StoreItemAListZ.class));
	}
}
