/*
 * Keeps three independent private preference files, each with its own login flag and an editor
 * created once in the constructor and reused. The create methods store the flag as true. The
 * logout methods wipe their file and then only stage a false flag, which reaches storage at that
 * editor's next commit. The getters read committed values with null or false defaults.
 */
package com.lorlavel;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager { 
	// Shared Preferences  
	SharedPreferences pref;
	SharedPreferences pref2;
	SharedPreferences pref3;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;
	SharedPreferences.Editor editor2;
	SharedPreferences.Editor editor3;  


	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	int PRIVATE_MODE2 = Context.MODE_PRIVATE;
	/**
	 * All three files are opened in MODE_PRIVATE.
	 */
	int PRIVATE_MODE3 = Context.MODE_PRIVATE;

	// Sharedpref file name  
	private static final String PREF_NAME = "USER_DATA";
	private static final String PREF_NAME2 = "USER_DATA2";
	private static final String PREF_NAME3 = "USER_DATA3";

	public static final String KEY_SCHOOLNAME = "schoolname";
	public static final String KEY_SCHOOLID = "schoolid";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PNG = "png";
	public static final String KEY_HOSTURL = "hosturl";
	public static final String KEY_SCHOOLARRAY = "schoolarray";

	public static String KEY_LOGIN = "IsLoggedIn";
	public static String KEY_LOGIN2 = "IsLoggedIn2";
	public static String KEY_LOGIN3 = "IsLoggedIn3";


	public SessionManager(Context context){
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		pref2 = _context.getSharedPreferences(PREF_NAME2, PRIVATE_MODE2);
		pref3 = _context.getSharedPreferences(PREF_NAME3, PRIVATE_MODE3);
		editor = pref.edit();  
		editor2 = pref2.edit(); 
		// Changes staged through these shared editors add up until some method calls commit on the
		// same editor.
		editor3 = pref3.edit(); 
	}

	/**
	 * Create login session
	 * */

	public void createLoginSession(){
		editor.putBoolean(KEY_LOGIN, true);
		// Unlike the second and third variants, this one does not clear the file first, so the
		// school fields stay in place.
		editor.commit();         
	}	 

	public void createLoginSession2(){
		// Clearing first deletes any other key in this file, such as a stored host URL, before the
		// flag is set.
		editor2.clear();
		editor2.commit();
		editor2.putBoolean(KEY_LOGIN2, true);
		editor2.commit();         
	}
	
	public void createLoginSession3(){
		 editor3.clear();
		editor3.commit();
		editor3.putBoolean(KEY_LOGIN3, true);
		editor3.commit();         
	}

	public HashMap<String, String> getUserDetails(){
		HashMap<String, String> user = new HashMap<String, String>();

		// No method in this class stores these keys, so each value is null unless something else
		// wrote it to this file.
		user.put(KEY_SCHOOLNAME, pref.getString(KEY_SCHOOLNAME, null));
		user.put(KEY_SCHOOLID, pref.getString(KEY_SCHOOLID, null));
		user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
		
		return user;  
	}

	public HashMap<String, String> getUserDetails2(){
		HashMap<String, String> user2 = new HashMap<String, String>();

		user2.put(KEY_HOSTURL, pref2.getString(KEY_HOSTURL, null));
		
		return user2;  
	}
	
	public HashMap<String, String> getUserDetails3(){
		HashMap<String, String> user3 = new HashMap<String, String>();

		user3.put(KEY_SCHOOLARRAY, pref3.getString(KEY_SCHOOLARRAY, null));
		
		return user3;  
	}

	public void logoutUser(){
		editor.clear();
		editor.commit();

		// This false value is only staged. isLoggedIn still returns false, because the clear
		// removed the key and the getter defaults to false.
		editor.putBoolean(KEY_LOGIN, false);
	}

	public void logoutUser2(){
		editor2.clear();
		editor2.commit();

		editor2.putBoolean(KEY_LOGIN2, false);
	}
	
	public void logoutUser3(){
		editor3.clear();
		editor3.commit();

		editor3.putBoolean(KEY_LOGIN3, false);
	}

	// Check for login
	public boolean isLoggedIn(){
		return pref.getBoolean(KEY_LOGIN, false);
	}
	public boolean isLoggedIn2(){
		return pref2.getBoolean(KEY_LOGIN2, false);
	}
	public boolean isLoggedIn3(){
		return pref3.getBoolean(KEY_LOGIN3, false);
	}
}
