/*
 * Shows a splash background and starts LoadingTask, then opens MainActivity and closes itself when
 * the task reports back. The third session flag marks whether the first-run branch has completed.
 * On later runs the splash image comes from the database. On a first run it is downloaded when a
 * network is up and read from the database otherwise, and the static data arrays are allocated
 * then. After the first-run branch the flag is set, whatever happened inside it.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.util.ByteArrayBuffer;

public class SplashActivity extends Activity implements LoadingTask.LoadingTaskFinishedListener {



	byte[] logoImage;
	static ArrayList<HashMap> arrTradiction ;
	static HashMap<String, String> item ;

	static ArrayList<Integer> arrsubid ;

	/**
	 * The static arrays outlive the activity instance and are allocated only on a first run with a
	 * network, with 100 slots each, or 200 for magasinid1 and the item arrays. Otherwise they stay
	 * as they were.
	 */
	static String MagasinLevelName[];
	static String eventcount[];
	static String magasinid[];
	static String magasinid1[];
	static String arrsubidn[] ;
	static ArrayList<String> arrsubname ;
	static String MagasinItemName[] ;
	static String MagasinItemDesc[] ;
	static String MagasinItemPrice[] ;
	static String MagasinItemRef[] ;
	static String MagasinItemuRL[] ;
	static ArrayList<String> MagasinItemImage ;
	static String EventTitle[] ;
	static String EventId[] ;
	static String EventDescription[];
	static String LocationDateStart[] ;
	static String LocationDateEnd[] ;
	static ArrayList<String> EventPhoto ;
	static String NewsId[] ;
	static String NewsDate[] ;
	static String NewsTitle[] ;
	static String NewsDescription[] ;
	static String EventUrl[] ;
	static String BookUrl[] ;

	static String Elatitude[] ;
	static String Elongitude[] ;
	static String location[] ;
	static String city[] ;
	static String adress[] ;
	static String typeadress[] ;
	static String zip[] ;

	static String ECategoryId[] ;
	static String ECategoryName[] ;
	static ArrayList<String> NewsPhoto;

	static Drawable image = null;

	static String version = null;

	static boolean firstOnlineRun = false;
	/**
	 * These two flags change only on the first online run, to true and false respectively.
	 */
	static boolean notFirstOnlineRun = true;
	static byte[] splash;

	static  boolean hasRunBefore =false;
	private RelativeLayout topRelativeLayout = null;

	SessionManager session;
	/**
	 * The totals are static, so onCreate resets them to 0 because earlier values survive in the
	 * same process.
	 */
	static int subThemeTotal = 0, eventTotal = 0, eventCategoryTotal = 0, newsTotal = 0, itemTotal = 0;

	DBhelper mDB;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		subThemeTotal = 0;
		eventTotal = 0;
		itemTotal = 0;
		newsTotal = 0;
		eventCategoryTotal = 0;
	
		setContentView(R.layout.splash_screen); 

		topRelativeLayout = (RelativeLayout) findViewById(R.id.ssTopRL);
		
		try { 
			session = new SessionManager(getApplicationContext());    
			
			// The third session flag serves as the marker that a previous launch finished the
			// first-run branch.
			hasRunBefore = session.isLoggedIn3();

	
// if already run
		if (hasRunBefore == true) { 
			/*--load the stored splash image from the database--*/
			try {
				mDB = new DBhelper(this);
				mDB.openDB();
				// The splash bytes from the last row are used. If there are none, decoding throws,
				// e2 swallows it, and the layout keeps its default background.
				Cursor splashCursor = mDB.getsplashphoto(1);
				if (splashCursor.moveToFirst()) {
					do {
						splash = splashCursor.getBlob(0);
					} while (splashCursor.moveToNext());

				}
				splashCursor.close();
				mDB.closeDB();
				topRelativeLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
						.decodeByteArray(splash, 0, splash.length)));
				version = "10";
			} catch (Exception e2) {
			}
			
		} else {// first run
			try {
				if (isNetworkAvailable()) { 
					Log.d("NetworkAvailable", "NetworkAvailable");
		
					try {
						arrTradiction = new ArrayList<HashMap>();

						item = new LinkedHashMap<String, String>();

						arrsubid = new ArrayList<Integer>();
						MagasinLevelName = new String[100];
						eventcount = new String[100];
						magasinid = new String[100];
						magasinid1 = new String[200];
						arrsubidn = new String[100];
						arrsubname = new ArrayList<String>();
						MagasinItemName = new String[200];
						MagasinItemDesc = new String[200];
						MagasinItemPrice = new String[200];
						MagasinItemRef = new String[200];
						MagasinItemuRL = new String[200];
						MagasinItemImage = new ArrayList<String>();
						EventTitle = new String[100];
						EventId = new String[100];
						EventDescription = new String[100];
						LocationDateStart = new String[100];
						LocationDateEnd = new String[100];
						EventPhoto = new ArrayList<String>();
						NewsId = new String[100];
						NewsDate = new String[100];
						NewsTitle = new String[100];
						NewsDescription = new String[100];
						EventUrl = new String[100];
						BookUrl = new String[100];

						Elatitude = new String[100];
						Elongitude = new String[100];
						location = new String[100];
						city = new String[100];
						adress = new String[100];
						typeadress = new String[100];
						zip = new String[100];

						ECategoryId= new String[100];
						ECategoryName= new String[100];
						NewsPhoto= new ArrayList<String>();

					} catch (Exception e) {
					}

					/*--default splash screen--*/
					try {
						firstOnlineRun = true;
						notFirstOnlineRun = false;
						// getLogoImage returns null on any failure, so logoImage.length throws and
						// the catch leaves the default background.
						logoImage = getLogoImage("http://images.example/upload/placeapplication/12/splash.jpg");

						image = new BitmapDrawable(BitmapFactory
								.decodeByteArray(logoImage, 0,
										logoImage.length));

						topRelativeLayout.setBackgroundDrawable(image);

					} catch (Exception e1) {
					}
				} else {
					// No network: fall back to the stored splash image
					mDB = new DBhelper(this);
					mDB.openDB();
					Cursor splashCursor = mDB.getsplashphoto(1);
					if (splashCursor.moveToFirst()) {
						do {
							splash = splashCursor.getBlob(0);
						} while (splashCursor.moveToNext());
					}
					splashCursor.close();
					mDB.closeDB();

					Drawable storedSplash = new BitmapDrawable(BitmapFactory
							.decodeByteArray(splash, 0, splash.length));
					if (storedSplash != null) {
						topRelativeLayout.setBackgroundDrawable(storedSplash);
					}
					
				}

			} catch (Exception e) {

			}

			// logoutUser3 clears the file and commits, and createLoginSession3 then clears again
			// and commits the flag as true. The flag is therefore set even when the download or
			// the database read failed.
			session.logoutUser3(); 
			session.createLoginSession3();
		}
	} catch (Exception e) {
		// If anything outside the inner catches throws, onCreate returns before LoadingTask
		// starts, so the splash never moves on.
		return;
	}
		try { 
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_splash_progress_bar);
			// The activity is passed as the listener whose onTaskFinished ends the splash, and the
			// string argument goes to LoadingTask unchanged.
			LoadingTask loadingTask = new LoadingTask(progressBar, 
					SplashActivity.this);
			loadingTask.execute("www.google.co.uk");
		} catch (Exception e) {

		}
	}  

	@Override
	public void onTaskFinished() {
		// Start main activity
		completeSplash();
	}

	private void completeSplash() {
		startApp();
		finish(); // Don't allow the user to return to the splash screen
	}

	private void startApp() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

/*-Checks whether any network connection is up---*/
	public boolean isNetworkAvailable() {
		// Returns true as soon as any network from getAllNetworkInfo reports CONNECTED. It returns
		// false when the manager or the list is null.
		boolean isNetworkAvailable = false;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return isNetworkAvailable;
		NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
		if (networkInfo == null)
			return isNetworkAvailable;
		for (int i = 0; i < networkInfo.length; i++) {
			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
				isNetworkAvailable = true;
				break;
			}
		}
		return isNetworkAvailable;
	}

/*-To download the file from server--*/
	byte[] getLogoImage(String url) {
		try {
			URL imageUrl = new URL(url);
			URLConnection ucon = imageUrl.openConnection();
			InputStream is = ucon.getInputStream();
			// The stream is buffered with 8192 * 4 = 32768 bytes and read one byte at a time into
			// a growable buffer that starts at 1024 bytes. Any exception is logged and the method
			// returns null.
			BufferedInputStream bis = new BufferedInputStream(is, 8192 * 4);
			ByteArrayBuffer baf = new ByteArrayBuffer(1024);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();
			return baf.toByteArray();
		} catch (Exception e) { 
			Log.d("ImageManager", "Error: " + e.toString());
		}
		return null;
	}
}
