/*
 * Defines the local SQLite schema as CREATE TABLE strings and runs them when SQLiteOpenHelper
 * first creates the database file. Each table has an autoincrement integer key plus text columns.
 * onCreate runs only the gpsline_collect, analysis_collect and gps_picture_record statements.
 */
package com.xc.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The two statistics statements are public constants that onCreate does not run. The constant
     * name ends in cust, while the table it creates is named statistics_cus.
     */
    public static final String CREATE_statistics_cust = "create table statistics_cus ("
            + "userid integer primary key autoincrement, "
            + "name text, "
            + "typevalue float)";

    public static final String CREATE_statistics_rgl = "create table statistics_rgl ("
            + "userid integer primary key autoincrement, "
            + "name text, "
            + "nametype text, "
            + "typevalue float)";


    public static final String gpsline_collect = "create table gpsline_collect ("
            + "FID integer primary key autoincrement, "
            + "BSM text, "
            + "GPS text, "
            + "MS text, "
            + "SJ text)";


    public static final String analysis_collect = "create table analysis_collect ("
            + "FID integer primary key autoincrement, "
            + "BSM text, "
            + "LAYERNAME text, "
            + "ZLDWMC text, "
            + "MS text)";


    public static final String gps_picture_record = "create table gps_picture_record ("
            + "FID integer primary key autoincrement, "
            + "BSM text, "
            + "PIC text, "
            + "SJ text)";


    /**
     * Runs only when the database file does not exist yet; a file that already exists keeps its
     * tables as they are.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(gpsline_collect);
        db.execSQL(analysis_collect);
        db.execSQL(gps_picture_record);

    }

    /**
     * Left empty, so raising the version passed to the constructor changes no schema and keeps the
     * existing data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {

    }

}
