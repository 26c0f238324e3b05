/*
 * Shows a feedback form. The user enters their address and a question, and the send button fills a
 * stored body template with both and hands the result to a mail app, addressed to the stored
 * contact mail. onCreate loads the confirmation text, subject, body template and recipient from
 * DBhelper. onResume reloads the hints, button label and tab title and sets up the back button.
 * Each database read opens the database, queries it, keeps the last row's value and closes it
 * again.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ContactUsScreen extends Activity {
	EditText myanswer;
	EditText myemail;
	Button send;
	/**
	 * Recipient read from gettMain(11), the same source the contact page uses.
	 */
	String annuaire_mail = null;
	String article_tel = null;
	DBhelper mDB;
	String answer_subject = null;
	/**
	 * Template holding the placeholders EMAIL and QUESTION; answer_bodyo receives the filled copy
	 * on each send.
	 */
	String answer_body = null;
	String answer_bodyo = null;
	/**
	 * Text of the toast shown after a chooser opens.
	 */
	String answer_send = null;
	
	private Button ivBack = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactusscreen);
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
		rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable( new DrawableGradient2(new int[]{Color.WHITE, Color.parseColor("#ff111111"), Color.parseColor("#ff"+DashboardActivity.color_bg)}, 0).SetTransparency(10));

		mDB = new DBhelper(this);
		
		myanswer = (EditText) findViewById(R.id.message);
		myemail = (EditText) findViewById(R.id.myemail);
		send = (Button) findViewById(R.id.emailsend);
		send.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
		send.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		mDB.openDB();
  	    Cursor cse = mDB.getSingleTradiction2("answer_send");
  	    if (cse.moveToFirst()) {
  	        do {
  	        	answer_send = cse.getString(1);
  	           } while (cse.moveToNext());
  	        }
  	       cse.close();
  	      mDB.closeDB();
		mDB.openDB();
		Cursor css = mDB.getSingleTradiction2("answer_subject");
		if (css.moveToFirst()) {
			do {
				answer_subject = css.getString(1);
			} while (css.moveToNext());
		}
		css.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor csb = mDB.getSingleTradiction2("answer_body");
		if (csb.moveToFirst()) {
			do {
				answer_body = csb.getString(1);
			} while (csb.moveToNext());
		}
		csb.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor c = mDB.gettMain(11);
		if (c.moveToFirst()) {
			do {
				annuaire_mail = c.getString(0);
			} while (c.moveToNext());
		}
		c.close();
		mDB.closeDB();
		
		send.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
   	         String email = myemail.getText().toString();
   	          String message = myanswer.getText().toString(); 
   	          answer_bodyo = answer_body.replace("EMAIL", email).replace("QUESTION", message);
				
				// Without a matching mail app nothing is sent, so no confirmation shows and the
				// message stays.
				if(!sendEpost("mail",answer_subject,answer_bodyo,annuaire_mail))
					return;
				// The toast confirms only that the chooser opened, not that mail was delivered.
				// Only the question field is cleared, so the address stays filled for the next
				// message.
				Toast toast=Toast.makeText(getApplicationContext(), answer_send, Toast.LENGTH_LONG);
   	            toast.show();
				myanswer.setText("");

			}

		});
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // ivBack is assigned in onResume, which always precedes onPause.
	    ivBack.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String titleLabel = null;
		String messageHint = null;
		String emailHint = null;
		String sendLabel = null;
		mDB.openDB();
		Cursor csA = mDB.getSingleTradiction2("my_answer");
		if (csA.moveToFirst()) {
			do {
				messageHint = csA.getString(1);
			} while (csA.moveToNext());
		}
		csA.close();
		mDB.closeDB();
		mDB.openDB();
	    // Numeric lookups read column 0, unlike the keyed getSingleTradiction2 lookups, which read
	    // column 1.
	    Cursor cs1 = mDB.getSingleTradiction(14);
	    if (cs1.moveToFirst()) {
	        do {
	        	emailHint = cs1.getString(0);
	           } while (cs1.moveToNext());
	        }
	        cs1.close();
	        mDB.closeDB();
	        mDB.openDB();
		Cursor cs2 = mDB.getSingleTradiction2("send");
		if (cs2.moveToFirst()) {
			do {
				sendLabel = cs2.getString(1);
			} while (cs2.moveToNext());
		}

		cs2.close();
		mDB.closeDB();
		// A hint or label left null by an empty cursor shows nothing.
		myanswer.setHint(messageHint);
		myemail.setHint(emailHint);
		send.setText(sendLabel);
		mDB.openDB();
	    Cursor cs = mDB.getSingleTradiction(8);
	    if (cs.moveToFirst()) {
	        do {
	        	titleLabel = cs.getString(0);
	           } while (cs.moveToNext());
	        }
	        cs.close();
	        mDB.closeDB();
		
		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setText(titleLabel);
		ivBack = (Button) findViewById(R.id.mTabBack);
		ivBack.setBackgroundDrawable( new DrawableGradient2(new int[]{Color.parseColor("#ff"+DashboardActivity.color_bg),Color.parseColor("#ff111111"), Color.WHITE}, 0).SetTransparency(10));	
		ivBack.setText("Back");
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					// RESULT_OK reaches an activity that started this screen for a result;
					// returning any other way yields the default result.
					setResult(RESULT_OK);
					finish();

				}
			}
		});
		ivBack.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Same app matching as ContactUsPage.sendEpost, but also attaches body as EXTRA_TEXT, and
	 * returns true only when the chooser was opened.
	 */
	public  boolean sendEpost(String type ,String subject,String body ,String annuaire_mail){
		Intent in = new Intent(Intent.ACTION_SEND);
		in.setType("message/rfc822");
		
		boolean isExists = false;
		// check if activity for this format exists
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(in, 0);

		if (!resInfo.isEmpty()) {
		    for (ResolveInfo info : resInfo) {
		        if (info.activityInfo.packageName.toLowerCase().contains(type) ||
		                info.activityInfo.name.toLowerCase().contains(type) ) {
		        	in.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{annuaire_mail});
		            in.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		            // Unlike the contact page's version, this also adds the filled template as
		            // EXTRA_TEXT.
		            in.putExtra(android.content.Intent.EXTRA_TEXT, body);
		            in.setPackage(info.activityInfo.packageName);
		            isExists = true;
		            break;
		        }
		    }
		    if(!isExists)
		        return false;
		    startActivity(Intent.createChooser(in, "Email"));
		    // The true result means the chooser was shown; the caller uses it to decide whether to
		    // confirm and clear the form.
		    return true;
		}
		return false;

	}
}
