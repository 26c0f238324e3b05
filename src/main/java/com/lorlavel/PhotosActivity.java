/*
 * Shows the photos_layout screen and does nothing beyond setting that content.
 */
package com.lorlavel;

import android.app.Activity;
import android.os.Bundle;

public class PhotosActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photos_layout);
	}
}
