/*
 * Keeps a single process-wide writable handle to the Statistics_Test database, created lazily by
 * the synchronized getInstance. Only the first caller's context is used, and getWritableDatabase
 * runs OpenHelper.onCreate if the file is new.
 */
package com.xc.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDB {

    public static final String DB_NAME = "Statistics_Test";
    public static final int VERSION = 1;
    private static SQLiteDB sqliteDB;
    public SQLiteDatabase db;

    private SQLiteDB(Context context){
        OpenHelper openHelper = new OpenHelper(context, DB_NAME, null, VERSION);
        // The database is opened in the constructor, so the first getInstance call does its disk
        // work on the calling thread.
        db = openHelper.getWritableDatabase();
    }

    public synchronized static SQLiteDB getInstance(Context context){
        if (sqliteDB == null){
            sqliteDB = new SQLiteDB(context);
        }
        return sqliteDB;
    }

}
