/*
 * Starts DisplayAllImages as this tab group's first child when the tab is created, so the tab
 * opens on the picture gallery.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * GalleryMainActivity's Home tab; it starts the picture gallery.
 */
public class Gallerys extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("Gallerys", new Intent(this, DisplayAllImages.class));
	}
}
