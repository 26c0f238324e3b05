/*
 * Opens the contact page as the first child activity of this tab group, under the id "ContactUs".
 */
package com.lorlavel;

import android.content.Intent;
import android.os.Bundle;

/**
 * Contact tab; it starts the contact page.
 */
public class ContactUs extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("ContactUs", new Intent(this, ContactUsPage.class));
	}
}
