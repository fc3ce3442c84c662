/*
 * Creates and upgrades the SQLite file named by DATABASE_NAME, which holds one table of cached
 * status rows with an autoincrement id, an integer type, status text and timestamp text.
 */
package com.norbetra.lustatus.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LUSQLHelper extends SQLiteOpenHelper {
	 
    
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "tfl.db";
 
    // Status table name
    public static final String TABLE_STATUS = "table_live_status";
 
    // Status table column names
    public static final String COLUMN_TYPE= "which";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TIME_STAMP = "time_stamp";
    public static final String COLUMN_ID = "_id";
    
    /**
     * Cursor positions valid only for queries that select id, which, status and time_stamp in that
     * order, as LUStatusDataSource.allColumns does.
     */
    public static final int COLUMN_ID_INDEX = 0;
    public static final int COLUMN_WHICH_INDEX= 1;
    public static final int COLUMN_STATUS_INDEX = 2;
    public static final int COLUMN_TIME_STAMP_INDEX = 3;
    
    // Table create statement
    public static final String CREATE_TABLE_STATUS= "create table " + TABLE_STATUS + "(" + COLUMN_ID +
    " integer primary key autoincrement, " + COLUMN_TYPE+ " integer not null, " +
            COLUMN_STATUS + " text not null, " + COLUMN_TIME_STAMP + " text not null);";

    public LUSQLHelper(Context context) {
        // A null factory selects the default cursor; the file is only opened or created when a
        // database is first requested.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_STATUS);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all cached rows: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS);
        db.execSQL(CREATE_TABLE_STATUS);
    }
}
