/*
 * Runs a startup refresh on a background thread. doInBackground pauses briefly in
 * downloadResources, then opens a SessionManager and, when the session check allows it, calls
 * show(). show() pulls each dataset through its own CallSoap request, with each request in its own
 * try block so one failure does not stop the later ones. onPostExecute then resets the login
 * session and calls back the Context that started the task.
 */
package com.lorlavel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

public class LoadingTask extends AsyncTask<String, Integer, Integer> {

    private final ProgressBar progressBar;
    private final LoadingTaskFinishedListener finishedListener;
    Context context;
    SessionManager session;
static boolean loggedIn=false;
static boolean forceRefresh=false;
    public LoadingTask(ProgressBar progressBar, Context c) {
        // The Context is cast here, so a Context that does not implement
        // LoadingTaskFinishedListener fails at construction with ClassCastException.
        this.finishedListener = (LoadingTaskFinishedListener) c;
        this.progressBar = progressBar;
        this.context=c;
    }

    @Override
    protected Integer doInBackground(String... params) {

        // Only params[0] is read, and only for the log; calling execute() with no argument throws
        // ArrayIndexOutOfBoundsException here.
        Log.i("Tutorial", "Starting task with url: " + params[0]);
       
            if (resourcesDontAlreadyExist()) {
                // download the resources

if(SplashActivity.firstOnlineRun==true){

                // Both branches call downloadResources and ignore its exceptions; the
                // firstOnlineRun branch also logs step5.
                try {
                	downloadResources();
                    Log.d("MainStep5", "step5");
                }catch (Exception e) {
            }
                }else{
                	try{
                	downloadResources();
                	}catch (Exception e) {
                    }
                }
            	try{
            	 // Kept in a field because onPostExecute uses this session on the UI thread after
            	 // this method returns.
            	 session = new SessionManager(context);
           		loggedIn=session.isLoggedIn();
           		// The SOAP refresh runs only when no session is logged in, or when forceRefresh is set.
           		if(loggedIn==false||forceRefresh){
           			show();
           		}
            	}
            	catch (Exception e) {
                }
            }        
      
        return 1234;
    }

    private boolean resourcesDontAlreadyExist() {
       
            return true; 		// always true, so the download always runs
       
    }
    public void show(){
    	try{
		CallSoap d=new CallSoap();
				d.PlaceApplicationGetMainDatas("00000000-0000-0000-0000-000000000000");
   		}catch (Exception e) {
 			Log.d("MainDatasEx", "maindatasEx");
		}
   	try{
   		CallSoap d=new CallSoap();
   			// Each request builds a new CallSoap and reads articleid and LangueId from that
   			// instance; non-numeric text makes Integer.parseInt throw, which skips just this
   			// request.
   			d.PlaceApplicationGetPictures(Integer.parseInt(d.articleid));
   		}catch (Exception e) {
 			Log.d("GetPicturesEx", "getPictureEx");
		}
   		
   	try{
   		CallSoap d=new CallSoap();
   			d.PlaceApplicationGetEventCategory(Integer.parseInt(d.articleid),d.LangueId);
   		}catch (Exception e) {
 			Log.d("GetEventCategoryEx", "GetEventCategoryEx");
		}
   	try{
   			// The try wraps the whole loop, so the first failing category stops the rest;
   			// ECategoryId must hold at least CallSoap.eventCategoryCount entries.
   			for(int j=0;j<CallSoap.eventCategoryCount;j++){
   		CallSoap d=new CallSoap();
   				d.PlaceApplicationGetEvent(Integer.parseInt(d.articleid),Integer.parseInt(
   						SplashActivity.ECategoryId[j]));
   			}
   	}catch (Exception e) {
 			Log.d("GetEventEx", "GetEventEx");
		}	
   	try{
   		CallSoap d=new CallSoap();
   				d.PlaceApplicationGetTheme(Integer.parseInt(d.articleid),d.LangueId);
   	}catch (Exception e) {
 			Log.d("GetThemeEx", "GetThemeEx");
		}
   		try{
   			for(int j=0;j<CallSoap.themeCount;j++){
   		CallSoap d=new CallSoap();
   				d.PlaceApplicationGetSubTheme(Integer.parseInt(
   						d.MagasinLevel[j]),Integer.parseInt(d.articleid),d.LangueId);
   			}
   		}catch (Exception e) {
 			Log.d("GetSubThemeEx", "GetSubThemeEx");
		}
   		try{
   		
   			// One GetItem request per id in arrsubid, in list order; an exception stops the rest
   			// of the list.
   			for (int i:SplashActivity.arrsubid) {
   				CallSoap d=new CallSoap();
   				d.PlaceApplicationGetItem(i,Integer.parseInt(d.articleid),d.LangueId);
   			}
   		}catch (Exception e) {
 			Log.d("GetItemEx", "GetItemEx");
		}
   		try{
   		CallSoap d=new CallSoap();
   			d.PlaceApplicationGetTraductionFile(d.LangueId);
   		}catch (Exception e) {
 			Log.d("GetTraductionFileEx", "GetTraductionFileEx");
		}
   		try{
   		CallSoap d=new CallSoap();
   			d.PlaceApplicationGetNews(Integer.parseInt(d.articleid),d.LangueId);
   		}catch (Exception e) {
 			Log.d("GetNewsEx", "GetNewsEx");
		}
   		
   	
    }
    private void downloadResources() {
        int count = 1;
        for (int i = 0; i < count; i++) {

            // With count fixed at 1 the loop runs once with i = 0, so progress is (0 / 1f) * 100 =
            // 0, followed by one 100 ms sleep.
            int progress = (int) ((i / (float) count) * 100);
            publishProgress(progress);

            // short pause per step
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer...values) {
        super.onProgressUpdate(values);
       
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
   try{

	// Logs out, then creates a fresh login session; any exception here is swallowed and skips
	// onTaskFinished.
	session.logoutUser();
	session.createLoginSession();
        this.finishedListener.onTaskFinished(); // tell whoever was listening we have
        // finished
   }catch (Exception e) {
         	
       }
    }

    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }
}
