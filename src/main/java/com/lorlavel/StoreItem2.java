/*
 * Starts StoreItemPage2 as the first child of this tab group, under the id "StoreItem2", when the
 * tab is created.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Store tab for StoreLevel 1; it starts the sub-themes of the first theme.
 */
public class StoreItem2 extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("StoreItem2", new Intent(this, StoreItemPage2.class));
	}
}
