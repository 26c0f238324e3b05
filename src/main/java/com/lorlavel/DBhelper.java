/*
 * Wraps one SQLite database file holding fourteen tables of image blobs and text rows. An inner
 * SQLiteOpenHelper creates the tables, and the outer class offers insert, update, query, count and
 * per-table reset methods. Every method goes through the shared mDb handle, which openDB fills
 * from the helper and closeDB releases, with the opened flag tracking which state it is in. Insert
 * and reset methods open and close the handle themselves, and update methods open it and leave it
 * open. Query and count methods use mDb as it stands, so a caller must open it first, for example
 * through getHandle.
 */
package com.lorlavel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Table and column names are public constants so callers can read cursor columns by name. The same
 * column name, such as eventt, eventt2 or name, appears in several tables.
 */
public class DBhelper {
	/**
	 * Every create string below spells the primary key "_id" literally, so this constant only
	 * feeds the where clauses of the single-row getters and the update methods.
	 */
	public static final String KEY_ID = "_id";
    public static final String KEY_IMG = "image";
    public static final String FRUITS_TABLE = "fruits";
    public static final String M_LNAME = "lname";
     public static final String KEY_VC = "vitaminc";
     public static final String KEY_IMGICON = "imageicon";
     public static final String KEY_IMG2 = "image2";
     public static final String KEY_IMG3 = "image3";
     public static final String KEY_KCAL = "kcal";
    public static final String KEY_NAME = "name";
    public static final String KEY_NAME2 = "name2";
    public static final String KEY_NAME3 = "name3";
   public static final String EVENT_TITLE = "eventt";
    public static final String EVENT_TITLEC = "eventtc";
    public static final String EVENT_TITLE2 = "eventt2";
    public static final String EVENT_TITLE3 = "eventt3";
    public static final String EVENT_DATES = "eventds";
    public static final String EVENT_DATEE = "eventde";
     public static final String E_CAT = "ename";
    public static final String FRUITS_TABLEV = "version";
    public static final String FRUITS_TABLE1 = "event";
    public static final String FRUITS_TABLE10 = "maindatas";
    public static final String FRUITS_TABLE11 = "mlevel";
    public static final String FRUITS_TABLE12C = "ecategoryc";
    public static final String FRUITS_TABLE3 = "gettradiction";
    public static final String FRUITS_TABLE3T = "gettradictiont";
    public static final String FRUITS_TABLE4 = "allitems";
    public static final String FRUITS_TABLE5A = "msublevelA";
    public static final String FRUITS_TABLE8 = "mainphoto";
    public static final String FRUITS_TABLEICON = "iconimage";
    public static final String FRUITS_TABLES = "splashphoto";
    public static final String KEY_IMGM = "imagem";
    public static final String KEY_IMGI = "imagei";
    public static final String M_SUBLNAME = "sublname";
    public static final String KEY_NAMEM = "main";
    public static final String M_ITEMNAME = "itemname";
    public static final String M_ITEMDESC = "itemdesc";
    public static final String M_ITEMPRICE= "itemprice";
    public static final String M_ITEMREF = "itemref";
    public static final String FRUITS_TABLEN= "news";
    public static final String EVENT_DATEE2 = "eventde2";
    public static final String EVENT_DATEE3 = "eventde3";
    public static final String EVENT_DATEE4 = "eventde4";
    public static final String EVENT_DATEE5 = "eventde5";
    public static final String EVENT_DATEE6 = "eventde6";
    public static final String EVENT_DATEE7 = "eventde7";
    public static final String EVENT_DATEE8 = "eventde8";
    public static final String EVENT_DATEE9 = "eventde9";
    public static final String EVENT_DATEE10 = "eventde10";
    public static final String EVENT_DATEE11 = "eventde11";
    public static final String EVENT_DATES3 = "eventds3";
    public static final String EVENT_DATES2 = "eventds2";
    
    /**
     * Created once in the constructor and reused for the object's whole life. closeDB closes the
     * database opened through it, and the next openDB asks the same helper for a new one.
     */
    private DatabaseHelper mDbHelper;
    /**
     * Set only by openDB, so it is null until the first open. After closeDB it still refers to the
     * closed database until openDB runs again.
     */
    private SQLiteDatabase mDb;
    
    /**
     * File name handed to SQLiteOpenHelper. Every DBhelper built in the same app opens this one
     * file, each through its own helper and connection.
     */
    private static final String DATABASE_NAME = "FruitDB";

    /**
     * When the file's stored version is lower than this, the first getWritableDatabase call runs
     * onUpgrade. That call drops and recreates every table, so raising this number erases all
     * stored rows.
     */
    private static final int DATABASE_VERSION = 4;
    
    /**
     * Used only to build the helper in the constructor.
     */
    private final Context mCtx;

    /**
     * The create strings and the DROP lines in onUpgrade name their tables literally instead of
     * using the FRUITS_TABLE constants. Renaming a table therefore means changing its constant,
     * its create string and its DROP line together. Every column is declared not null, so SQLite
     * rejects any row that carries a null in one of them.
     */
    private static final String CREATE_FRUITS_TABLE =
        "create table fruits (_id integer primary key autoincrement, "
                + KEY_IMG + " blob not null);";
    /**
     * Sixteen data columns after _id, in the same order as the arguments of createEventEntry and
     * updateEvent and as the projection of getAllEvent and getAllEvent2. Only eventds and eventde4
     * to eventde11 of the date constants belong to this table.
     */
    private static final String CREATE_FRUITS_TABLE1 =
            "create table event (_id integer primary key autoincrement, "
                    + KEY_IMG + " blob not null,"+EVENT_TITLE+" text not null, "
                   +KEY_NAME+" text not null,"+EVENT_DATES+" text not null,"
                   +EVENT_DATEE+" text not null,"+EVENT_TITLE3+" text not null,"
                    +EVENT_TITLE2+" text not null,"+KEY_NAME3+" text not null,"
                    +EVENT_DATEE4+" text not null,"+EVENT_DATEE5+" text not null,"
                    +EVENT_DATEE6+" text not null,"+EVENT_DATEE7+" text not null,"
                    +EVENT_DATEE8+" text not null,"+EVENT_DATEE9+" text not null,"
                    +EVENT_DATEE10+" text not null,"+EVENT_DATEE11+" text not null);";
    /**
     * maindatas and the version table share the same shape: one text column, main, through
     * KEY_NAMEM.
     */
    private static final String CREATE_FRUITS_TABLE10 =
            "create table maindatas (_id integer primary key autoincrement, "
                    + KEY_NAMEM + " text not null);";
    
  /**
   * gettradiction keeps one name per row and is read by _id. gettradictiont adds name2 and is
   * looked up by its name value in getSingleTradiction2.
   */
  private static final String CREATE_FRUITS_TABLE3 =
        "create table gettradiction (_id integer primary key autoincrement, "
                + KEY_NAME + " text not null);";


  private static final String CREATE_FRUITS_TABLE3T=
          "create table gettradictiont (_id integer primary key autoincrement, "
                + KEY_NAME + " text not null,"+KEY_NAME2+" text not null);";


  /**
   * Eight data columns. insertAllItems, updateItem, getSingleItem and both getAllItems methods all
   * use this same order, and itemprice is stored as text like the other fields.
   */
  private static final String CREATE_FRUITS_TABLE4=
          "create table allitems (_id integer primary key autoincrement, "
                  + KEY_IMGI + " blob not null," +M_ITEMNAME+" text not null, "
                  + M_ITEMDESC +" text not null," +M_ITEMPRICE +" text not null,"
                  + M_ITEMREF +" text not null," +EVENT_TITLE2 +" text not null,"
                  + EVENT_TITLE +" text not null,"
                   +KEY_NAME3 +" text not null);";


  /**
   * Each msublevelA row carries eventt3 and eventt2 next to its own sublname, and getAllMSubLevelA
   * picks rows by eventt3.
   */
  private static final String CREATE_FRUITS_TABLE5A =
          "create table msublevelA (_id integer primary key autoincrement, "
                  + M_SUBLNAME + " text not null," +EVENT_TITLE3+" text not null,"
                  + EVENT_TITLE2 +" text not null," +KEY_NAME+" text not null);";

    
    
  private static final String CREATE_FRUITS_TABLEV=
          "create table version (_id integer primary key autoincrement, "
                  + KEY_NAMEM + " text not null);";
  
  /**
   * splashphoto and mainphoto have the same shape and both store their blob in imagem, so KEY_IMGM
   * reads either table's cursor.
   */
  private static final String CREATE_FRUITS_TABLES=
          "create table splashphoto (_id integer primary key autoincrement, "
                  + KEY_IMGM + " blob not null);";


	   /**
	    * iconimage keeps one blob per row in the imageicon column, read by getTabIcon and
	    * getAllTabIcon.
	    */
	   private static final String CREATE_FRUITS_TABLEICON=
          "create table iconimage (_id integer primary key autoincrement, "
                  + KEY_IMGICON + " blob not null);";




    
    private static final String CREATE_FRUITS_TABLE8=
            "create table mainphoto (_id integer primary key autoincrement, "
                    + KEY_IMGM + " blob not null);";
  /**
   * mlevel rows hold lname, eventt2 and name, the three values taken by insertMagasinLevel and
   * updateMlevel.
   */
  private static final String CREATE_FRUITS_TABLE11=
          "create table mlevel (_id integer primary key autoincrement, "
                  + M_LNAME + " text not null," +EVENT_TITLE2+" text not null,"
                  + KEY_NAME +" text not null);";
  /**
   * ecategoryc pairs ename with eventtc, filled by insertECateg.
   */
  private static final String CREATE_FRUITS_TABLE12C=
          "create table ecategoryc (_id integer primary key autoincrement, "
                  + E_CAT + " text not null," +EVENT_TITLEC+" text not null);";

  /**
   * news repeats six event columns under the same names, so the same column constants read cursors
   * from both tables.
   */
  private static final String CREATE_FRUITS_TABLEN=
           "create table news (_id integer primary key autoincrement, "
                + KEY_IMG + " blob not null,"+EVENT_TITLE+" text not null, "
                +KEY_NAME+" text not null,"+EVENT_DATES+" text not null,"
                +EVENT_DATEE+" text not null,"+KEY_NAME3+" text not null);";
    
    /**
     * Holds the framework hooks onCreate and onUpgrade, plus pairs of methods that drop and
     * recreate single tables. SQLiteOpenHelper never calls these pairs itself; only the Reset
     * methods of the outer class reach them.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Opening the file is deferred until getWritableDatabase is first called. The null factory
         * means default cursors are used.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs inside getWritableDatabase only when the database file does not exist yet, and
         * creates all fourteen tables. SQLiteOpenHelper wraps that call in a transaction, so a
         * failing statement leaves no partial schema. onUpgrade reuses this method after its
         * drops.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_FRUITS_TABLE);
            db.execSQL(CREATE_FRUITS_TABLE1);
            db.execSQL(CREATE_FRUITS_TABLE3);
            db.execSQL(CREATE_FRUITS_TABLE3T);
          db.execSQL(CREATE_FRUITS_TABLE4);
          db.execSQL(CREATE_FRUITS_TABLE5A);
          db.execSQL(CREATE_FRUITS_TABLE8);
        db.execSQL(CREATE_FRUITS_TABLES);
            db.execSQL(CREATE_FRUITS_TABLE10);
            db.execSQL(CREATE_FRUITS_TABLEV);
            db.execSQL(CREATE_FRUITS_TABLE11);
            db.execSQL(CREATE_FRUITS_TABLE12C);
            db.execSQL(CREATE_FRUITS_TABLEN);
          db.execSQL(CREATE_FRUITS_TABLEICON);
        }
        
      
        /**
         * Each onCreateX here runs only the create strings whose tables its onUpgradeX dropped. It
         * reuses the same strings as onCreate, so a table rebuilt alone has exactly the schema of
         * a freshly created one.
         */
        public void onCreateICON(SQLiteDatabase db) {
          
        	db.execSQL(CREATE_FRUITS_TABLEICON);
          }
        public void onCreateG(SQLiteDatabase db) {
            
        	db.execSQL(CREATE_FRUITS_TABLE);
          }
        public void onCreateN(SQLiteDatabase db) {
            
        	db.execSQL(CREATE_FRUITS_TABLEN);
          }
     
        /**
         * Rebuilds allitems, msublevelA and mlevel as one group, the same three tables onUpgradeI
         * drops.
         */
        public void onCreateI(SQLiteDatabase db) {
            db.execSQL(CREATE_FRUITS_TABLE4);
          db.execSQL(CREATE_FRUITS_TABLE5A);
          db.execSQL(CREATE_FRUITS_TABLE11);
        }
        /**
         * Also writes a debug log entry each time ecategoryc is rebuilt.
         */
        public void onCreateEC(SQLiteDatabase db) {
            db.execSQL(CREATE_FRUITS_TABLE12C);
            Log.d("updateC", "u");
        }
        public void onCreateE(SQLiteDatabase db) {
            
        	db.execSQL(CREATE_FRUITS_TABLE1);
          }
        /**
         * oldVersion and newVersion are never read: any call drops all fourteen tables and
         * rebuilds the schema, losing every row. IF EXISTS keeps a missing table from raising an
         * error. Reset calls this method directly with equal versions to wipe the database.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
           
            db.execSQL("DROP TABLE IF EXISTS fruits");
            db.execSQL("DROP TABLE IF EXISTS event");
            db.execSQL("DROP TABLE IF EXISTS gettradiction");
            db.execSQL("DROP TABLE IF EXISTS gettradictiont");
            db.execSQL("DROP TABLE IF EXISTS allitems");
            db.execSQL("DROP TABLE IF EXISTS msublevelA");
            db.execSQL("DROP TABLE IF EXISTS mainphoto");
            db.execSQL("DROP TABLE IF EXISTS splashphoto");
            db.execSQL("DROP TABLE IF EXISTS maindatas");
            db.execSQL("DROP TABLE IF EXISTS version");
            db.execSQL("DROP TABLE IF EXISTS mlevel");
            db.execSQL("DROP TABLE IF EXISTS ecategoryc");
            db.execSQL("DROP TABLE IF EXISTS news");
            db.execSQL("DROP TABLE IF EXISTS iconimage");
  
            // When this is reached through Reset instead of the framework, no transaction
            // surrounds it. A statement failing midway then leaves the tables dropped so far
            // missing.
            onCreate(db);
        }
        /**
         * The single-table upgrade methods take version arguments only to mirror onUpgrade; none
         * of them reads the arguments.
         */
        public void onUpgradeICON(SQLiteDatabase db, int oldVersion, int newVersion) {
            
            db.execSQL("DROP TABLE IF EXISTS iconimage");
          
            onCreateICON(db);
        }
        public void onUpgradeG(SQLiteDatabase db, int oldVersion, int newVersion) {
            
            db.execSQL("DROP TABLE IF EXISTS fruits");
        
            onCreateG(db);
        }
        
        public void onUpgradeN(SQLiteDatabase db, int oldVersion, int newVersion) {
            
            db.execSQL("DROP TABLE IF EXISTS news");
        
            onCreateN(db);
        }
        /**
         * Drops the three tables that onCreateI recreates; rows in every other table survive.
         */
        public void onUpgradeI(SQLiteDatabase db, int oldVersion, int newVersion) {
            
            db.execSQL("DROP TABLE IF EXISTS allitems");
            db.execSQL("DROP TABLE IF EXISTS msublevelA");
            db.execSQL("DROP TABLE IF EXISTS mlevel");
          
            onCreateI(db);
        }
        public void onUpgradeE(SQLiteDatabase db, int oldVersion, int newVersion) {
            
            db.execSQL("DROP TABLE IF EXISTS event");
          
            onCreateE(db);
        }
        public void onUpgradeEC(SQLiteDatabase db, int oldVersion, int newVersion) {
            
            db.execSQL("DROP TABLE IF EXISTS ecategoryc");
          
            onCreateEC(db);
        }
    }
    
    /**
     * Builds the helper but does not touch the file. The first openDB opens it, and onCreate or
     * onUpgrade may run at that moment.
     */
    public DBhelper(Context ctx) 
    {
        this.mCtx = ctx;
        mDbHelper = new DatabaseHelper(mCtx);
 
    }
    
    
    /**
     * Opens, wipes and recreates all tables, then closes. If this object already had mDb open,
     * that same handle is used and then closed here, so a caller that queries afterwards must
     * reopen through getHandle.
     */
    public void Reset(){
        
        openDB();
        mDbHelper.onUpgrade(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    } 
    /**
     * ResetG, ResetICON, ResetEC, ResetE, ResetI and ResetN follow the same open, rebuild, close
     * sequence. Each covers only its own table or tables: fruits, iconimage, ecategoryc, event,
     * the allitems/msublevelA/mlevel group, and news.
     */
    public void ResetG(){
        
        openDB();
        mDbHelper.onUpgradeG(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    } 
    public void ResetICON(){
        
        openDB();
        mDbHelper.onUpgradeICON(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    } 
    public void ResetEC(){
        
        openDB();
        mDbHelper.onUpgradeEC(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    } 
    public void ResetE(){
        
        openDB();
        mDbHelper.onUpgradeE(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    } 
    public void ResetI(){
        
        openDB();
        mDbHelper.onUpgradeI(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    }
    public void ResetN(){
        
        openDB();
        mDbHelper.onUpgradeN(mDb, DATABASE_VERSION, DATABASE_VERSION);
        closeDB();
    } 
    /**
     * Records whether this object opened mDb since the last closeDB. It belongs to this instance
     * alone; another DBhelper has its own flag, helper and connection.
     */
    private boolean opened = false;
    /**
     * Calls getWritableDatabase only when nothing is open, so nested calls share one handle. There
     * is no open count, so a single closeDB closes the handle for every holder. If
     * getWritableDatabase throws, the flag is never set and stays false.
     */
    SQLiteDatabase openDB(){
        if (!opened)
            mDb = mDbHelper.getWritableDatabase();
        opened = true;
        return mDb;
    }
    
    /**
     * The public way to make the getters and count methods usable, since they read mDb without
     * opening it. Repeated calls without closeDB return the same handle.
     */
    public SQLiteDatabase getHandle(){
        return openDB();
    }
    
    /**
     * When the flag is false this only clears it again. Otherwise closing the helper closes its
     * database, and clearing the flag lets the next openDB fetch a fresh handle.
     */
    void closeDB(){
        if (opened)
            mDbHelper.close();
        opened = false;
    }//end close
    
   
   
    
    /**
     * Every single-row getter follows the same pattern. The long id is written into the where
     * clause, so rowId 7 gives _id=7, and the cursor is moved to its first row before it is
     * returned. For an id with no row the cursor is empty, so callers check getCount() before
     * reading, and they own and close the cursor. This one returns the fruits image blob at column
     * index 0.
     */
    public Cursor getContact(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE, new String[] {
                KEY_IMG
                },
                KEY_ID + "=" + rowId, 
                		null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            // With the cursor already on row 0, callers can call getBlob or getString at once.
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    /**
     * Index 0 is ename and index 1 is eventtc, for one ecategoryc row.
     */
    public Cursor getSingleCat(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE12C, new String[] {
                 E_CAT,EVENT_TITLEC
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Column indexes follow the projection. Index 0 is the imagei blob, 1 to 4 are itemname,
     * itemdesc, itemprice and itemref, 5 is eventt2, 6 is eventt and 7 is name3.
     */
    public Cursor getSingleItem(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE4, new String[] {
                 KEY_IMGI,M_ITEMNAME,M_ITEMDESC,M_ITEMPRICE,M_ITEMREF,EVENT_TITLE2,EVENT_TITLE,KEY_NAME3
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Index 0 is the news image blob, followed by eventt, name, eventds, eventde and name3 at
     * indexes 1 to 5.
     */
    public Cursor getSingleNews(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLEN, new String[] {
                 KEY_IMG,EVENT_TITLE,KEY_NAME,EVENT_DATES,EVENT_DATEE,KEY_NAME3
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    /**
     * Reads the main column of the version table. insertVersion rows get _id values from 1 upward
     * in a freshly created table, so the first row stored is id 1.
     */
    public Cursor getSingleVersion(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLEV, new String[] {
                 KEY_NAMEM
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    /**
     * Returns the imagem blob of a mainphoto row. That blob is either the PNG written by
     * insertMainPhoto or the bytes passed unchanged to updateMainPhoto.
     */
    public Cursor getmainphoto(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE8, new String[] {
                 KEY_IMGM
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    /**
     * Same as getmainphoto, reading the splashphoto table.
     */
    public Cursor getsplashphoto(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLES, new String[] {
                 KEY_IMGM
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Returns the imageicon blob at index 0 for one iconimage row.
     */
    public Cursor getTabIcon(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLEICON, new String[] {
                 KEY_IMGICON
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
  /**
   * Index 0 is lname, 1 is eventt2 and 2 is name, for one mlevel row.
   */
  public Cursor getSingleLebel(long rowId) throws SQLException 
  {


      Cursor mCursor =
      mDb.query(FRUITS_TABLE11, new String[] {
               M_LNAME,EVENT_TITLE2,KEY_NAME
              },
              KEY_ID + "=" + rowId,
                      null,
              null,
              null,
              null,
              null);


      if (mCursor != null)
      {
          mCursor.moveToFirst();
      }
      return mCursor;
  }
    
    /**
     * Returns the main text of one maindatas row at index 0.
     */
    public Cursor gettMain(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE10, new String[] {
                 KEY_NAMEM
                },
                KEY_ID + "=" + rowId, 
                        null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    
	/**
	 * Reads only the name column of gettradiction for the given id.
	 */
	public Cursor getSingleTradiction(long rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE3, new String[] {
                 KEY_NAME
                },
                KEY_ID + "=" + rowId, 
                		null,
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	
	
	
	/**
	 * rowId is matched against the name column, not _id, and is bound as a ? argument, so quotes
	 * in it need no escaping. If several rows share that name, the cursor lands on whichever comes
	 * first in SQLite's order.
	 */
	public Cursor getSingleTradiction2(String rowId) throws SQLException 
    {

       
        Cursor mCursor =
        mDb.query(FRUITS_TABLE3T, new String[] {
                 KEY_NAME,KEY_NAME2
                },
                KEY_NAME + "=?", 
                        new String[] { rowId }, 
                null,
                null,
                null, 
                null);
       
  
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
	/**
	 * The list getters return cursors over a whole table or its matching rows without moving them,
	 * so callers start with moveToFirst or moveToNext. None of them passes an ORDER BY, so row
	 * order is whatever SQLite yields.
	 */
	public Cursor getMDatas() {
        
        return mDb.query(FRUITS_TABLE10, new String[] {
                KEY_NAMEM
               }, 
               null, 
                        null, 
               null, 
               null, 
               null); 
    }	
    /**
     * Returns every imageicon blob, one row per iconimage entry.
     */
    public Cursor getAllTabIcon() 
    {
        
        return mDb.query(FRUITS_TABLEICON, new String[] {
                KEY_IMGICON
               }, 
               null, 
                        null, 
               null, 
               null, 
               null); 
    }
    
    /*
     * Get all pictures from Database
     */
    public Cursor getAllPictures() 
    {
        
        return mDb.query(FRUITS_TABLE, new String[] {
                KEY_IMG
               }, 
               null, 
                        null, 
               null, 
               null, 
               null); 
    }

    /**
     * Filters allitems on eventt, the column insertAllItems fills from its sixth string, name6. A
     * null eventtitle makes the query throw IllegalArgumentException when the argument is bound.
     */
    public Cursor getAllItems(String eventtitle)
    {

        return mDb.query(FRUITS_TABLE4, new String[] {
                        KEY_IMGI,M_ITEMNAME,M_ITEMDESC,M_ITEMPRICE,M_ITEMREF,EVENT_TITLE2,EVENT_TITLE,KEY_NAME3
                },
                EVENT_TITLE+"=?",
                new String[] {eventtitle},
                null,
                null,
                null,
                null);
    }
    /**
     * Same columns as getAllItems but with no where clause, so every allitems row is returned.
     */
    public Cursor getAllItems1()
    {

        return mDb.query(FRUITS_TABLE4, new String[] {
                        KEY_IMGI,M_ITEMNAME,M_ITEMDESC,M_ITEMPRICE,M_ITEMREF,EVENT_TITLE2,EVENT_TITLE,KEY_NAME3
                },
               null,
                null,
                null,
                null,
                null);
    }
    /**
     * Filters event rows on eventt2 and returns all sixteen data columns, with indexes in the
     * create order.
     */
    public Cursor getAllEvent(String eventtitle2)
    {

        return mDb.query(FRUITS_TABLE1, new String[] {
                        KEY_IMG,EVENT_TITLE,KEY_NAME,EVENT_DATES,EVENT_DATEE,EVENT_TITLE3,EVENT_TITLE2,KEY_NAME3,EVENT_DATEE4,EVENT_DATEE5,
        			EVENT_DATEE6,EVENT_DATEE7,EVENT_DATEE8,EVENT_DATEE9,EVENT_DATEE10,EVENT_DATEE11
        		},
                		EVENT_TITLE2+"=?",
                new String[] {eventtitle2},
                null,
                null,
                null,
                null);
    }
    /**
     * Returns every news row with the same six columns and indexes as getSingleNews.
     */
    public Cursor getAllNews()
    {

        return mDb.query(FRUITS_TABLEN, new String[] {
                        KEY_IMG,EVENT_TITLE,KEY_NAME,EVENT_DATES,EVENT_DATEE,KEY_NAME3
                },
               null,
                
                null,
                null,
                null,
                null);
    }
    
    /**
     * Same columns as getAllEvent with no filter, so it returns the whole event table.
     */
    public Cursor getAllEvent2()
    {

        return mDb.query(FRUITS_TABLE1, new String[] {
                        KEY_IMG,EVENT_TITLE,KEY_NAME,EVENT_DATES,EVENT_DATEE,EVENT_TITLE3,EVENT_TITLE2,KEY_NAME3,EVENT_DATEE4,EVENT_DATEE5,
        			EVENT_DATEE6,EVENT_DATEE7,EVENT_DATEE8,EVENT_DATEE9,EVENT_DATEE10,EVENT_DATEE11
        		},
                null,
                
                null,
                null,
                null,
                null);
    }
    
    /**
     * Lists every gettradiction name, in the table's own row order.
     */
    public Cursor getTradiction()
    {

        return mDb.query(FRUITS_TABLE3, new String[] {
        		KEY_NAME
                },
               null,
                null,
                null,
                null,
                null);
    }
    /**
     * The only query here whose projection includes _id, so it is how a caller learns the ids that
     * updateSublevel and updateSublevelName need. Rows are chosen by eventt3 through a bound
     * argument.
     */
    public Cursor getAllMSubLevelA(String eventTitle3)
    {

        return mDb.query(FRUITS_TABLE5A, new String[] {
                        KEY_ID,M_SUBLNAME,EVENT_TITLE3,EVENT_TITLE2,KEY_NAME
                },
                EVENT_TITLE3+"=?",
                new String[] {eventTitle3},
                null,
                null,
                null,
                null);
    }

    /**
     * Lists lname, eventt2 and name for every mlevel row.
     */
    public Cursor getAllMLevel()
    {

        return mDb.query(FRUITS_TABLE11, new String[] {
                        M_LNAME,EVENT_TITLE2,KEY_NAME
                },
               null,
                null,
                null,
                null,
                null);
    }
    /**
     * Lists ename and eventtc for every ecategoryc row.
     */
    public Cursor getECateList()
    {

        return mDb.query(FRUITS_TABLE12C, new String[] {
                        E_CAT,EVENT_TITLEC
                },
               null,
                null,
                null,
                null,
                null);
    }
    
    
    
    /**
     * Decodes at a quarter of the width and height (inSampleSize 4), so a 2000x1600 source becomes
     * 500x400, a sixteenth of the pixels. The bitmap is then stored, re-encoded as PNG, in a new
     * mainphoto row. PNG is lossless, so the quality argument of 0 leaves the output unchanged. If
     * bs is not a decodable image, decodeByteArray returns null. compress then throws
     * NullPointerException after openDB has run, leaving the handle open.
     */
    public void insertMainPhoto(byte[] bs)
    {
           
    	BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inSampleSize = 4;
		  Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
       
        openDB();
        // writing image as PNG format and converting into a byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0 , bos);
 
        byte[] imgArray = bos.toByteArray();
         
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMGM, imgArray);
        
        mDb.insert(FRUITS_TABLE8, null, cv);
        
       closeDB();

    }
    
/**
 * Same decode, PNG encode and insert steps as insertMainPhoto, at the same quarter scale, writing
 * to splashphoto.
 */
public void insertSplashPhoto(byte[] bs)
    
{
    	 BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inSampleSize = 4;
		  Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
    
       
        openDB();
        // writing image as PNG format and converting into a byte array
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0, bos);
 
        byte[] imgArray = bos.toByteArray();
      
         
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMGM, imgArray);
        
        mDb.insert(FRUITS_TABLES, null, cv);
        
       closeDB();

    }
	    
	   /**
	    * Same steps as insertMainPhoto at inSampleSize 4, writing the PNG into the imageicon
	    * column of iconimage.
	    */
	   public void insertTabIcon(byte[] bs)
	    {
	    	 BitmapFactory.Options options = new BitmapFactory.Options();
			  options.inSampleSize = 4;
			  Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
	    
	       
	        openDB();
	        // writing image as PNG format and converting into a byte array
	        
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        bmp.compress(Bitmap.CompressFormat.PNG, 0  , bos);
	 
	        byte[] imgArray = bos.toByteArray();
	      
	         
	        ContentValues cv = new ContentValues();
	        cv.put(KEY_IMGICON, imgArray);
	        
	      mDb.insert(FRUITS_TABLEICON, null, cv);
	        
	     closeDB();

	    }
    
    /**
     * Samples harder than the other image inserts: inSampleSize 8 turns a 4000x3000 source into
     * 500x375. Decoding and PNG encoding both finish before openDB, so a bad image throws before
     * any handle is opened.
     */
    public void createFruitEntry(byte[] bs)
    {
    	 BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inSampleSize = 8;
		  Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
    
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0 , bos);
 
        byte[] imgArray = bos.toByteArray();
        openDB();
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMG, imgArray);
        
        mDb.insert(FRUITS_TABLE, null, cv);
        closeDB();
    }
    
    /**
     * The seven strings map in order to itemname, itemdesc, itemprice, itemref, eventt2, eventt
     * and name3, and getAllItems later filters on name6. The image is decoded at half width and
     * height (inSampleSize 2), so 1200x800 becomes 600x400. openDB runs before decoding here, so a
     * decode failure leaves the handle open.
     */
    public void insertAllItems(byte[] bs,String name,String name2,String name3,String name4,String name5,String name6,String name7)
    {
       
    	openDB();
    	BitmapFactory.Options options = new BitmapFactory.Options();
		  options.inSampleSize = 2;
		  Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
    
       
       
        // writing image as PNG format and converting into a byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0, bos);
 
        byte[] imgArray = bos.toByteArray();
      
         
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMGI, imgArray);
        cv.put(M_ITEMNAME,name);
        cv.put(M_ITEMDESC,name2);
        cv.put(M_ITEMPRICE,name3);
        cv.put(M_ITEMREF,name4);
        cv.put(EVENT_TITLE2,name5);
        cv.put(EVENT_TITLE,name6);
        cv.put(KEY_NAME3,name7);  
        mDb.insert(FRUITS_TABLE4, null, cv);
        closeDB();
        
    }
    
    /**
     * Appends a new row on every call instead of replacing one, so repeated calls grow maindatas;
     * updateMainData changes an existing row by id.
     */
    public void insertMain(String name)
    {
       
    	openDB();
    	
        ContentValues cv = new ContentValues();
        cv.put(KEY_NAMEM, name);
        mDb.insert(FRUITS_TABLE10, null, cv);
        closeDB();
        
}
    /**
     * Also appends, so the version table keeps every string stored; getSingleVersion and
     * updateVersion address a row by its id.
     */
    public void insertVersion(String name)
    {
       
    	openDB();
    	
        ContentValues cv = new ContentValues();
        cv.put(KEY_NAMEM, name);
        mDb.insert(FRUITS_TABLEV, null, cv);
        closeDB();
        
}
    /**
     * name goes to ename and name2 to eventtc, the same pair getSingleCat returns.
     */
    public void insertECateg(String name,String name2)
    {
        openDB();

        ContentValues cv = new ContentValues();
        cv.put(E_CAT, name);
        cv.put(EVENT_TITLEC, name2);
        mDb.insert(FRUITS_TABLE12C, null, cv);
        closeDB();

    }

    /**
     * name goes to sublname, name2 to eventt3, name3 to eventt2 and name4 to name.
     * getAllMSubLevelA later finds the row by the name2 value.
     */
    public  void insertmagasinSubLevelA(String name,String name2,String name3,String name4)
    {

        openDB();

        ContentValues cv = new ContentValues();

        cv.put(M_SUBLNAME, name);
        cv.put(EVENT_TITLE3, name2);
        cv.put(EVENT_TITLE2, name3);
        cv.put(KEY_NAME, name4);

        mDb.insert(FRUITS_TABLE5A, null, cv);

        closeDB();

    }


    /**
     * name1, name2 and name3 fill lname, eventt2 and name in that order, the same order
     * updateMlevel uses.
     */
    public  void insertmagasinLevel(String name1,String name2,String name3)
    {

        openDB();

        ContentValues cv = new ContentValues();

        cv.put(M_LNAME, name1);
        cv.put(EVENT_TITLE2, name2);
        cv.put(KEY_NAME, name3);

        mDb.insert(FRUITS_TABLE11, null, cv);

        closeDB();

    }


    /**
     * Appends one name to gettradiction. Its id is assigned by autoincrement and is what
     * getSingleTradiction and updateTradiction expect.
     */
    public void insertTradiction(String name)
    {

        openDB();

        ContentValues cv = new ContentValues();

        cv.put(KEY_NAME, name);

        mDb.insert(FRUITS_TABLE3, null, cv);

        closeDB();
    }


    /**
     * Nothing makes name unique, so inserting the same name twice leaves getSingleTradiction2 with
     * two matching rows.
     */
    public void insertTradiction2(String name,String name2)
    {

        openDB();

        ContentValues cv = new ContentValues();

        cv.put(KEY_NAME, name);
        cv.put(KEY_NAME2, name2);

        mDb.insert(FRUITS_TABLE3T, null, cv);

        closeDB();
    }

    
    
    


    
    
    
	    /**
	     * Takes the image bytes plus fifteen strings, stored in the event table's column order.
	     * Each string must be non-null because every column is not null; otherwise insert returns
	     * -1 and no row is added, and nothing reports this to the caller. The image is decoded at
	     * inSampleSize 2 after openDB has already run.
	     */
	    public void createEventEntry(byte[] bs,String eventtitle,String name,String eventds,String eventde,String eventtitle3,String eventtitle2,String name3,String eventde4,String eventde5,String eventde6,String eventde7,String eventde8,String eventde9,String eventde10,String eventde11)
    {
	    	openDB();
	    	
        BitmapFactory.Options options = new BitmapFactory.Options();
  		options.inSampleSize = 2;
  		Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
  		
        // writing image as PNG format and converting into a byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0, bos);
 
        byte[] imgArray = bos.toByteArray();
         
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMG, imgArray);
        cv.put(EVENT_TITLE,eventtitle);
        cv.put(KEY_NAME,name);
        cv.put(EVENT_DATES,eventds);
        cv.put(EVENT_DATEE,eventde); 
        cv.put(EVENT_TITLE3,eventtitle3);
        cv.put(EVENT_TITLE2,eventtitle2);
        cv.put(KEY_NAME3,name3);
        cv.put(EVENT_DATEE4,eventde4);
        cv.put(EVENT_DATEE5,eventde5);
        cv.put(EVENT_DATEE6,eventde6);
        cv.put(EVENT_DATEE7,eventde7);
        cv.put(EVENT_DATEE8,eventde8);
        cv.put(EVENT_DATEE9,eventde9);
        cv.put(EVENT_DATEE10,eventde10);
        cv.put(EVENT_DATEE11,eventde11);
        mDb.insert(FRUITS_TABLE1, null, cv);
       closeDB();
    }
    
   /**
    * Stores one news row with the image decoded at half width and height and re-encoded as PNG,
    * plus five text columns that must all be non-null for the insert to succeed.
    */
   public void insertNews(byte[] bs,String eventtitle,String name,String eventds,String eventde,String name3)
    {
    	openDB();
    	 BitmapFactory.Options options = new BitmapFactory.Options();
   		options.inSampleSize = 2;
   		Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length,options);
      
       
        // writing image as PNG format and converting into a byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 0 , bos);
 
        byte[] imgArray = bos.toByteArray();
         
        ContentValues cv = new ContentValues();
        cv.put(KEY_IMG, imgArray);
        cv.put(EVENT_TITLE,eventtitle);
        cv.put(KEY_NAME,name);
        cv.put(EVENT_DATES,eventds);
        cv.put(EVENT_DATEE,eventde); 
       cv.put(KEY_NAME3,name3);
     
       
        mDb.insert(FRUITS_TABLEN, null, cv);
       closeDB();
    }
   
    

    
    /**
     * Each count method runs SELECT COUNT(*) on mDb through DatabaseUtils.queryNumEntries and
     * returns 0 for an empty table. Like the getters, they need mDb opened first, and this one
     * counts fruits rows.
     */
    public long countPictures(){
   
        return DatabaseUtils.queryNumEntries(mDb, FRUITS_TABLE);
     
}
    /**
     * Counts ecategoryc rows, the same rows getECateList lists.
     */
    public long countEventCategories(){
        
        return DatabaseUtils.queryNumEntries(mDb, FRUITS_TABLE12C);
     
}
	   /**
	    * Counts all event rows, whatever their eventt2 value.
	    */
	   public long countEvents(){
	   
		    return DatabaseUtils.queryNumEntries(mDb, FRUITS_TABLE1);
	     
}
	   /**
	    * Counts every allitems row, not only those matching a given eventt.
	    */
	   public long countItems(){
		   
		    return DatabaseUtils.queryNumEntries(mDb, FRUITS_TABLE4);
		     
}
/**
 * Counts mlevel rows, the same table getAllMLevel lists.
 */
public long countThemes(){
		   
		    return DatabaseUtils.queryNumEntries(mDb, FRUITS_TABLE11);
		     
}

    
       
   
    
   


	
	/**
	 * Update methods open the handle and leave it open after returning. The boolean is true when
	 * at least one row matched; an id with no row changes 0 rows and gives false. This one sets
	 * only the name column of a msublevelA row and keeps sublname, eventt3 and eventt2.
	 */
	public boolean updateSublevelName(long rowId, String name) {
    	
    	openDB();
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        return mDb.update(FRUITS_TABLE5A, args, KEY_ID + "=" + rowId, null) > 0;
        
    }
	/**
	 * Overwrites all eight allitems columns, in insertAllItems' argument order. bs is stored as
	 * passed, without the sampling and PNG step of insertAllItems, so the new imagei blob is
	 * exactly the caller's bytes.
	 */
	public boolean updateItem(long rowId, byte[] bs,String name,String name2,String name3,String name4,String name5,String name6,String name7) {
    	
    	openDB();
    	Log.d("Databaseupdate", "alex");
        ContentValues args = new ContentValues();
        args.put(KEY_IMGI, bs);
        args.put(M_ITEMNAME, name);
        args.put(M_ITEMDESC, name2);
        args.put(M_ITEMPRICE, name3);
        args.put(M_ITEMREF, name4);
        args.put(EVENT_TITLE2, name5);
        args.put(EVENT_TITLE, name6);
        args.put(KEY_NAME3, name7);
        return mDb.update(FRUITS_TABLE4, args, KEY_ID + "=" + rowId, null) > 0;
        
    }

    /**
     * Same as updateItem except that eventt2 is left unchanged. Here name5 goes to eventt and
     * name6 to name3.
     */
    public boolean updateItemKeepingUrl(long rowId, byte[] bs,String name,String name2,String name3,String name4,String name5,String name6) {

        // Like updateItem, this stores bs unchanged and leaves the handle open. It returns false
        // when no row has the given id.
        openDB();
        Log.d("Databaseupdate", "alex");
        ContentValues args = new ContentValues();
        args.put(KEY_IMGI, bs);
        args.put(M_ITEMNAME, name);
        args.put(M_ITEMDESC, name2);
        args.put(M_ITEMPRICE, name3);
        args.put(M_ITEMREF, name4);

        args.put(EVENT_TITLE, name5);
        args.put(KEY_NAME3, name6);
        return mDb.update(FRUITS_TABLE4, args, KEY_ID + "=" + rowId, null) > 0;

    }


    /**
     * Writes bs directly into imagem with no downsampling or PNG encoding, so an updated row can
     * hold a larger or differently encoded blob than one made by insertMainPhoto.
     */
    public boolean updateMainPhoto(long rowId, byte[] bs) {
    	
    	openDB();
    	Log.d("Databaseupdate", "alex");
        ContentValues args = new ContentValues();
        args.put(KEY_IMGM, bs);
        return mDb.update(FRUITS_TABLE8, args, KEY_ID + "=" + rowId, null) > 0;
        
    }
   
   /**
    * Same direct blob write as updateMainPhoto, into the splashphoto table.
    */
   public boolean updateSplashPhoto(long rowId, byte[] bs) {
    	
    	openDB();
    	 Log.d("Databaseupdate", "alex");
        ContentValues args = new ContentValues();
        args.put(KEY_IMGM, bs);
        return mDb.update(FRUITS_TABLES, args, KEY_ID + "=" + rowId, null) > 0;
        
    }
    
	   /**
	    * Writes bs unchanged into imageicon of one iconimage row and leaves the handle open.
	    */
	   public boolean updateTabIcon(long rowId, byte[] bs) {
	    	
	    	openDB();
	    	 Log.d("DatabaseIconupdate", "alex");
	        ContentValues args = new ContentValues();
	        args.put(KEY_IMGICON, bs);
	        return mDb.update(FRUITS_TABLEICON, args, KEY_ID + "=" + rowId, null) > 0;
	        
	    }
    
   
    /**
     * Replaces the name of one gettradiction row, selected by _id.
     */
    public boolean updateTradiction(long rowId, String name) {
    	
    	openDB();
    	
        ContentValues args = new ContentValues();
        args.put(KEY_NAME, name);
        return mDb.update(FRUITS_TABLE3, args, KEY_ID + "=" + rowId, null) > 0;
        
    }
    
 /**
  * Replaces the main text of one maindatas row. If the id has no row, nothing is inserted and the
  * result is false.
  */
 public boolean updateMainData(long rowId, String name) {
    	
    	openDB();
    	Log.d("MainDataUpdate", "1");
        ContentValues args = new ContentValues();
        args.put(KEY_NAMEM, name);
        return mDb.update(FRUITS_TABLE10, args, KEY_ID + "=" + rowId, null) > 0;
        
    }
 /**
  * Replaces the main text of one version row, with the same matching rule as updateMainData.
  */
 public boolean updateVersion(long rowId, String name) {
 	
 	openDB();
 	Log.d("MainUpdateVersion", "1");
     ContentValues args = new ContentValues();
     args.put(KEY_NAMEM, name);
     return mDb.update(FRUITS_TABLEV, args, KEY_ID + "=" + rowId, null) > 0;
     
 }
	/**
	 * Writes bs unchanged into the image column of one fruits row, without the inSampleSize 8
	 * reduction createFruitEntry applies.
	 */
	public boolean updateGallery(long rowId, byte[] bs) {
	    	
	    	openDB();
	    	Log.d("Databaseupdate", "alex");
	        ContentValues args = new ContentValues();
	        args.put(KEY_IMG, bs);
	        return mDb.update(FRUITS_TABLE, args, KEY_ID + "=" + rowId, null) > 0;
	        
	    }

    /**
     * name1, name2 and name3 overwrite lname, eventt2 and name, in insertMagasinLevel's order.
     */
    public boolean updateMlevel(long rowId, String name1,String name2,String name3) {

        openDB();
        ContentValues cv = new ContentValues();
        Log.d("updateMlevel", "3");
        cv.put(M_LNAME, name1);
        cv.put(EVENT_TITLE2, name2);
        cv.put(KEY_NAME, name3);
        return mDb.update(FRUITS_TABLE11, cv, KEY_ID + "=" + rowId, null) > 0;

    }

    /**
     * Overwrites all four msublevelA data columns, whereas updateSublevelName changes only name.
     */
    public boolean updateSublevel(long rowId, String name1,String name2,String name3,String name4) {

        openDB();
        Log.d("updateMSublevel", "5");
        ContentValues cv = new ContentValues();

        cv.put(M_SUBLNAME, name1);
        cv.put(EVENT_TITLE3, name2);
        cv.put(EVENT_TITLE2, name3);
        cv.put(KEY_NAME, name4);

        return mDb.update(FRUITS_TABLE5A, cv, KEY_ID + "=" + rowId, null) > 0;

    }


	/**
	 * Takes the same sixteen values as createEventEntry and writes them to the same columns in the
	 * same order. bs is stored as given, not resampled.
	 */
	public boolean updateEvent(long rowId, byte[] bs,String eventtitle,String name,String eventds,String eventde,String eventtitle3,String eventtitle2,String name3,String eventde4,String eventde5,String eventde6,String eventde7,String eventde8,String eventde9,String eventde10,String eventde11) {
	    	
	    	openDB();
	    	Log.d("Databaseupdate", "alex");
	        ContentValues args = new ContentValues();
	       args.put(KEY_IMG, bs);
	       args.put(EVENT_TITLE,eventtitle);
	        args.put(KEY_NAME,name);
	        args.put(EVENT_DATES,eventds);
	        args.put(EVENT_DATEE,eventde); 
	        args.put(EVENT_TITLE3,eventtitle3);
	        args.put(EVENT_TITLE2,eventtitle2);
	        args.put(KEY_NAME3,name3);
	        args.put(EVENT_DATEE4,eventde4);
	        args.put(EVENT_DATEE5,eventde5);
	        args.put(EVENT_DATEE6,eventde6);
	        args.put(EVENT_DATEE7,eventde7);
	        args.put(EVENT_DATEE8,eventde8);
	        args.put(EVENT_DATEE9,eventde9);
	        args.put(EVENT_DATEE10,eventde10);
	        args.put(EVENT_DATEE11,eventde11);
	        return mDb.update(FRUITS_TABLE1, args, KEY_ID + "=" + rowId, null) > 0;
	        
	    }
	
	/**
	 * Overwrites the image and the five text columns of one news row, with bs stored exactly as
	 * passed.
	 */
	public boolean updateNews(long rowId, byte[] bs,String eventtitle,String name,String eventds,String eventde,String name3) {
    	
    	openDB();
    	Log.d("DatabaseNewsupdate", "Newsupdate");
        ContentValues args = new ContentValues();
       args.put(KEY_IMG, bs);
       args.put(EVENT_TITLE,eventtitle);
        args.put(KEY_NAME,name);
        args.put(EVENT_DATES,eventds);
        args.put(EVENT_DATEE,eventde); 

        args.put(KEY_NAME3,name3);
        
        return mDb.update(FRUITS_TABLEN, args, KEY_ID + "=" + rowId, null) > 0;
        
    }
}
