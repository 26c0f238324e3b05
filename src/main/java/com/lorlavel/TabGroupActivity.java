package com.lorlavel;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import java.util.ArrayList;

/**
 * Runs a stack of child activities inside one tab. mIdList holds their ids in start order, and the
 * last id is the one on screen.
 */
public class TabGroupActivity extends ActivityGroup
{
	private ArrayList<String> mIdList;
	private LocalActivityManager manager = getLocalActivityManager();
	
	public int GetmIdListSize()
	{
		return mIdList.size();
	}
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (mIdList == null) mIdList = new ArrayList<String>();
	}
	public void finishFromChild(Activity child) 
	{
		// lastIndex is the index of the top child. With one child left, the whole group finishes.
		// Otherwise the top child is destroyed, and the one beneath is restarted with its own
		// intent and shown.
		int lastIndex=mIdList.size() - 1;
		Log.i("TabGroupActivity", "finishFromChild, length: " + lastIndex);
		if (lastIndex < 1) {
			finish();
		} else {
			
			manager.destroyActivity(mIdList.get(lastIndex), true);
			
			mIdList.remove(lastIndex);
			lastIndex--;
			String Id = mIdList.get(lastIndex);
			Intent lastIntent = manager.getActivity(Id).getIntent();
			Window newWindow = manager.startActivity(Id, lastIntent);
			setContentView(newWindow.getDecorView());
		}
	}
	/**
	 * Destroys and removes the top child.
	 */
	public void deleteChildActivity(String id)
	{

		LocalActivityManager manager = getLocalActivityManager();
		int lastIndex = mIdList.size() - 1;	
		manager.destroyActivity(mIdList.get(lastIndex), true);	
		mIdList.remove(lastIndex);lastIndex--;
	}
	/**
	 * Redisplays the top child by restarting it with its last intent.
	 */
	public void resumeCurrentChildActivity(String id)
	{

		int lastIndex = mIdList.size() - 1;
		String Id = mIdList.get(lastIndex);

		Intent lastIntent = manager.getActivity(Id).getIntent();
		Window newWindow = manager.startActivity(Id, lastIntent);
		setContentView(newWindow.getDecorView());

	}
	public void startChildActivity(String Id, Intent intent)
	{
		Log.i("TabGroupActivity", "startChildActivity");
		// The id is recorded only when a window comes back, so mIdList matches what was actually
		// shown. An id started again replaces its activity, so it moves to the end instead of being
		// stored twice.
		Window window = getLocalActivityManager().startActivity(Id,intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null)
		{
			mIdList.remove(Id);
			mIdList.add(Id);
			setContentView(window.getDecorView());
			
		}
	}
	public Activity getFirstChildActivity(String id)
	{
		LocalActivityManager manager = getLocalActivityManager();
		return manager.getActivity(id);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.i("TabGroupActivity", "onKeyDown");
		// Back is swallowed on key down and acted on in onKeyUp, so one press triggers one pop.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		Log.i("TabGroupActivity", "onKeyUp");
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}
		else
			return super.onKeyUp(keyCode, event);
		
	}
	public void onBackPressed()
	{
		Log.i("TabGroupActivity", "onBackPressed");
		int length = mIdList.size();
		// With more than one child, finishing the top routes through finishFromChild; with one,
		// the group itself finishes.
		if (length > 1) 
		{
     		Activity current = getLocalActivityManager().getActivity(mIdList.get(length - 1));
			current.finish();
		} 
		else 
		{
			finish();
		}
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
		Log.i("TabGroupActivity", "onResume"); 
	}

}
