/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.esri.arcgisruntime.internal.LoadableBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A .geodatabase file read as the SQLite file it is: every table but SQLite's own and the GDB_*
 * system tables is a feature table, in the order the tables were created.
 */
public class Geodatabase extends LoadableBase {
    private final String path;
    SQLiteDatabase database;
    private final List<GeodatabaseFeatureTable> tables = new ArrayList<>();

    public Geodatabase(String path) {
        this.path = path;
    }

    @Override
    protected void onLoad() throws Exception {
        if (!new File(path).isFile())
            throw new FileNotFoundException(path);
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try (Cursor c = database.rawQuery("select name from sqlite_master where type = 'table'"
                + " and name not like 'sqlite%' and name not like 'GDB%' and name != 'android_metadata' order by rowid", null)) {
            while (c.moveToNext())
                tables.add(new GeodatabaseFeatureTable(this, c.getString(0)));
        }
    }

    public List<GeodatabaseFeatureTable> getGeodatabaseFeatureTables() {
        return Collections.unmodifiableList(tables);
    }
}
