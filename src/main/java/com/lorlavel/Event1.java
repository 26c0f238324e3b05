/*
 * Starts EventAListO, the event list of a single category, as this tab group's first child
 * activity when the tab is created.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Agenda tab for exactly one event category; it starts that category's events.
 */
public class Event1 extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("Event1", new Intent(this, EventAListO.class));
	}
}
