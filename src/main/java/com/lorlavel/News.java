/*
 * Starts NewsList as the first child of this tab group when the tab is created.
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * News tab; it starts the news list.
 */
public class News extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("News", new Intent(this, NewsList.class));
	}
}
