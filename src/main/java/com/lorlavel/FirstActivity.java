/*
 * Starts DashboardActivity as the first child of this tab group, so the tab opens on the
 * dashboard; later screens are pushed onto the group with startChildActivity.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * MainActivity's hidden Home tab; it starts the dashboard as its first child.
 */
public class FirstActivity extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("FirstActivity", new Intent(this, DashboardActivity.class));
	}
}
