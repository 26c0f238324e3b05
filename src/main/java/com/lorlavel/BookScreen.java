/*
 * Shows a reservation form for people, date, time and phone, and sends it by email. onCreate loads
 * the mail subject, the confirmation text and the body template from translation rows, and the
 * recipient address from main setting 11. onResume fills the field labels, the title and the back
 * button. On send, the placeholders NB, DATE, TIME and PHONE in the template are replaced by the
 * typed text, and sendEpost hands the message to an installed mail app; a toast then confirms the
 * send and the fields are cleared.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class BookScreen extends Activity {

	TextView peoplet, datet, timet, phonet;
	EditText people, date, time, phone;
	DBhelper mDB;
	Button send;
	private Button ivBack = null;
	String annuaire_mail = null;
	String book_subject = null;
	String book_body = null;
	String book_send = null;
	/**
	 * Holds the last filled-in body. book_body stays the template, so each send starts again from
	 * the placeholders.
	 */
	String book_bodyo=null;
	@Override
	public
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookscreen);
		LinearLayout rel = (LinearLayout) findViewById(R.id.reals1);
		RelativeLayout mTopRL=(RelativeLayout) findViewById(R.id.mTopRL);
		// The "ff" prefix forces full opacity, so color_bg must be exactly six hex digits for
		// Color.parseColor to accept it.
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff"+DashboardActivity.color_bg), -0xeeeeef, 0xffffffff }, 0)
				.SetTransparency(10));
	
		rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));

		mDB = new DBhelper(this);

		people = (EditText) findViewById(R.id.rpPeople);
		date = (EditText) findViewById(R.id.rpDate);
		time = (EditText) findViewById(R.id.rpTime);
		phone = (EditText) findViewById(R.id.rpPhoneNumber);
		send = (Button) findViewById(R.id.rpSendReservation);
		send.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
		send.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		send.setTextColor(Color.WHITE);
		peoplet=(TextView)findViewById(R.id.rpPeoplet);
		peoplet.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		datet=(TextView)findViewById(R.id.rpDatet);
		datet.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		timet=(TextView)findViewById(R.id.rpTimet);
		timet.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		phonet=(TextView)findViewById(R.id.rpPhoneNumbert);
		phonet.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		mDB.openDB();
		// Translation 30 is the mail subject. The loop keeps the last row; with no rows the field
		// stays null.
		Cursor c2 = mDB.getSingleTradiction(30);
		if (c2.moveToFirst()) {
			do {
				book_subject = c2.getString(0);
			} while (c2.moveToNext());

		}
		c2.close();
		mDB.closeDB();

		mDB.openDB();
		// Translation 29 is the text of the toast shown after a send.
		Cursor c6 = mDB.getSingleTradiction(29);
		if (c6.moveToFirst()) {
			do {
				book_send = c6.getString(0);
			} while (c6.moveToNext());

		}
		c6.close();
		mDB.closeDB();

		mDB.openDB();
		// Translation 31 is the body template. If it has no row, book_body stays null and the send
		// click throws NullPointerException at replace.
		Cursor c4 = mDB.getSingleTradiction(31);
		if (c4.moveToFirst()) {
			do {
				book_body = c4.getString(0);
			} while (c4.moveToNext());

		}
		c4.close();
		mDB.closeDB();
		mDB.openDB();
		// Main setting 11 is the recipient address, passed to the mail app as EXTRA_EMAIL.
		Cursor c3 = mDB.gettMain(11);
		if (c3.moveToFirst()) {
			do {
				annuaire_mail = c3.getString(0);
			} while (c3.moveToNext());

		}
		c3.close();
		mDB.closeDB();

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			
				final String NB_PERSONS = "NB";
				final String DATE = "DATE";
				final String TIME = "TIME";
				final String PHONE = "PHONE";
				String peopleText = people.getText().toString();
				String dateText = date.getText().toString();
				String timeText = time.getText().toString();
				String phoneText = phone.getText().toString();
				 // The replacements run in order and match literal text, so typed text that
				 // contains a later placeholder is replaced too: a date typed as "TIME" ends up as
				 // the time text.
				 book_bodyo = book_body.replace(NB_PERSONS, peopleText).replace(DATE, dateText)
						.replace(TIME, timeText).replace(PHONE, phoneText);
				// Without a matching mail app nothing is sent, so no confirmation shows and the
				// fields keep what was typed.
				if (!sendEpost("mail", book_subject,
						book_bodyo, annuaire_mail)) {
					return;
				}
				// Reached only after sendEpost has opened the chooser, so the fields are cleared
				// even if the user then cancels it.
				Toast.makeText(getApplicationContext(), book_send, Toast.LENGTH_LONG).show();
				people.setText("");
				date.setText("");
				time.setText("");
				phone.setText("");
			}
		});

	}
	

	@Override
	protected void onPause() {
		super.onPause();

		// ivBack is only assigned in onResume, which always runs before
		// onPause.
		ivBack.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		send.setTextColor(Color.WHITE);
		// Only indexes 0 to 4 are filled; a missing translation leaves its label null.
		String[] lang = new String[6];

		// translations 16..20: labels for people, date, time, phone and the send button
		for (int i = 16; i < 21; i++) {
			mDB.openDB();
			Cursor c2 = mDB.getSingleTradiction(i);
			if (c2.moveToFirst()) {
				do {
					lang[i - 16] = c2.getString(0);
				} while (c2.moveToNext());

			}
			c2.close();
			mDB.closeDB();

		}
		peoplet.setText(lang[0]);
		datet.setText(lang[1]);
		timet.setText(lang[2]);
		phonet.setText(lang[3]);
		send.setText(lang[4]);
		String tabTitleText = null;
		mDB.openDB();
		// Translation 11 is the screen title.
		Cursor c2 = mDB.getSingleTradiction(11);
		if (c2.moveToFirst()) {
			do {
				tabTitleText = c2.getString(0);
			} while (c2.moveToNext());

		}
		c2.close();
		mDB.closeDB();

		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setText(tabTitleText);
		tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));

		// ivBack is looked up and restyled on every resume, and made visible again at the end
		// because onPause hides it.
		ivBack = (Button) findViewById(R.id.mTabBack);
		ivBack.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff"+DashboardActivity.color_bg), -0xeeeeef, 0xffffffff }, 0)
				.SetTransparency(10));
		ivBack.setText("Back");
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		ivBack.setVisibility(Button.VISIBLE);
	}

	/**
	 * Picks the first email handler whose lowercase package or class name contains type,
	 * pins the intent to that package, opens the chooser and returns true. With no handler or no
	 * match it returns false without sending anything.
	 */
	public boolean sendEpost(String type, String subject, String body, String to) {
		boolean success = false;
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With the message/rfc822 type, queryIntentActivities returns only apps that accept email
		// messages.
		intent.setType("message/rfc822");

		PackageManager manager = getPackageManager();
		List<ResolveInfo> resInfo = manager.queryIntentActivities(intent, 0);
		if (resInfo.isEmpty()) {
			return false;
		}

		for (ResolveInfo resolveInfo : resInfo) {
			String packageName = resolveInfo.activityInfo.packageName;
			String className = resolveInfo.activityInfo.name;
			// Only the package and class names are lowercased, so type must be passed in
			// lowercase: "mail" matches a package name containing "Mail" or "mail".
			if (packageName.toLowerCase().contains(type)
					|| className.toLowerCase().contains(type)) {
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, body);
				// Pinning the package makes the chooser list only activities from the matched app.
				intent.setPackage(packageName);

				success = true;
				break;
			}
		}
		if (!success) {
			return false;
		}
		startActivity(Intent.createChooser(intent, "Email"));
		return true;
	}
}
