package com.lorlavel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows a splash image, then opens MainActivity after about three seconds or at once when the
 * image is tapped.
 */
public class SplashScreen extends Activity {
	
	private RelativeLayout topRelativeLayout= null;
	byte[] logoImage;
	
	protected static final int SECONDPASSEDIDENTIFIER = 0;
	protected int mySecondsPassed = 0;
	private Thread myRefreshThread = null;
	private SecondCountDownRunner countDownRunner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
				
		topRelativeLayout = (RelativeLayout) findViewById(R.id.ssTopRL);
		DBhelper mDB = new DBhelper(this);
		mDB.openDB();
		Cursor splashCursor = mDB.getsplashphoto(1);
		if (splashCursor.moveToFirst()) {
			logoImage = splashCursor.getBlob(0);
		}
		splashCursor.close();
		mDB.closeDB();
		if (logoImage != null) {
			Drawable image = new BitmapDrawable(BitmapFactory.decodeByteArray(logoImage, 0, logoImage.length));
			topRelativeLayout.setBackgroundDrawable(image);
		}
		
		topRelativeLayout.setOnClickListener(new View.OnClickListener() {        
            public void onClick(View v) {
            	// Zeroing the count means a tick still queued after this tap only increments it
            	// and cannot start MainActivity a second time.
            	mySecondsPassed = 0;
				EndTimer();
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
            	finish();
            }
        });
		
		countDownRunner = new SecondCountDownRunner();
		// The worker only posts ticks; all counting happens in the handler on the UI thread.
		myRefreshThread = new Thread(countDownRunner); //creating worker thread which will count the number of seconds the app is in Splash Screen
		myRefreshThread.start();
	}
	
	/**
	 * Posts one tick per second until StopThread is called or the thread is interrupted.
	 */
	private class SecondCountDownRunner implements Runnable //runnable thread to count number of seconds in splash screen
	{
		private boolean doRun = true;
		public void run()
		{
			Log.i("SplashScreen", String.valueOf(doRun));	
			while(doRun&&!Thread.currentThread().isInterrupted())
			{
				Message m = new Message(); //creating a new message
				m.what = SplashScreen.SECONDPASSEDIDENTIFIER; //adding identifier to it
				myTimerViewUpdateHandler.sendMessage(m); //sending message to handle
				try
				{
					Thread.sleep(1000);//sleeping for 1 seconds
				}catch (InterruptedException e)
				{
					// Restoring the interrupt flag makes the loop condition false, so an interrupt
					// ends the thread.
					Thread.currentThread().interrupt(); //in case of the thread is interrupted by another thread, making it so.
				}
			}
		}
		public void StopThread()
		{
			doRun = false;//stopping running of this thread
		}
	}

	//Handle message to count seconds.
	Handler myTimerViewUpdateHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case SECONDPASSEDIDENTIFIER:
				//if seconds are less than 3, add the seconds by 1
				if(mySecondsPassed<3) 
				{
					mySecondsPassed++;
					Log.i("SplashScreen", String.valueOf(mySecondsPassed));	
				}
				//else, end the timer and close the activity and open MainActivity
				else
				{
					// Reset so a stray later tick counts up again instead of starting MainActivity
					// twice.
					mySecondsPassed = 0;
					EndTimer();
					startActivity(new Intent(SplashScreen.this, MainActivity.class));
	            	finish();
				}
				break;
				default:
					break;
			}
			super.handleMessage(msg);     
		}		
	};

	//Funcation to end the timer
	private void EndTimer()
	{
		countDownRunner.StopThread(); //stopping of countdown timer runnable
		myRefreshThread = null; //setting refresh timer to null
	}


	@Override
	protected void onDestroy() 
	{
		// Leaving before the third tick stops the count, so MainActivity is not opened after.
		EndTimer();
		myTimerViewUpdateHandler.removeMessages(SECONDPASSEDIDENTIFIER);
		super.onDestroy();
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
	}
}
