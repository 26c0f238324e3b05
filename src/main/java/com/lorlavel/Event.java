/*
 * Starts the event category list, EventList, as this tab group's first child activity when the tab
 * is created.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Agenda tab for several event categories; it starts the category list.
 */
public class Event extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("Event", new Intent(this, EventList.class));
	}
}
