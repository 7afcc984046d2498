/*
 * Opens the app's single SQLite database through one lazily created, process-wide helper and
 * defines its two tables, habit_alarms and user_content. getDatabase builds the helper on its
 * first call using double-checked locking, then returns a database handle. onCreate issues both
 * CREATE TABLE statements. Any version change, up or down, drops both tables and recreates them,
 * so stored rows do not survive a change of DATABASE_VERSION.
 */
package com.torbedex.lift.alarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LiftDbHelper extends SQLiteOpenHelper {

	/**
	 * Changing this value makes the next open run onUpgrade or onDowngrade, and both of those wipe
	 * every table.
	 */
	private static final int DATABASE_VERSION = 8;
	private static final String DATABASE = "LiftGoood.db";

	/**
	 * Shared helper, assigned once under the class lock in getDatabase and reused by every later
	 * caller.
	 */
	private static LiftDbHelper instance;

	/** Singleton pattern */
	private LiftDbHelper(Context context) {
		super(context, DATABASE, null, DATABASE_VERSION);
	}

	public static SQLiteDatabase getDatabase(Context context) {
	    if (instance == null) {
	        synchronized (LiftDbHelper.class) {
	            if (instance == null) {
	                // The application context is kept, so the static helper does not hold on to
	                // whichever Activity happened to call first.
	                instance = new LiftDbHelper(context.getApplicationContext());
	            }
	        }
	    }
	    // Callers such as UserContentStore also run inserts and updates through the handle
	    // returned here.
	    return instance.getReadableDatabase();
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS habit_alarms"
                + " (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                + "userid  TEXT, "
                + "habitid  TEXT, "
                + "habitname  TEXT, "
                + "hour  INTEGER, " 
                + "minutes  INTEGER, "
                + "daysofweek  INTEGER, "
                + "alarmtime  INTEGER, "
                + "enabled  INTEGER, "
                + "vibrate  INTEGER, "
                + "remark  TEXT, "
                + "alertact  INTEGER" + ");");
        // userid has no unique constraint; UserContentStore keeps one row per user by checking for
        // a row before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_content"
                + " (_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                + "userid  TEXT, "
                + "nowticks  LONG, "
                + "offsettime  LONG, "
                + "habitinfo  TEXT, "
                + "groupinfo  TEXT, "
                + "offlinehabit  TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing data is discarded rather than migrated, because onCreate then rebuilds empty
        // tables.
        db.execSQL("DROP TABLE IF EXISTS habit_alarms");
        db.execSQL("DROP TABLE IF EXISTS user_content");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
	
}
