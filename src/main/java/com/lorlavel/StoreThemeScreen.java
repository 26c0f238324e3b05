/*
 * Shows a list of themes read from the local database and can first reload that data from a SOAP
 * service. onCreate reads the location title, then chooses how to start FetchFilesTask. It passes
 * "load" only when the network is up, the static stop flag is set, the stored and remote versions
 * differ, and the user answers Yes; in every other case it passes "start". The task's
 * onPostExecute reads the theme rows into themeTitles and themeMagasins. It binds themeTitles to
 * the list, and a tap opens StoreSubThemeScreen inside the parent TabGroupActivity. onResume sets
 * up the Home and location buttons each time the screen returns.
 */
package com.lorlavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class StoreThemeScreen extends Activity {
	PlacesActivity mainActivity;
	 /**
	  * Static, so its value is shared by every instance; onCreate compares versions only while it
	  * is true, and onPause resets it to false.
	  */
	 static boolean stop=false;
	 ListView themeList;
	
	 String locationTitle;
	 public static String rslt="";
	  public static int rslt1=0;
	  DBhelper mDB;
	  String[] themeTitles,themeMagasins;
	    long themeCount;
	    /**
	     * Holds the image bytes of the item currently being stored by the "load" loop; it is
	     * overwritten for each item.
	     */
	    byte[] logoImage; 
	    /**
	     * Marker passed to insertAllItems: "d" when the item image was downloaded, "c" when the
	     * placeholder image was used instead.
	     */
	    String blank=null;
	    public  final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
		public  final String SOAP_ADDRESS = "http://places.example/PlacesApplication/PlaceService.asmx";
		public  String OPERATION_NAME,SOAP_ACTION;
		Bitmap bannerImage;
	String noItem=null;
	    ImageView headerImage;
	    TextView detailText,themeText1,themeText2,themeText3,noitem;
	    TabWidget tabTitle1;
	    Cursor allMLevelCursor=null;
	    private Button ivBack1 = null,locationButton = null;
	    RelativeLayout tabRoot;
	    int index=0;
		 public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.listinf);
		        Log.d("PlaceApp", "1");
		        mDB = new DBhelper(this);
		        tabRoot = (RelativeLayout) findViewById(R.id.reals1);
		        RelativeLayout rel=(RelativeLayout)findViewById(R.id.reals1);
		        ivBack1 = (Button) findViewById(R.id.mTabBack);
		       	// color_bg is expected to be six hex digits without '#': "336699" becomes
		       	// "#336699" here and "#ff336699" (fully opaque) below; any other form makes
		       	// Color.parseColor throw IllegalArgumentException.
		       	rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
		        RelativeLayout mTopRL=(RelativeLayout)findViewById(R.id.mTopRL);
		        // The top bar gets a gradient from white through near-black to the opaque
		        // background colour; onResume gives the Home button the same colours in reverse
		        // order.
		        mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] {Color.WHITE,0xff111111,
		  			  Color.parseColor("#ff"+DashboardActivity.color_bg) }, 0).SetTransparency(10));
		       	noitem=(TextView)findViewById(R.id.textCouponlist2);
		       	mDB.openDB();
				Cursor cs=mDB.getSingleTradiction2("menu_location");
				// Keeps column 1 of the last row; with no "menu_location" row locationTitle stays null.
				if (cs.moveToFirst()){
					do{
						locationTitle=cs.getString(1);
						}while (cs.moveToNext());
				}
				cs.close();
				mDB.closeDB();
		       themeList = (ListView)findViewById(android.R.id.list);
		       // Only the network-up, stop-true path compares versions; every other branch runs
		       // "start", which does no fetching and just lists what the database already holds.
		       if (isNetworkAvailable()==true)   
		    	   {	if(stop==true)
		    	   		{	Log.d("StoreVersion",DashboardActivity.PlaceStoreVersion+","+CallSoap.PlaceStoreVersionU);
		    		   try
		    		   {
		    		   	// Both versions are parsed as ints, so "3" against "4" opens the dialog; a
		    		   	// non-numeric value throws NumberFormatException, and the outer catch
		    		   	// falls back to "start".
		    		   	if(Integer.parseInt(DashboardActivity.PlaceStoreVersion)!=Integer.parseInt(CallSoap.PlaceStoreVersionU))
		    		   		{		
		    		   		try{
			    		   			// The dialog is built on getParent(), the activity group
			    		   			// hosting this screen; if building or showing it throws, the
			    		   			// catch only logs and no FetchFilesTask is started.
			    		   			alert_back = new AlertDialog.Builder(getParent()).create();
								    alert_back.setMessage(DashboardActivity.updateMessage);
								    alert_back.setButton("Yes", new DialogInterface.OnClickListener() {
								          public void onClick(DialogInterface dialog, int which) {
								    		  			// NewSplashArr.newArr() is called before the full
								    		  			// "load" refresh begins.
								    		  			NewSplashArr.newArr();
								    		  			new FetchFilesTask().execute("load");
								    		  		}
								    		  });
								    alert_back.setButton2("Cancel", new DialogInterface.OnClickListener() {
								          public void onClick(DialogInterface dialog, int which) {
								        	  			// Cancel keeps the stored data and runs "start",
								        	  			// which only redisplays it.
								        	  			alert_back.dismiss();
								        	  			new FetchFilesTask().execute("start");
							    		  						   }
								    		  });		    		  			 								  
									alert_back.show();
		    		   		}
		    		   	catch(Exception e)
		    		   		{
		    		   			Log.d("GetPicturesEx", "getPictureEx");
		    		   		}
		    		   		}
		    		   	else
		    		   	{new FetchFilesTask().execute("start");}
		    		   }
		    		   catch (Exception e)
		    		   {
		    			   new FetchFilesTask().execute("start");
		    		   }
		    		}
		    	   else
		    	   	{new FetchFilesTask().execute("start");}
		    	   }
		       else
		       		{new FetchFilesTask().execute("start");
		       		 }
		      
		  }
		     @Override
		    protected void onPause() {  
		    	super.onPause();   
		    	// Resetting stop here means that after this screen has been paused, a later
		    	// onCreate skips the version check unless stop is set again.
		    	stop=false;
		    	ivBack1.setVisibility(View.INVISIBLE);
		    }
		     @Override
			    protected void onResume() {  
			        super.onResume();
			        ivBack1.setBackgroundDrawable(new DrawableGradient2(new int[] {Color.parseColor("#ff"+DashboardActivity.color_bg),0xff111111, Color.WHITE }, 0)
										.SetTransparency(10));
			        ivBack1.setText("Home");
			        ivBack1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			        ivBack1.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) 
						{
							// The listener belongs to this button alone, so the id check always
							// matches; pressing Home finishes this child activity.
							if (v.getId() == ivBack1.getId()) 
							{    Log.d("onBackPressed", "onBackPressed");
							    finish();
							}
						}
					});
			        ivBack1.setVisibility(View.VISIBLE);
			        mDB.openDB();
			        Cursor csf=mDB.gettMain(16);
					if (csf.moveToFirst()){
						do{
							csf.getString(0);
							}while (csf.moveToNext());
					}
					csf.close();
					mDB.closeDB();
			        TextView tabTitle=(TextView)findViewById(R.id.mTabTitle);
			        // The title text comes from DashboardActivity.tabMfinal and is reapplied on
			        // every resume.
			        tabTitle.setText(DashboardActivity.tabMfinal);
			        tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
					  locationButton = (Button) findViewById(R.id.mTabTelephone);
				        // locationTitle was read from the "menu_location" row in onCreate, so it
				        // is set before this runs.
				        locationButton.setText(locationTitle);
				        locationButton.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
				        locationButton.setOnClickListener(new android.view.View.OnClickListener() {
							public void onClick(View v) 
							{
								if(v.getId()== locationButton.getId()) 
								{
									// The route screen is started as a normal activity, not as a
									// child of the tab group.
									Intent in=new Intent(StoreThemeScreen.this,RoutePath2.class);
									startActivity(in);
								}
							}
			        });
			}
	        @Override
		    protected void onDestroy() {  
		        super.onDestroy();   
		        System.gc();
		    }   	
	
	     /**
	      * doInBackground runs off the UI thread, and onPreExecute and onPostExecute run on it;
	      * the Integer result is always 5 and onPostExecute does not use it.
	      */
	     public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
	    	String item=null;
	    	 String store=null;
	    	private String message;
	    	private ProgressDialog dialog1 = new ProgressDialog(StoreThemeScreen.this);
	    	/**
	    	 * The progress bar is looked up when the task object is constructed, which works
	    	 * because every task is created after setContentView in onCreate.
	    	 */
	    	ProgressBar linlaHeaderProgress =(ProgressBar)findViewById(R.id.progress3); 
	    	protected void onPreExecute() 
			   {
				   linlaHeaderProgress.setVisibility(View.VISIBLE);
			    	  super.onPreExecute();
			      } 
	        /**
	         * "load" runs the full refresh in order: themes, sub-themes, items, then the database
	         * inserts, and the new version last. A failed reset ends it there; each later step logs
	         * and swallows its own errors so the steps after it still run. Any other operation does
	         * nothing.
	         */
	        protected Integer doInBackground(String... operation) {
	        	if(operation[0].equals("load"))
	        	{
	        		try
	        		{
	        			// The reset runs before any fetch; if it throws, the method returns at
	        			// once and nothing is fetched or inserted.
	        			mDB.ResetI();
					}
	        		catch (Exception e) {
	        			return 5;
					}
	        		
	        		try{
	        			CallSoap c=new CallSoap();
	        			c.PlaceApplicationGetTheme(Integer.parseInt(DashboardActivity.articleID),DashboardActivity.langaID);
		        	}
		        	catch (Exception e) {
		        		Log.d("GetThemeEx", "GetThemeEx");
		        	}
		        	try
		        	{
		        		// Indexes CallSoap.MagasinLevel by position up to CallSoap.themeCount; an
		        		// out-of-range index or null array is caught by the outer try and ends
		        		// only this loop.
		        		for(int h=0;h<CallSoap.themeCount;h++)
		        		{
		        		try{
		        			CallSoap c=new CallSoap();
		        			c.PlaceApplicationGetSubTheme(Integer.parseInt(CallSoap.MagasinLevel[h]),Integer.parseInt(DashboardActivity.articleID),DashboardActivity.langaID);
				    	}
				    	catch (Exception e) {
				    		Log.d("GetSubThemeEx", "GetSubThemeEx");
				    	}
		        		}
					}
		        	catch (Exception e) {
					}
		        	try 
				      {	        		
		        		
				    	 // Each id in SplashActivity.arrsubid gets its own item request, so one
				    	 // failed request is logged and the rest still run.
				    	 for(int h:SplashActivity.arrsubid)
						      {
						    	 try	{Log.d("loadelse", "loadelse");
						    	 	CallSoap c=new CallSoap();
				        			c.PlaceApplicationGetItem(h,Integer.parseInt(DashboardActivity.articleID),DashboardActivity.langaID);
				        			
						    	 } catch (Exception e) 
						    	 	{ 
						    		 	Log.d("GetItemEx", "GetItemEx");
						    	 	}
							}  }
				      catch (Exception e) {}
		        	try
		        	{	
			        		for(int h=0;h<CallSoap.themeCount;h++)
			        		{
								try {	 
									// Theme names from SplashActivity.MagasinLevelName are paired
									// by index with the ids in CallSoap.MagasinLevel, so both
									// arrays must be in the same order.
									mDB.insertmagasinLevel(SplashActivity.MagasinLevelName[h],CallSoap.MagasinLevel[h],"true");
					                } catch (Exception e) 
					                { Log.d("MGetThemeEx", "MGetThemeEx");
							                }
			        		}
		
		        	}
		        	catch(Exception e) {
					}
		        	
		        	try
		        	{	int l=0;
		        		for(String subName:SplashActivity.arrsubname)
						 {
							 try {
					                	mDB.insertmagasinSubLevelA(subName,SplashActivity.magasinid[l],SplashActivity.arrsubidn[l],"");
					                } catch (Exception e) 
					                { Log.d("MGetSubThemeEx", "MGetSubThemeEx");
					                }
							 // l advances even when the insert fails, so subName stays aligned
							 // with magasinid[l] and arrsubidn[l] for the next row.
							 l++;
				 }

		        	}
		        	catch(Exception e) {
					}
		        	// download each item image, falling back to a placeholder when it cannot be fetched
		        	try
		        	{	int b=0;
		        		 for(String h:SplashActivity.MagasinItemImage)
						 {
							 try {
								 item=h;
								 
									// Starts as "d" for every item and becomes "c" only when the
									// download returns null and the placeholder is used.
									blank="d";
										logoImage = getLogoImage(item);
									if(logoImage==null)
									{
										Bitmap placeholder=  BitmapFactory.decodeResource(getResources(), R.drawable.nulimag);
										ByteArrayOutputStream bos = new ByteArrayOutputStream();
										// PNG is lossless, so the quality argument 0 has no effect
										// on the bytes produced.
										placeholder.compress(Bitmap.CompressFormat.PNG, 0, bos);
										logoImage=bos.toByteArray();
										blank="c";}
					                	mDB.insertAllItems(logoImage,SplashActivity.MagasinItemName[b], SplashActivity.MagasinItemDesc[b],SplashActivity.MagasinItemPrice[b],SplashActivity.MagasinItemRef[b],SplashActivity.MagasinItemuRL[b],SplashActivity.magasinid1[b],blank);
					                } catch (Exception e) 
					                { Log.d("MGetItemEx", "MGetItemEx");
					                }
							 // b advances even after a failed insert, keeping the image URL
							 // aligned with the name, description, price, ref, URL and id arrays
							 // at the same index.
							 b++;
				 }}
		        	catch(Exception e) {}
		        	
		        	try
		        	{
		        		// Written after all inserts, and only when they stored items, so a reload that
		        		// got nothing from the service is offered again.
		        		mDB.openDB();
		        		if(mDB.countItems()>0)
		        		{mDB.updateVersion(5, CallSoap.PlaceStoreVersionU);}
		        	}
		        	catch (Exception e) {
		        		Log.d("GetTraductionFileEx", "GetTraductionFileEx");
		        	}}
					// Both "load" and any other operation end here with 5.
					return 5;

	        } 
	              /**
	               * Runs for every operation, so "start" also refreshes the list from whatever the
	               * database holds.
	               */
	              protected void onPostExecute(Integer im) {
	            	  linlaHeaderProgress.setVisibility(View.GONE);  
	            	  
	            	  try
	            	  {
	            		  mDB.openDB();
		                    // The last "no_item" row wins; with no row noItem stays null, and the
		                    // empty-list message is then set to null.
		                    Cursor csr=mDB.getSingleTradiction2("no_item");
			      			if (csr.moveToFirst()){
			      				do{
			      					noItem=csr.getString(1);
			      					}while (csr.moveToNext());
			      				}
			      			csr.close();
			      			mDB.closeDB();
			      			mDB.openDB();
			      			// Any exception in this block is swallowed and leaves themeCount at
			      			// its previous value, which is 0 for a new screen, so the empty-list
			      			// message is shown.
			      			themeCount=mDB.countThemes();
			      			Log.d("imagelenghttheme", themeCount+"");
			      			mDB.closeDB();} catch (Exception e) {}
	            	  if(themeCount!=0)
	            	  {mDB.openDB();
	  				allMLevelCursor=mDB.getAllMLevel();
	  				// Sized from the cursor count so themeTitles[i] and themeMagasins[i] stay in range. Column 0 is
	  				// shown in the list and sent as "theme", column 1 as "magasin".
	  				themeTitles= new String[allMLevelCursor.getCount()];
	  				themeMagasins= new String[allMLevelCursor.getCount()];
	  				int i=0;
	  				// A new cursor starts before the first row, so the first moveToNext lands on
	  				// row 0 and i counts exactly the rows read.
	  				while(allMLevelCursor.moveToNext()){
	  					themeTitles[i]=allMLevelCursor.getString(0);
	  					themeMagasins[i]=allMLevelCursor.getString(1);
	  					i=i+1;
	  				}
	  				allMLevelCursor.close();
	  				mDB.closeDB();
	            	  
		    		themeList.setDivider(new ColorDrawable(0x99FFFFFF));
		    		themeList.setDividerHeight(2);
		    		themeList.setAdapter(new ImageTextAdapter(getApplicationContext(), R.layout.inflatelist,themeTitles));
		    		themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		    		     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    		    	         StoreSubThemeScreen.i=10; 
		    		    	         // The intent is built on the parent group and started through
		    		    	         // TabGroupActivity.startChildActivity, which records
		    		    	         // "StoreSubThemeScreen" as the top child; position is the
		    		    	         // tapped row, so themeTitles[position] and
		    		    	         // themeMagasins[position] come from the same cursor row.
		    		    	         Intent newsDetailPageIntent = new Intent(getParent(), StoreSubThemeScreen.class);
		    		    	         TabGroupActivity parentActivity = (TabGroupActivity)getParent();
		    		    	         newsDetailPageIntent.putExtra("theme",themeTitles[position]); 
		    		    	        newsDetailPageIntent.putExtra("magasin",themeMagasins[position]);
		    		    	        newsDetailPageIntent.putExtra("start","start");
		    		    	        newsDetailPageIntent.putExtra("position",position);
		    		    	         parentActivity.startChildActivity("StoreSubThemeScreen", newsDetailPageIntent); 			
		    		     }
		    			    		   });}
	            	  else
		            	   {
	            		  // Reached when no theme rows were found, so the list stays without an
	            		  // adapter and this message is shown instead.
	            		  noitem.setText(noItem);
	            		  noitem.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		            	   }	
	            	  
	         
	               }
	        
	    }
	    
	 /**
	  * Reads the response one byte at a time into a buffer that starts at 1024 bytes and grows as
	  * needed; any exception, including a malformed or null URL, makes it return null, and the
	  * load loop then substitutes the placeholder image.
	  */
	 byte[] getLogoImage(String u){
		    URL imageUrl = null;
		    try {
		          imageUrl = new URL(u);
		          URLConnection ucon = imageUrl.openConnection();
		          InputStream is = ucon.getInputStream();
		          BufferedInputStream bis = new BufferedInputStream(is, 32768);
		          ByteArrayBuffer baf = new ByteArrayBuffer(1024);
		          int current = 0;
		          while((current = bis.read()) != -1){
		             baf.append((byte)current);
		          }
		          return baf.toByteArray();
		    } catch (Exception e) {
	            Log.d("LogoMainphotoEX", "Error: " + e.toString());
	            try {
					return null;
				} catch (Exception e1) 
				{}
		    }
	     return null;
	    }
	 /**
	  * Returns true as soon as any network reports CONNECTED; it returns false when there is no
	  * connectivity service, no network info array, or no connected entry.
	  */
	 public boolean isNetworkAvailable() 
	   {
	   	ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	   	if (connectivity == null)    { return false; } 
	   	else 
	   	{
	   		NetworkInfo[] info = connectivity.getAllNetworkInfo();
	   		if (info == null) {return false;}
	   		else 
	   		{   for (int i = 0; i < info.length; i++)
	   			{ if (info[i].getState() == NetworkInfo.State.CONNECTED){    return true;   }    }     }   }
	        return false;}
	 
	  /**
	   * Kept as a field so the Cancel listener created in onCreate can dismiss the same dialog.
	   */
	  AlertDialog alert_back;
	    
	      /**
	       * Builds each row from items and inflates a new view every time; the row colours come from
	       * DashboardActivity at draw time.
	       */
	      class ImageTextAdapter extends ArrayAdapter<String> 
	      {
				  LayoutInflater minflater;
				  String[] items;
				  int resourceid;
	                          Context mContext;
	                          Integer[] inte;
	                          public ImageTextAdapter(Context context, int textViewResourceId,String[] objects) 
	                          {
	                                  super(context, textViewResourceId, objects);
	                                  this.mContext = context;
	                                  minflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	          		            	  items=objects;
	          		            	  resourceid=textViewResourceId;
	                           }
	                          public int getCount() {
	                        	  	// The count comes from the array passed in, so getView is only
	                        	  	// asked for positions that index items safely.
	                        	  	return items.length; 
	                        	  	}
	                          public String getItem(int position) { return null; }
	                          public long getItemId(int position) { return 0; }
	                          public View getView(int position, View convertView,ViewGroup parent)
                        	  			{

	                        	  			View view = minflater.inflate(resourceid, null);
	                        	  			// Row colours are read from DashboardActivity at each
	                        	  			// call, so rows drawn after those values change use
	                        	  			// the new colours.
	                        	  			view.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
	                        	  			TextView title = (TextView)view.findViewById(R.id.tv);
	        	  		                  	title.setText(items[position]);
	        	  		                  	title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
	                        	  			return view;
                        	  			}
	                      }
	    
	      }
