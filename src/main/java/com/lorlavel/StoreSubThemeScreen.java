/*
 * Lists the sub-levels of the store named by the "magasin" intent extra and opens a chosen one's
 * item list. onCreate loads matching rows into four parallel arrays and shows their titles through
 * ImageTextAdapter. A tap packs the row's values into an intent for StoreItemAList and starts it
 * through the parent TabGroupActivity, so this screen must run inside that tab group. onResume
 * sets the header title from the "theme" extra and wires the back button.
 */
package com.lorlavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StoreSubThemeScreen extends Activity{
	static int i;
	TextView levelText1, levelText2, levelText3, detailText;
	DBhelper mDB;
	Cursor subLevelCursor = null;
	Intent theme, get;
	String th1=null;
	int themePosition;
	public static String rslt="";
	public static int rslt1=0;
	Bitmap bannerImage;
	ImageView headerImage;
	/**
	 * Parallel arrays indexed by cursor row, holding columns 1, 3, 0 and 4; column 2 is not read.
	 */
	String subTitles[], subMagasins[], subIds[], str4[];
	private Button ivBack = null;
	int index=0;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storesubitemscreen);

		theme=getIntent();
		LinearLayout rel=(LinearLayout)findViewById(R.id.reals1);


		rel.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));


		RelativeLayout mTopRL = (RelativeLayout) findViewById(R.id.mTopRL);
		mTopRL.setBackgroundDrawable(new DrawableGradient2(new int[] { Color.WHITE, Color.rgb(17, 17, 17),
				Color.parseColor("#ff" + DashboardActivity.color_bg), }, 0).SetTransparency(10));


		mDB = new DBhelper(this);
		ListView lv = (ListView) findViewById(android.R.id.list);


		// If loading throws, the exception is dropped and the list keeps no adapter from this
		// block.
		try 
		{
			mDB.openDB();
			get=getIntent();

			themePosition=get.getIntExtra("position", 0);
			String magasin=get.getStringExtra("magasin");

			subLevelCursor = mDB.getAllMSubLevelA(magasin);

			subTitles=new String[subLevelCursor.getCount()];
			subMagasins=new String[subLevelCursor.getCount()];
			subIds=new String[subLevelCursor.getCount()];
			str4=new String[subLevelCursor.getCount()];
			int i=0;
			// The cursor starts before the first row, so this loop visits every row from the
			// first.
			while(subLevelCursor.moveToNext())
			{

				subIds[i]=subLevelCursor.getString(0);
				Log.d("countjordan", subLevelCursor.getString(0));
				subTitles[i]=subLevelCursor.getString(1);

				subMagasins[i]=subLevelCursor.getString(3);
				str4[i]=subLevelCursor.getString(4);
				i++;
			}

			subLevelCursor.close();
			// The database is closed before the adapter is built; the adapter holds only the title
			// array.
			mDB.closeDB();

			// 0x99FFFFFF is white at alpha 0x99, which is 153 of 255, or about 60% opacity.
			lv.setDivider(new ColorDrawable(0x99FFFFFF));
			lv.setDividerHeight(2);
			lv.setAdapter(new ImageTextAdapter(getApplicationContext(), R.layout.inflatelist2, subTitles ));

		} 
		catch (Exception e) 
		{
		}


		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Built against the parent context and launched through a cast to
				// TabGroupActivity; "position" is the tapped row and "position1" passes on the
				// position this screen received.
				Intent newsDetailPageIntent = new Intent(
						StoreSubThemeScreen.this.getParent(), StoreItemAList.class);

				newsDetailPageIntent.putExtra("theme", subTitles[position]);
				newsDetailPageIntent.putExtra("submagasin", subMagasins[position]);
				newsDetailPageIntent.putExtra("id", subIds[position]);
				newsDetailPageIntent.putExtra("bol", str4[position]);
				newsDetailPageIntent.putExtra("position", position);
				newsDetailPageIntent.putExtra("position1", themePosition);
				((TabGroupActivity) StoreSubThemeScreen.this.getParent())
				.startChildActivity("StoreItemAList",
						newsDetailPageIntent);

			}

		});
	}

	/**
	 * Views are found only by position: getItem returns null and getItemId returns 0 for every
	 * row.
	 */
	class ImageTextAdapter extends ArrayAdapter<String>
	{
		Context mContext;
		String items[];
		Integer[] inte;
		LayoutInflater minflater;
		int resourceid;
		public ImageTextAdapter(Context context,int textViewResourceId, String[] objects)
		{
			super(context, textViewResourceId, objects);

			this.mContext=context;
			minflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items=objects;
			resourceid=textViewResourceId;
		}

		@Override
		public int getCount() {
			return items.length;

		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A fresh row view is inflated on every call, and convertView is never reused.
			View view = minflater.inflate(resourceid, null);
			view.setBackgroundColor(Color.parseColor("#" + DashboardActivity.color_bg));

			TextView title = (TextView) view.findViewById(R.id.tv1);
			title.setText(items[position]);
			title.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));
			return view;

		}

	} 



	@Override
	protected void onResume() 
	{
		super.onResume();
		TextView tv=(TextView)findViewById(R.id.mTabTitle);
		// theme is the launching intent stored in onCreate, which always runs before onResume.
		tv.setText(theme.getStringExtra("theme"));
		tv.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		ivBack = (Button) this.findViewById(R.id.mTabBack);
		ivBack.setBackgroundDrawable(new DrawableGradient2(new int[] {
				Color.parseColor("#ff" + DashboardActivity.color_bg),
				Color.rgb(17, 17, 17), Color.WHITE, }, 0).SetTransparency(10));
		ivBack.setText(DashboardActivity.backnew);
		ivBack.setTextColor(Color.parseColor("#" + DashboardActivity.color_text));

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == ivBack.getId()) {
					StoreSubThemeScreen.this.setResult(Activity.RESULT_OK);
					finish();
				}
			}
		});
		ivBack.setVisibility(View.VISIBLE);
	}






	@Override
	protected void onPause() {

		super.onPause();

		// ivBack is assigned in onResume, which always runs before onPause.
		ivBack.setVisibility(View.INVISIBLE);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}}
