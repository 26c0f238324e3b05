/*
 * Turns a tab activity into a single hidden Home tab that hosts FirstActivity, after optionally
 * refilling the local database. onCreate decodes the bundled menu icons into static Drawable and
 * Bitmap fields, then starts a FetchFilesTask in "start" or "load" mode depending on the session
 * flag and SplashActivity.firstOnlineRun. In "load" mode the task's background step resets
 * DBhelper and fills it from static arrays held by CallSoap and SplashActivity, downloading every
 * image through the getLogoImage methods and substituting a bundled bitmap when a download yields
 * null. The icon bitmaps must be decoded in onCreate before the task runs, because the load path
 * compresses them as tab-icon fallbacks. Either mode ends in onPostExecute, which hides the
 * progress bar and adds the tab.
 */
package com.lorlavel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Tab host for the app's main screen; most icon and label fields are static, so they outlive this
 * activity instance and are reachable from other classes without a reference to it.
 */
public class MainActivity extends TabActivity {

    /**
     * Set to true just before a "load" task is started; being static, the value survives
     * recreation of the activity.
     */
    static boolean loadStarted = false;
    private ArrayList<LocationItem> locationItems;
    public static String rslt = "";
    DBhelper mDB;
    String[] mainDatas;
    String PlaceMainVersion;
    int v;
    static int resId;
    static Drawable DrawaCom;
    /**
     * Left null unless the news loop in the load task needed a placeholder.
     */
    static Bitmap newsPlaceholder = null;
    /**
     * Holds the bytes of the most recent download or fallback; each load step overwrites it before
     * its own insert, so steps never share data.
     */
    byte[] logoImage;
    static boolean Event;
    RelativeLayout rv;

    Cursor cAg1;
    String reqs = null;
    /**
     * Marker stored with each event, news and item row: "b", "f" and "d" mean the image was
     * downloaded, while "a", "e" and "c" mean the bundled placeholder was used.
     */
    String blank = null;
    boolean bol = false;
    ProgressDialog pDialog;

    static Drawable carte1;
    static Drawable discount1;
    static Drawable eventT1;
    static Drawable galery1;
    static Drawable store1;
    static Drawable contactus1;
    static Drawable news1;
    static String Tabagenda;
    static String Tabbonus;
    static String Tabnews;
    static String tablocation;
    static String tabcontactus;
    static String tabgallery;
    static String tabstore2;
    static String tabstore1;
    static boolean item;
    Button gallery;
    Cursor cAg;
    static String lat;
    static String lon;

    SessionManager session;
    /**
     * Copied from session.isLoggedIn2() and stays false if the session or database could not be
     * created; it selects the task mode in onCreate.
     */
    boolean dataLoaded;

    TextView footer;
    RelativeLayout topRelativeLayout;
    TabHost tabHost;
    TextView tabTitle;
    TextView tab;
    AlertDialog alert_back;
    static Bitmap store;
    static Bitmap discount;
    static Bitmap carte;
    static Bitmap galery;
    static Bitmap contactus;
    static Bitmap eventT;
    static Bitmap news;
    ImageView image1;
    String udate;
    boolean dia = false;
    Button v1, v2;
    int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, including the progress bar lookup done
        // when FetchFilesTask is constructed.
        setContentView(R.layout.main);

        // Load the default menu icons
        try {
            // Each icon is decoded twice, as a Drawable and as a Bitmap; the Bitmap copies are the
            // ones the load task compresses to PNG when a tab-icon download fails. Because the
            // catch is empty, a failure partway leaves every later icon null, and the matching
            // fallback step in the task then throws and skips its insert.
            topRelativeLayout = (RelativeLayout) findViewById(R.id.main);
            store1 = getResources().getDrawable(R.drawable.menu_store);
            store = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_store);
            eventT1 = getResources().getDrawable(R.drawable.menu_event2);
            eventT = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_event2);
            galery1 = getResources().getDrawable(R.drawable.menu_gallery2);
            galery = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_gallery2);
            discount1 = getResources().getDrawable(R.drawable.menu_discount2);
            discount = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_discount2);
            carte1 = getResources().getDrawable(R.drawable.menu_location2);
            carte = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_location2);
            contactus = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_contactus2);
            contactus1 = getResources().getDrawable(R.drawable.menu_contactus2);
            news1 = getResources().getDrawable(R.drawable.menu_news2);
            news = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_news2);

        } catch (Exception e) {
        }

        try {
            // If either constructor throws, dataLoaded stays false, which steers onCreate toward
            // the load path when firstOnlineRun is set.
            mDB = new DBhelper(MainActivity.this);
            session = new SessionManager(getApplicationContext());
            dataLoaded = session.isLoggedIn2();
        } catch (Exception e) {

        }

        // The non-short-circuit | evaluates both operands; the load branch runs only when the
        // session flag is false and SplashActivity.firstOnlineRun is true, e.g. false and true
        // gives load, while true and anything gives start.
        if (dataLoaded | !SplashActivity.firstOnlineRun) {
            try {
                // Decodes the splash bytes held by SplashActivity as the background; a null array
                // throws inside this try, so the background is left unchanged while the task below
                // is still started.
                Drawable dr = new BitmapDrawable(BitmapFactory.decodeByteArray(
                        SplashActivity.splash, 0, SplashActivity.splash.length));
                if (dr != null) {
                    topRelativeLayout.setBackgroundDrawable(dr);
                }
            } catch (Exception e) {
            }
            try {
                // "start" mode does no background work, so the task only shows and hides the
                // progress bar and adds the Home tab.
                new FetchFilesTask().execute("start");
            } catch (Exception e) {
            }

        } else {
            try {
                // On a first online run the splash image is already a Drawable, so it is applied
                // without decoding.
                if (SplashActivity.image != null) {
                    topRelativeLayout
                            .setBackgroundDrawable(SplashActivity.image);
                }
                loadStarted = true;
                Log.d("MainStep6", "step6");
                new FetchFilesTask().execute("load");
            } catch (Exception e) {
            }

        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Activity paused
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true at the first network whose state is CONNECTED; with no ConnectivityManager, a
     * null list or no connected entry it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        } else

        {
            NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * A BitmapDrawable yields the bitmap it already wraps; any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size, and createBitmap throws when that size is not
     * positive (e.g. -1 for a drawable without one).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Reads the whole response one byte at a time into a ByteArrayBuffer that starts at 1024 bytes
     * and grows as needed; any exception is logged and null is returned, which callers treat as a
     * signal to substitute a placeholder. The stream is closed only on the success path. The four
     * getLogoImage variants differ only in their log tag.
     */
    byte[] getLogoImage1(String url1) {
        URL Url;
        byte[] imageData = null;
        try {
            Url = new URL(url1);
            URLConnection ucon = Url.openConnection();
            InputStream is = ucon.getInputStream();
            // The 32768-byte buffer keeps the single-byte read() calls below from each reaching
            // the network stream.
            BufferedInputStream bis = new BufferedInputStream(is, 32768);

            ByteArrayBuffer baf = new ByteArrayBuffer(1024);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();

            imageData = baf.toByteArray();
        } catch (Exception e) {
            Log.d("ImageManager", "Error: " + e.toString());
        }
        return imageData;
    }

    byte[] getLogoImage2(String url1) {
        URL Url;
        byte[] imageData = null;
        try {
            Url = new URL(url1);
            URLConnection ucon = Url.openConnection();
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, 32768);

            ByteArrayBuffer baf = new ByteArrayBuffer(1024);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();

            imageData = baf.toByteArray();
        } catch (Exception e) {
            Log.d("ImageManagerTabIcon", "Error: " + e.toString());
        }
        return imageData;
    }

    byte[] getLogoImage3(String url1) {
        URL Url;
        byte[] imageData = null;
        try {
            Url = new URL(url1);
            URLConnection ucon = Url.openConnection();
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, 32768);

            ByteArrayBuffer baf = new ByteArrayBuffer(1024);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();

            imageData = baf.toByteArray();
        } catch (Exception e) {
            Log.d("ImageManagerTabGIcon", "Error: " + e.toString());
        }
        return imageData;
    }

    byte[] getLogoImage(String url1) {
        URL Url;
        byte[] imageData = null;
        try {
            Url = new URL(url1);
            URLConnection ucon = Url.openConnection();
            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, 32768);

            ByteArrayBuffer baf = new ByteArrayBuffer(1024);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();

            imageData = baf.toByteArray();
        } catch (Exception e) {
            Log.d("LogoMainphotoEX", "Error: " + e.toString());
        }
        return imageData;
    }

    /**
     * Runs the database fill off the UI thread; onPreExecute and onPostExecute bracket it on the
     * UI thread with the progress bar and the tab setup.
     */
    public class FetchFilesTask extends AsyncTask<String, Void, Integer> {
        String url = null;
        String itemUrl = null;
        String url2 = null;
        String url3 = null;
        private String message;
        private ProgressDialog dialog1 = new ProgressDialog(MainActivity.this);
        /**
         * Looked up when the task object is constructed, so tasks must be created after
         * setContentView, as onCreate does.
         */
        ProgressBar linlaHeaderProgress = (ProgressBar) findViewById(R.id.progress1);

        @Override
        protected void onPreExecute() {

            linlaHeaderProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Only "load" does work; any other argument, such as "start", falls through to the
            // return value.
            if (params[0].equals("load")) {

                Log.d("MainStep8", "step8");

                // Called first, before any insert, and outside the try blocks that protect every
                // later step.
                mDB.Reset();

                try {
                    // Inserts values[0] to values[49] one by one; an index that throws is logged
                    // and skipped, so a 40-element values array logs ten times and stores forty
                    // rows.
                    for (int i = 0; i < 50; i++) {
                        try {
                            mDB.insertMain(CallSoap.values[i]);
                        } catch (Exception e) {
                            Log.d("MMainDatasEx", "MmaindatasEx");
                        }
                    }
                } catch (Exception e) {
                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    // values[19] to values[24], six entries, are also written to the version
                    // table, so they end up in both tables.
                    for (int i = 19; i < 25; i++) {
                        try {
                            mDB.insertVersion(CallSoap.values[i]);
                        } catch (Exception e) {
                            Log.d("MMainDatasEx", "MmaindatasEx");
                        }
                    }
                } catch (Exception e) {
                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    // CallSoap.themeCount bounds both SplashActivity.MagasinLevelName and
                    // CallSoap.MagasinLevel. A shorter array logs once per missing index.
                    for (int i = 0; i < CallSoap.themeCount; i++) {
                        try {
                            mDB.insertmagasinLevel(
                                    SplashActivity.MagasinLevelName[i],
                                    CallSoap.MagasinLevel[i], "true");
                        } catch (Exception e) {
                            Log.d("MGetThemeEx", "MGetThemeEx");
                        }
                    }
                } catch (Exception e) {
                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    // i advances for every name, so a name whose insert throws is skipped and the
                    // next name keeps its own magasinid and arrsubidn index.
                    int i = 0;
                    for (String subLevelName : SplashActivity.arrsubname) {
                        try {
                            mDB.insertmagasinSubLevelA(subLevelName,
                                    SplashActivity.magasinid[i],
                                    SplashActivity.arrsubidn[i], "");
                        } catch (Exception e) {
                            Log.d("MGetSubThemeEx", "MGetSubThemeEx");
                        }
                        i++;
                    }
                } catch (Exception e) {
                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    // Unlike the loops above, one try surrounds the whole loop, so the first
                    // failing category abandons all the remaining ones.
                    for (int i = 0; i < CallSoap.eventCategoryCount; i++) {

                        mDB.insertECateg(SplashActivity.ECategoryName[i],
                                SplashActivity.ECategoryId[i]);
                    }
                } catch (Exception e) {

                    Log.d("MGetEventCategoryEx", "MGetEventCategoryEx");
                }

                try {
                    // Each picture URL is built from the article id and image name at the same
                    // index; no placeholder is used here, so a failed download passes null to
                    // createFruitEntry, and an exception stops the remaining pictures.
                    for (int i = 0; i < CallSoap.pictureCount; i++) {
                        url = "http://appserver.example/upload/Location/"
                                + CallSoap.articleidA[i] + "/"
                                + CallSoap.artimg_nomA[i];
                        logoImage = getLogoImage1(url);
                        mDB.createFruitEntry(logoImage);
                    }
                } catch (Exception e) {
                    Log.d("MGetPicturesEx", "MgetPictureEx");
                    e.printStackTrace();
                }
                try {
                    // A null download of the vertical main photo is replaced by the bundled
                    // nulimag image; PNG is lossless, so the quality argument of 0 has no effect.
                    url = CallSoap.VerticalMainPhoto;

                    logoImage = getLogoImage(url);
                    if (logoImage == null) {

                        Bitmap bh = BitmapFactory.decodeResource(
                                MainActivity.this.getResources(),
                                R.drawable.nulimag);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        bh.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }

                    mDB.insertMainPhoto(logoImage);
                } catch (Exception e) {
                    Log.d("MmaiphotoEx", "MmaiphotoEx");
                }

                try {
                    // Same fallback pattern as the main photo, applied to the splash screen image.
                    url = CallSoap.SplashScreen;

                    logoImage = getLogoImage(url);

                    if (logoImage == null) {

                        Bitmap bh = BitmapFactory.decodeResource(
                                MainActivity.this.getResources(),
                                R.drawable.nulimag);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        bh.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertSplashPhoto(logoImage);
                } catch (Exception e) {
                    Log.d("MmaiphotoEx", "MmaiphotoEx");
                }

                try {
                    // values[43] to values[49] are seven tab-icon URLs inserted in a fixed order:
                    // store, location, gallery, contact, event, news, discount, each with its own
                    // default bitmap as fallback. A step that throws skips its insert, so fewer
                    // than seven icon rows are written.
                    url = CallSoap.values[43];

                    logoImage = getLogoImage2(url);

                    if (logoImage == null) {


                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        store.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }

                try {
                    url = CallSoap.values[44];

                    logoImage = getLogoImage2(url);

                    if (logoImage == null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        carte.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }
                try {
                    url = CallSoap.values[45];

                    // The gallery icon alone goes through getLogoImage3, whose only difference is
                    // the log tag.
                    logoImage = getLogoImage3(url);

                    if (logoImage == null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        galery.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();

                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }
                try {
                    url = CallSoap.values[46];

                    logoImage = getLogoImage2(url);

                    if (logoImage == null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        contactus.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }
                try {
                    url = CallSoap.values[47];

                    logoImage = getLogoImage2(url);

                    if (logoImage == null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        eventT.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }
                try {
                    url = CallSoap.values[48];

                    logoImage = getLogoImage2(url);

                    if (logoImage == null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        news.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }
                try {
                    url = CallSoap.values[49];

                    logoImage = getLogoImage2(url);

                    if (logoImage == null) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        discount.compress(Bitmap.CompressFormat.PNG, 0, stream);

                        logoImage = stream.toByteArray();
                    }
                    mDB.insertTabIcon(logoImage);
                } catch (Exception e) {

                }

                try {

                    // i indexes the event arrays in parallel with EventPhoto and advances even
                    // after a failed insert, so every later event keeps its own title, dates and
                    // address.
                    int i = 0;
                    for (String photoUrl : SplashActivity.EventPhoto) {
                        try {
                            url = photoUrl;
                            // Reset for every photo so the marker never carries over from the
                            // previous event.
                            blank = "b";
                            logoImage = getLogoImage1(url);
                            if (logoImage == null) {
                                Bitmap bh = BitmapFactory.decodeResource(
                                        MainActivity.this.getResources(),
                                        R.drawable.nulimag);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bh.compress(Bitmap.CompressFormat.PNG, 0, stream);
                                logoImage = stream.toByteArray();
                                blank = "a";
                            }

                            mDB.createEventEntry(logoImage,
                                    SplashActivity.EventTitle[i],
                                    SplashActivity.EventDescription[i],
                                    SplashActivity.LocationDateStart[i],
                                    SplashActivity.LocationDateEnd[i],
                                    SplashActivity.EventUrl[i],
                                    SplashActivity.eventcount[i], blank,
                                    SplashActivity.BookUrl[i],
                                    SplashActivity.Elatitude[i],
                                    SplashActivity.Elongitude[i],
                                    SplashActivity.adress[i],
                                    SplashActivity.typeadress[i],
                                    SplashActivity.zip[i],
                                    SplashActivity.location[i],
                                    SplashActivity.city[i]);

                        } catch (Exception e) {

                            Log.d("MGetEventEx", "MGetEventEx");
                        }
                        i++;
                    }

                } catch (Exception e) {

                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    int i = 0;
                    // Same pattern as events: NewsPhoto drives the loop and i indexes NewsId,
                    // NewsDate, NewsTitle and NewsDescription in parallel.
                    for (String photoUrl : SplashActivity.NewsPhoto) {

                        try {
                            url = photoUrl;
                            blank = "f";
                            logoImage = getLogoImage1(url);
                            if (logoImage == null) {
                                // newsPlaceholder is static and keeps the last placeholder bitmap after the
                                // task ends.
                                newsPlaceholder = BitmapFactory.decodeResource(
                                        MainActivity.this.getResources(),
                                        R.drawable.nulimag);

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                newsPlaceholder.compress(Bitmap.CompressFormat.PNG, 0,
                                        stream);

                                logoImage = stream.toByteArray();
                                blank = "e";
                            }

                            mDB.insertNews(logoImage,
                                    SplashActivity.NewsId[i],
                                    SplashActivity.NewsDate[i],
                                    SplashActivity.NewsTitle[i],
                                    SplashActivity.NewsDescription[i], blank);

                        } catch (Exception e) {

                            Log.d("MGetEventEx", "MGetEventEx");
                        }
                        i++;
                    }

                } catch (Exception e) {

                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    // j indexes the item name, description, price, reference, URL and magasinid1
                    // arrays in parallel with MagasinItemImage and advances past failed rows.
                    int j = 0;

                    for (String imageUrl : SplashActivity.MagasinItemImage) {
                        try {
                            itemUrl = imageUrl;
                            blank = "d";
                            logoImage = getLogoImage1(itemUrl);
                            if (logoImage == null) {

                                Bitmap bh = BitmapFactory.decodeResource(
                                        MainActivity.this.getResources(),
                                        R.drawable.nulimag);

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                bh.compress(Bitmap.CompressFormat.PNG, 0,
                                        stream);

                                logoImage = stream.toByteArray();
                                blank = "c";
                            }

                            mDB.insertAllItems(logoImage,
                                    SplashActivity.MagasinItemName[j],
                                    SplashActivity.MagasinItemDesc[j],
                                    SplashActivity.MagasinItemPrice[j],
                                    SplashActivity.MagasinItemRef[j],
                                    SplashActivity.MagasinItemuRL[j],
                                    SplashActivity.magasinid1[j], blank);

                        } catch (Exception ee) {
                            Log.d("MGetItemEx", "MGetItemEx");
                        }
                        j++;

                    }

                } catch (Exception e) {
                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }

                try {
                    // insert into Traduction table

                    for (HashMap<String, String> m : SplashActivity.arrTradiction) {
                        for (Map.Entry<String, String> e : m.entrySet()) {
                            String key = e.getKey();
                            String value = e.getValue();
                            mDB.insertTradiction2(key, value);
                            mDB.insertTradiction(value);

                        }

                    }
                } catch (Exception e) {
                    Log.d("MGetTraductionFileEx", "MGetTraductionFileEx");
                }
                // The session is marked as loaded only once the load has run to its end.
                session.logoutUser2();
                // Runs outside any try, after every step above has either finished or been logged
                // and skipped.
                session.createLoginSession2();
            }

            // The value is not read by onPostExecute.
            return 5;

        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // Exceptions here are swallowed, so a failed tab setup leaves the activity with no
                // tab and the progress bar in whatever state it reached.
                linlaHeaderProgress.setVisibility(View.GONE);
                addTab("Home", store, FirstActivity.class);
            } catch (Exception e) {

            }

        }

        /**
         * Builds a tab indicator from R.layout.tab_indicator and attaches an Intent for
         * activityClass as the tab content. The Home label with the shared store bitmap takes a
         * branch that leaves the title empty and hides the tab; any other label gets its text and
         * a color taken from DashboardActivity.color_text.
         */
        private void addTab(String labelId, Bitmap iconBitmap, Class<?> activityClass) {
            Log.d("CheckContacttab", "CheckContactUstab");
            TabHost tabHost = getTabHost();
            Intent intent = new Intent(getBaseContext(), activityClass);

            // The tag is the label prefixed with "tab", e.g. "tabHome".
            TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

            // The bitmap is compared by identity with the static store field, so only that exact
            // object selects this branch; the single & evaluates both sides.
            if (labelId.equals("Home") & iconBitmap == store) {

                View tabIndicator = LayoutInflater.from(getBaseContext())
                        .inflate(
                                R.layout.tab_indicator,
                                getTabWidget(),
                                false);

                TextView title = (TextView) tabIndicator
                        .findViewById(R.id.title);
                ImageView icon = (ImageView) tabIndicator
                        .findViewById(R.id.icon);
                icon.setImageBitmap(iconBitmap);
                spec.setIndicator(tabIndicator);

                spec.setContent(intent);

                tabHost.addTab(spec);

                // The home tab stays hidden
                tabHost.getTabWidget().getChildTabViewAt(0)
                        .setVisibility(View.GONE);

            } else {
                View tabIndicator = LayoutInflater.from(getBaseContext())
                        .inflate(
                                R.layout.tab_indicator,
                                getTabWidget(),
                                false);

                TextView title = (TextView) tabIndicator
                        .findViewById(R.id.title);

                title.setText(labelId);

                // The stored color string gets a "#" prefix, so "FF0000" becomes "#FF0000"; a null
                // or malformed value makes parseColor throw, which the catch in onPostExecute
                // swallows.
                title.setTextColor(Color.parseColor("#"
                        + DashboardActivity.color_text));

                ImageView icon = (ImageView) tabIndicator
                        .findViewById(R.id.icon);
                icon.setImageBitmap(iconBitmap);
                spec.setIndicator(tabIndicator);

                spec.setContent(intent);

                tabHost.addTab(spec);

            }

        }

    }
}
