/*
 * Shows a list of store items, each with an image and a title, inside a tab and rebuilds it from
 * the local database after an optional refresh from the remote service. onCreate picks the mode:
 * "load" when the user agrees to an update offered because the stored and remote version strings
 * differ, otherwise "start". FetchFilesTask does the downloads, inserts and cursor reads off the
 * UI thread into the activity's shared parallel arrays. Its onPostExecute then fills the ListView
 * or shows the "no item" text. A row tap passes the row position to StoreSecond through the parent
 * TabGroupActivity.
 */
package com.lorlavel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class StoreItemAListZ extends Activity
{

	DBhelper mDB;       
	Cursor mCursor;
	ImageView mImageView1, mImageView2;
	TextView mNext, mPrev;

	RelativeLayout rootLayout;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
	 * once the activity is gone.
	 */
	public static StoreItemAListZ obj;
	Intent subtheme;
	String blank = null;
	int mSize;
	long itemCount;
	byte[] logoImage;
	int elist, elist1;
	private Button ivBack1 = null;
	ArrayList list;
	String locationTitle = null;
	/**
	 * Parallel arrays filled row by row from getAllItems1 in doInBackground. Index i in each
	 * refers to the same database row, and that index is the position later sent to StoreSecond.
	 */
	String[] titles, descriptions, prices, refs;
	Drawable[] draw;
	Bitmap[] bitmaps;
	int index = 0;
	Intent get, zerostore;
	ListView lv;
	AlertDialog alert_back;
	long l;
	String suml = null;
	/**
	 * Reset to false in onPause.
	 */
	static boolean stop = false;
	static int check = 0;
	static int c = 0;
	static int imageCheck = 0;

	private Button locationButton = null;
	String dev = null;
	int mIndex = 0;
	Cursor itemCursor = null;
	static int rcolor, gcolor, bcolor;
	int touches = 0;
	TextView noitem;
	static int mtouchesValue,mcheckValue;
	String noItem=null;
	int loop = 0;
	double lat,lon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventalist2);

		
		lv = (ListView)findViewById(R.id.list1);
		RelativeLayout rel=(RelativeLayout)findViewById(R.id.reals1);
		// Color.parseColor accepts #RRGGBB or #AARRGGBB, and the "#ff" prefix at 98 only parses if
		// color_bg holds exactly six hex digits.
		rel.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));			
		
		RelativeLayout mTopRL =(RelativeLayout)findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable( new DrawableGradient2( new int[] { Color.WHITE,0xff111111,Color.parseColor("#ff"+DashboardActivity.color_bg)}, 0 ).SetTransparency(10) );	
		noitem=(TextView)findViewById(R.id.textCouponlist2);
		obj = this;
		mDB = new DBhelper(this);
		mDB.openDB();
		Cursor cs = mDB.getSingleTradiction2("menu_location");
		// Each row overwrites locationTitle, so the last matching row's second column becomes the
		// location button label set in onPostExecute.
		if(cs.moveToFirst()){
			do {
				locationTitle = cs.getString(1);
			} while (cs.moveToNext());
		}
		cs.close();
		mDB.closeDB();

		if(isNetworkAvailable()){
			// Only when PlacesActivity.pauseMarker is 10 are the stored and remote store versions
			// compared. onPause sets it to 11, so after the screen has been paused once, a return
			// here loads the local items without asking about an update.
			if(PlacesActivity.pauseMarker!=10){
				new FetchFilesTask().execute("start");
			} else {
				try {
                    // A non-numeric version string makes parseInt throw, and the catch at 152
                    // falls back to a plain "start" run.
                    if (Integer.parseInt(DashboardActivity.PlaceStoreVersion)!=Integer.parseInt(CallSoap.PlaceStoreVersionU)){

                        try {
                            // The dialog is built on the parent activity. If building or showing
                            // it throws, only a log entry is written here.
                            alert_back = new AlertDialog.Builder(getParent()).create();
                             
                            alert_back.setMessage(DashboardActivity.updateMessage);
                            alert_back.setButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // NewSplashArr.newArr() runs before the load task is started.
                                    NewSplashArr.newArr();
                                    new FetchFilesTask().execute("load");

                                }
                            });
                            alert_back.setButton2("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    alert_back.dismiss();
                                    
                                    new FetchFilesTask().execute("start");

                                }
                            });
                            alert_back.show();

                        } catch (Exception e) {
                            Log.d("GetPicturesEx", "getPictureEx");
                        }
                    } else {
                        
                        new FetchFilesTask().execute("start");

                    }
                } catch (Exception e) {
                        new FetchFilesTask().execute("start");
                }
			}
		}else{
			new FetchFilesTask().execute("start");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back button is styled and wired on every resume because onPause hides it. Its
		// gradient reverses the header's color order.
		ivBack1 = (Button) findViewById(R.id.mTabBack);
		ivBack1.setBackgroundDrawable( new DrawableGradient2( new int[] { Color.parseColor("#ff"+DashboardActivity.color_bg),0xff111111, Color.WHITE}, 0 ).SetTransparency(10) );
		ivBack1.setText("Home");
		ivBack1.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
		ivBack1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(v.getId() == ivBack1.getId()) {
					Log.d("onBackPressed", "onBackPressed");
					finish();

				}
			}
		});
		ivBack1.setVisibility(View.VISIBLE);	
	}

	protected void onPause() {
		super.onPause();
		// Marks that this screen has been paused, which turns off the version prompt on the next
		// onCreate.
		PlacesActivity.pauseMarker=11;
		stop=false;
		ivBack1.setVisibility(View.INVISIBLE);
	}
	protected void onDestroy() {
		super.onDestroy();
		System.gc(); 
		obj=null;	
	}

	public boolean isNetworkAvailable()
	{
		// True as soon as any reported network is CONNECTED. It is false when the service is
		// missing, the array is null or every entry is in another state.
		boolean available = false;
		ConnectivityManager connectivity = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);

		if( connectivity==null)
		{
			return false;
		}
		else
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null) 
			{
				for (int i = 0; i < info.length; i++) 
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						available = true;
						break;
					}

				}
			}
			else 
			{
				return false;
			}
		}
		return available;
	}

	public class FetchFilesTask extends AsyncTask<String, Void,Integer> 
	{
		private String message;
		String item=null;
		String store=null;
		/**
		 * Looked up when the task object is created, which happens on the UI thread in onCreate or
		 * in a dialog button handler.
		 */
		ProgressBar linlaHeaderProgress =(ProgressBar) findViewById(R.id.progress1);
		protected void onPreExecute() {
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... params) {
			// Only "load" refreshes from the service and rewrites the tables. Any other argument,
			// such as "start", skips to reading the items already stored.
			if (params[0].equals("load")) {
				try {
					mDB.ResetI();
				} catch (Exception e) {
				}

				try{
					CallSoap c=new CallSoap();
					c.PlaceApplicationGetTheme(Integer.parseInt(DashboardActivity.articleID),DashboardActivity.langaID);
				}catch (Exception e) {
					Log.d("GetThemeEx", "GetThemeEx");
				}

				try {
					// CallSoap.themeCount is used as the entry count of MagasinLevel, so indices run
					// from 0 to theme-1.
					for (int i = 0; i < CallSoap.themeCount; i++) {
						try {
							CallSoap c=new CallSoap();
							c.PlaceApplicationGetSubTheme(Integer.parseInt(CallSoap.MagasinLevel[i]),Integer.parseInt(DashboardActivity.articleID),DashboardActivity.langaID);
						} catch (Exception e) {
							Log.d("GetSubThemeEx", "GetSubThemeEx");
						}
					}
				} catch (Exception e) {
				}

				try {
					// One item request is sent per sub id. A failed request is logged, and the
					// loop goes on with the next id.
					for (int id : SplashActivity.arrsubid) {
						try {
							Log.d("loadelse", "loadelse");
							CallSoap c=new CallSoap();
							c.PlaceApplicationGetItem(id,Integer.parseInt(DashboardActivity.articleID),DashboardActivity.langaID);
						} catch (Exception e) {
							Log.d("GetItemEx", "GetItemEx");
						}
					}
				} catch (Exception e) {
				}

				try{


					try {
						for (int i = 0; i < CallSoap.themeCount; i++) {
							try {
								// Name and level arrays are indexed together, so both need at
								// least themeCount entries or that row's insert throws and is
								// logged.
								mDB.insertmagasinLevel(SplashActivity.MagasinLevelName[i], CallSoap.MagasinLevel[i],"true");
							} catch (Exception e) {
								Log.d("MGetThemeEx", "MGetThemeEx");
							}
						}	
					} catch (Exception e) {
					}

					try{
						int i=0;
						for(String subName:SplashActivity.arrsubname){
							try{
								// i walks arrsubname in step with magasinid and arrsubidn, so
								// these three arrays must line up entry for entry.
								mDB.insertmagasinSubLevelA(subName,SplashActivity.magasinid[i],SplashActivity.arrsubidn[i],"");
							}catch (Exception e) {
								Log.d("MGetSubThemeEx", "MGetSubThemeEx");
							}
							i++;
						}		

					}catch (Exception e) {
					}

					try{
						int i=0;
						for(String mg:SplashActivity.MagasinItemImage){
							try {
								item=mg;
								// The last column records the image source: "d" when the download
								// succeeded and "c" when the bundled placeholder is stored
								// instead.
								blank="d";
								logoImage=getLogoImage(item);
								if(logoImage==null){
									Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.nulimag);
									ByteArrayOutputStream bos = new ByteArrayOutputStream();
									// PNG is lossless, so the quality argument 0 has no effect on
									// the stored placeholder.
									placeholder.compress(Bitmap.CompressFormat.PNG,0, bos);
									logoImage=bos.toByteArray();
									blank="c";
								}
								// Every MagasinItem array and magasinid1 is read at the same index
								// i as MagasinItemImage.
								mDB.insertAllItems(logoImage,SplashActivity.MagasinItemName[i],SplashActivity.MagasinItemDesc[i],SplashActivity.MagasinItemPrice[i],SplashActivity.MagasinItemRef[i],SplashActivity.MagasinItemuRL[i],SplashActivity.magasinid1[i],blank);
							} catch (Exception e) {
								Log.d("MGetItemEx", "MGetItemEx");
							}
							i++;
						}
					}catch(Exception e){

					}	

					try{
						// The new version is written only after the inserts have been attempted,
						// and only when they stored items, so a later start compares against the
						// data just loaded.
						mDB.openDB();
						if(mDB.countItems()>0)
							mDB.updateVersion(5L,CallSoap.PlaceStoreVersionU);	
					} catch (Exception e) {
						Log.d("GetTraductionFileEx", "GetTraductionFileEx");

					}



				}catch(Exception e){

				}



			}
			// Runs in both modes, so a "start" run shows whatever the database already holds.
			try{
				mDB.openDB();
				itemCursor = mDB.getAllItems1();


				// Each array is sized to the cursor's row count, so index i never passes the end
				// while moveToNext walks from before the first row.
				titles=new String [itemCursor.getCount()];
				descriptions=new String [itemCursor.getCount()];
				prices=new String [itemCursor.getCount()];
				refs=new String [itemCursor.getCount()];
				bitmaps = new Bitmap [itemCursor.getCount()];

				int i=0; 
				byte[] imgByte;
				while (itemCursor.moveToNext()){
					imgByte = itemCursor.getBlob(0);
					titles[i]=itemCursor.getString(1);
					descriptions[i]=itemCursor.getString(2);
					prices[i]=itemCursor.getString(3);
					refs[i]=itemCursor.getString(4);
					BitmapFactory.Options options = new BitmapFactory.Options();   
					// Decodes at a quarter of each side. A 400×400 stored image becomes 100×100, a
					// sixteenth of the pixels, which keeps the whole list's bitmaps in memory at
					// once.
					options.inSampleSize = 4;
					bitmaps[i] = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
					i++;
				}
				itemCursor.close();
				mDB.closeDB();
			}catch(Exception e){

			}



			// The same constant is returned on every path, even after a failure caught above.
			return 5;
		}


		@Override
		protected void onPostExecute(Integer im)
		{	
			// Runs on the UI thread after doInBackground, so the arrays it filled are ready for
			// the adapter here.
			linlaHeaderProgress.setVisibility(View.GONE);
			try{
				mDB.openDB();
				Cursor csr = mDB.getSingleTradiction2("no_item");
				if(csr.moveToFirst()){
					do {
						noItem= csr.getString(1);
					} while (csr.moveToNext());
				}
				csr.close();
				mDB.closeDB();
				mDB.openDB();
				// The count is taken from the database, not from the arrays, to choose between the
				// empty text and the list.
				itemCount=mDB.countItems();
				mDB.closeDB();
			}catch(Exception e){

			}




			// If the count query throws, itemCount keeps its earlier value, which starts at 0, and the
			// "no item" text is shown.
			if(itemCount == 0) { 
	        
				noitem.setText(noItem);
				noitem.setTextColor(Color.parseColor("#"+ DashboardActivity.color_text));
				
			}else {
				try{
					lv.setDivider(new ColorDrawable(0x99FFFFFF));
					lv.setDividerHeight(3);
					
					// The adapter takes its row count from bitmaps, so bitmaps, titles and prices must stay the
					// same length.
					lv.setAdapter(new ImageTextAdapter(getBaseContext(),R.layout.infeventalist,bitmaps,titles,prices));
				}catch(Exception e){

				}


				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
					{
						try{
							Intent newsDetailPageIntent = new Intent(getParent(),StoreSecond.class);
							// If the parent is not a TabGroupActivity the cast throws, and the
							// catch drops the tap.
							TabGroupActivity parentActivity = (TabGroupActivity)getParent();
							// position is the row index, which matches the order of the rows read
							// from getAllItems1 into the arrays.
							newsDetailPageIntent.putExtra("position", position);
							parentActivity.startChildActivity("StoreSecond", newsDetailPageIntent);			
						}catch(Exception e){

						}
					}
				});
			}

			mDB.openDB();
			Cursor csf = mDB.gettMain(16L);
			if(csf.moveToFirst()){
				do {
					csf.getString(0);
				} while (csf.moveToNext());
			}
			csf.close();
			mDB.closeDB();
			TextView tabTitle = (TextView) findViewById(R.id.mTabTitle);
			// The tab title text comes from DashboardActivity.tabMfinal and is set again after
			// each task run.
			tabTitle.setText(DashboardActivity.tabMfinal);
			tabTitle.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			locationButton = (Button) findViewById(R.id.mTabTelephone);

			locationButton.setText(locationTitle);
			locationButton.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			locationButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{	
					// The second header button opens RoutePath2. Its label is the "menu_location"
					// text read in onCreate.
					if(v.getId() == locationButton.getId()) {
						Intent in=new Intent(StoreItemAListZ.this,RoutePath2.class);
						startActivity(in);
					}
				}
			});	

		}

		/**
		 * Gets the logo image.
		 *
		 * @param url the url
		 * @return the logo image
		 */
		byte[] getLogoImage(String url)
		{
			// Returns the full response body as bytes. Any failure, such as a malformed URL or a
			// read error, returns null, and the caller then stores the placeholder.
			try  
			{  
				URL imageUrl = new URL(url);  
				URLConnection ucon = imageUrl.openConnection(); 
				InputStream is = ucon.getInputStream();  
				BufferedInputStream bis = new BufferedInputStream(is,32768);  
				ByteArrayBuffer baf = new ByteArrayBuffer(1024);  
				int current = 0;  
				// Reads one byte at a time. The 32768-byte BufferedInputStream turns these into
				// block reads, and the buffer grows past its 1024-byte start as needed.
				while((current = bis.read()) != -1 )
				{  
					baf.append((byte)current);  
				}  
				return baf.toByteArray();  
			}  
			catch (Exception e)
			{  
				Log.d("LogoMainphotoEX", "Error: " + e.toString());  
			}
			return null;
		}
	}

	/**
	 * Builds rows from the parallel bitmap and title arrays. The prices array is stored but not
	 * shown.
	 */
	class ImageTextAdapter extends ArrayAdapter<String>{ 

		Context mContext;
		private Bitmap mIcons[];
		private String[] mStrings;
		LayoutInflater minflater;
		String[] titles;
		int resourceid;
		public ImageTextAdapter(Context context, int textViewResourceId, Bitmap[] bitmaps,String[] objects,String[] prices)
		{
			// The titles go to ArrayAdapter as its objects, while the overridden getCount uses the
			// bitmap array instead.
			super(context, textViewResourceId,objects);
			mContext   = context;
			minflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.titles=objects;
			mIcons  = bitmaps;
			mStrings=prices;
			resourceid=textViewResourceId;
		}

		public int getCount() 
		{
			// The row count is the icon array length, and getView indexes titles by the same
			// position.
			return mIcons.length;
		}         

		/**
		 * Returns null and 0 for every position. The click handler uses only position, so row taps
		 * work without real items or ids.
		 */
		public String getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Each call inflates a fresh row from resourceid rather than reusing convertView. It
			// then sets the background color, icon and title for that position.
			View v=(View) minflater.inflate(resourceid, null);
			v.setBackgroundColor(Color.parseColor("#"+DashboardActivity.color_bg));
			ImageView icon=(ImageView)v.findViewById(R.id.miImage);
			icon.setImageBitmap(mIcons[position]);
			TextView view=(TextView)v.findViewById(R.id.miOverview);

			TextView title=(TextView)v.findViewById(R.id.miTitle);
			title.setText(titles[position]);
			title.setTextColor(Color.parseColor("#"+DashboardActivity.color_text));
			return v;
		}	

	}
}
