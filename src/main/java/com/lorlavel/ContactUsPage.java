/*
 * Shows a contact screen for one place: onCreate reads the title, street address, city, postal
 * code, recipient mail, phone number and two translated strings from DBhelper, fills the address
 * text, and wires three buttons to mail, route and dial actions. Each read opens the database,
 * runs one query, keeps the value of the last row, closes the cursor and then closes the database.
 * onResume runs after onCreate and before every onPause, and it sets the tab-bar buttons and the
 * translated button labels, so they are refreshed whenever the screen returns. All colours come
 * from hex strings held in DashboardActivity.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ContactUsPage extends Activity {
	private Button ivBack = null;
	Button contact;
	Button book;
	Button call;
	DBhelper mDB;
	TextView address;
	String title;
	String addr;
	double lat;
	double lon;
	String cityName;
	String postalCode;
	
	private Button ivBack1 = null;
	/**
	 * Translated "menu_location" text, loaded in onCreate and used in onResume as the label of
	 * both the book button and the tab-bar telephone button.
	 */
	String mtitle = null;
	/**
	 * Recipient address read from gettMain(11) and handed to sendEpost by the contact button.
	 */
	String annuaire_mail = null;
	String answer_subject = null;
	/**
	 * Phone number read from gettMain(5); it decides whether the call button is visible and fills
	 * the tel: URI.
	 */
	String article_tel = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.contactuspage);
            RelativeLayout rel = (RelativeLayout) findViewById(R.id.reals1);
            RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
			// The "#ff" prefix forces the stored background colour to be opaque, so color_bg must
			// be six hex digits: "336699" gives "#ff336699". The same string with only "#" gives
			// "#336699", and Color.parseColor accepts both forms but throws
			// IllegalArgumentException for any other length.
			mTopRL.setBackgroundDrawable( new DrawableGradient2(new int[]{Color.WHITE, Color.parseColor("#ff111111"), Color.parseColor("#ff"+DashboardActivity.color_bg)}, 0).SetTransparency(10));	
			address = (TextView) findViewById(R.id.address);
			mDB = new DBhelper(this);
			mDB.openDB();
		    // Each lookup in onCreate follows the same steps: open, query, overwrite the field
		    // with column 0 of every row so the last row wins, close the cursor, then close the
		    // database. If a cursor has no rows, its field stays null.
		    Cursor csf = mDB.gettMain(2);
		    if (csf.moveToFirst()) {
		        do {
		           title = csf.getString(0);
		           } while (csf.moveToNext());
		        }
		        csf.close();
		        mDB.closeDB();
		        mDB.openDB();
			Cursor csf2 = mDB.gettMain(6);
		    if (csf2.moveToFirst()) {
		        do {
		           addr = csf2.getString(0);
		           } while(csf2.moveToNext());
		        }
		        csf2.close();
		        mDB.closeDB(); 
		        mDB.openDB();
				Cursor csf1 = mDB.gettMain(7);
			    if (csf1.moveToFirst()) {
			        do {
			           cityName = csf1.getString(0);
			           } while (csf1.moveToNext());
			        }
			        csf1.close();
			        mDB.closeDB();
			        mDB.openDB();
					Cursor csf3 = mDB.gettMain(8);
				    if (csf3.moveToFirst()) {
				        do {
				           postalCode = csf3.getString(0);
				           } while(csf3.moveToNext());
				        }
				        csf3.close();
				        mDB.closeDB();
				        // A missing value, or one equal to the literal "anyType{}", is shown as blank
				        // rather than printed.
				        if(addr == null || addr.equals("anyType{}")){
							addr = "";
						}
				        if(title == null || title.equals("anyType{}")){
				        	title = "";
						}
						if(cityName == null || cityName.equals("anyType{}")){
							cityName = "";
						}
						if(postalCode == null || postalCode.equals("anyType{}")){
							postalCode = "";
						}
						// Three lines: title, then address, then city name and postal code joined by a
						// space.
						address.setText(title+"\n"+ addr+"\n"+cityName+" "+postalCode);
						// The text colour uses a plain "#" prefix, so color_text may carry its own
						// alpha as eight digits or be six digits for an opaque colour.
						address.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
				rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
				mDB.openDB();
			    Cursor c = mDB.gettMain(11);
			    if (c.moveToFirst()) {
			        do {
			           annuaire_mail = c.getString(0);
			           } while (c.moveToNext());
			        }
			        c.close();
			        mDB.closeDB();
			        mDB.openDB();
			 	    // Keyed translation lookups read column 1 rather than column 0. This value
			 	    // becomes the subject of the mail that the contact button opens.
			 	    Cursor css = mDB.getSingleTradiction2("answer_subject");
			 	    if (css.moveToFirst()) {
			 	        do {
			 	        	answer_subject = css.getString(1);
			 	           } while (css.moveToNext());
			 	        }
			 	       css.close();
			 	      mDB.closeDB();
			 	      mDB.openDB();
			   		    Cursor ct = mDB.gettMain(5);
			   		    if (ct.moveToFirst()) {
			   		        do {
			   		           article_tel = ct.getString(0);
			   		         Log.d("telephone", article_tel);
			   		           } while (ct.moveToNext());
			   		        }
			   		   ct.close();
			   		   mDB.closeDB();
			   		   mDB.openDB();
						Cursor cs = mDB.getSingleTradiction2("menu_location");
						if (cs.moveToFirst()) {
							do {
								mtitle = cs.getString(1);
							} while (cs.moveToNext());
						}
						cs.close();
						mDB.closeDB();

		        contact = (Button) findViewById(R.id.contact);
		        //set background color of button
		        contact.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
		        book = (Button) findViewById(R.id.book);
				book.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
				call = (Button) findViewById(R.id.call);
				// The call button is hidden when no number is stored, or that literal instead of one.
				// INVISIBLE still keeps its space in the layout.
				if(article_tel == null || article_tel.equals("anyType{}")){
					call.setVisibility(View.INVISIBLE);
				}
				call.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_nav));
                // Passing "mail" as the type makes sendEpost pick the first mail-capable app whose
                // package or activity name contains that word.
                contact.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                        	sendEpost("mail",answer_subject,annuaire_mail);
                        	
                         }
                 });
                book.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    	// The route screen gets DashboardActivity's coordinates under the extras
                    	// "lati" and "long", not the lat and lon fields of this class.
                    	Intent in = new Intent(ContactUsPage.this, RoutePath3.class);
                    	in.putExtra("lati", DashboardActivity.lat);
						in.putExtra("long", DashboardActivity.lon);
                        startActivity(in);
                     }
             });
                call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    	if(!article_tel.equals("anyType{}")){
                    	// ACTION_DIAL opens the dialer with the number filled in and leaves the
                    	// user to place the call.
                    	Intent intent = new Intent(Intent.ACTION_DIAL);
        				intent.setData(Uri.parse("tel:" + article_tel));
        				startActivity(intent);
                    	}
                     }
             });
           }
	 
	@Override
	protected void onPause() {
	    super.onPause();
	    // ivBack1 is assigned in onResume, which always runs before onPause, so it is set by the
	    // time this line runs.
	    ivBack1.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onResume() {
	    super.onResume();
	   
	    // The back button is looked up and styled again on every resume. Its gradient lists the
	    // same three colours as the top bar, in reverse order.
	    ivBack1 = (Button) findViewById(R.id.mTabBack);
		ivBack1.setBackgroundDrawable( new DrawableGradient2(new int[]{Color.parseColor("#ff"+DashboardActivity.color_bg),Color.parseColor("#ff111111"), Color.WHITE}, 0).SetTransparency(10));	
		ivBack1.setText("Home");
		ivBack1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == ivBack1.getId()) {
					Log.d("onBackPressed","onBackPressed");
					finish();
				}
			}
		});   
		ivBack1.setVisibility(View.VISIBLE);
	   
	    // A label stays null when its key has no row, and setText(null) leaves that button without
	    // text.
	    String contactLabel = null;
	    String callLabel = null;
		mDB.openDB();
		Cursor cs = mDB.getSingleTradiction2("contact_us");
		if (cs.moveToFirst()) {
			do {
				contactLabel = cs.getString(1);
			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();
		mDB.openDB();
		Cursor cs2 = mDB.getSingleTradiction2("call");
		if (cs2.moveToFirst()) {
			do {
				callLabel = cs2.getString(1);
			} while (cs2.moveToNext());
		}
		cs2.close();
		mDB.closeDB();
		contact.setText(contactLabel);
		contact.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		// The book button and the tab-bar telephone button share the menu_location label, and both
		// open route screens: RoutePath3 with coordinates, RoutePath2 without.
		book.setText(mtitle);
		book.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		call.setText(callLabel);
		call.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
		tabTitle.setText(DashboardActivity.Tabcontactus);
		tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		
		
		ivBack = (Button) findViewById(R.id.mTabTelephone);
		ivBack.setText(mtitle);
		ivBack.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == ivBack.getId()) {
					Intent in = new Intent(ContactUsPage.this,RoutePath2.class);
					startActivity(in);
				}
			}
		});
	}
	
	
	/**
	 * Builds an ACTION_SEND intent for message/rfc822 and looks for the first handler whose
	 * lowercased package or activity name contains type; for example, "mail" matches a package
	 * named "org.example.mail". Only on a match are the recipient and subject added and the intent
	 * pinned to that package before the chooser opens. With no match, or no handler at all, the
	 * method returns without showing anything. Because only the app's names are lowercased, type
	 * must be given in lowercase to match.
	 */
	public  void sendEpost(String type ,String subject,String annuaire_mail){
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("message/rfc822");
			
			boolean isExists = false;
			// check if activity for this format exists
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(in, 0);

			if (!resInfo.isEmpty()) {
			    for (ResolveInfo info : resInfo) {
			        if (info.activityInfo.packageName.toLowerCase().contains(type) ||
			                info.activityInfo.name.toLowerCase().contains(type) ) {
			        	// EXTRA_EMAIL expects an array of addresses, so the single recipient is
			        	// wrapped in a one-element array.
			        	in.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{annuaire_mail});
			            in.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			            // Pinning the intent to one package limits the chooser to that app's
			            // activities.
			            in.setPackage(info.activityInfo.packageName);
			            isExists = true;
			            break;
			        }
			    }
			    if(!isExists)
			        return;
			    startActivity(Intent.createChooser(in, "Email"));
			}

		}
	
}
