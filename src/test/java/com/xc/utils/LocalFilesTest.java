/*
 * Exercises local file helpers under Robolectric. FileOpen must start a view intent for a file on
 * external storage. SQLiteDB and SQLdm must give databases with the expected tables, and SQLdm
 * must keep inserted rows across opens. SQLdm_Geodb must fail with a toast until farm.geodatabase
 * exists on external storage, then open that file.
 */
package com.xc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {

    /**
     * Reads table names from sqlite_master in name order. Try-with-resources closes the cursor
     * even if a read fails.
     */
    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' order by name", null)) {
            while (c.moveToNext())
                names.add(c.getString(0));
        }
        return names;
    }

    @Test
    public void openingAFileStartsAViewIntentWithAContentUriAndItsMimeType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The upper-case .PDF extension must still map to application/pdf.
        FileOpen.openFile(activity, new File(Environment.getExternalStorageDirectory(), "reports/Report.PDF"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.xc.patrolpalmfarm.fileProvider", intent.getData().getAuthority());
        // The URI path is the provider root's name followed by the file's path relative to that
        // root, here reports/Report.PDF below external storage.
        assertEquals("/external_files/reports/Report.PDF", intent.getData().getPath());
        // Without this grant, the receiving app could not read the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        FileOpen.openFile(activity, new File(Environment.getExternalStorageDirectory(), "README"));
        // A name with no extension gets the wildcard type.
        assertEquals("*/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void localDatabasesAreCreatedCopiedOnceAndOpened() {
        SQLiteDatabase stats = SQLiteDB.getInstance(RuntimeEnvironment.getApplication()).db;
        assertTrue(tables(stats).containsAll(List.of("analysis_collect", "gps_picture_record", "gpsline_collect")));

        SQLiteDatabase office = new SQLdm().openDatabase(RuntimeEnvironment.getApplication());
        assertTrue(tables(office).containsAll(List.of("gpsboundary_collect", "gpsline_collect")));
        office.execSQL("insert into gpsline_collect(BSM) values (?)", new Object[]{"GB1"});
        office.close();
        // A new SQLdm must see the row inserted before close(), so a second open must not replace
        // the existing database.
        SQLdm sqLdm = new SQLdm();
        office = sqLdm.openDatabase(RuntimeEnvironment.getApplication());
        try (Cursor c = sqLdm.SelectSQL("select BSM from gpsline_collect", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("GB1", c.getString(0));
        }
        office.close();

        // without the file: a toast and no database, once
        assertNull(new SQLdm_Geodb().openDatabase(RuntimeEnvironment.getApplication()));
        // shownToastCount counts every toast shown in this test, so this also proves the earlier
        // opens showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        File geodb = new File(Environment.getExternalStorageDirectory(), "zn_farm/farm.geodatabase");
        // mkdirs returns true only when it creates the folder, so this also asserts that zn_farm
        // did not exist during the failed open above.
        assertTrue(geodb.getParentFile().mkdirs());
        SQLiteDatabase created = SQLiteDatabase.openOrCreateDatabase(geodb, null);
        created.execSQL("create table parcels (NAME text)");
        created.execSQL("insert into parcels values ('东地块')");
        created.close();
        SQLdm_Geodb geo = new SQLdm_Geodb();
        SQLiteDatabase farm = geo.openDatabase(RuntimeEnvironment.getApplication());
        // The database that is opened is the very file written at this path.
        assertEquals(geodb.getPath(), farm.getPath());
        try (Cursor c = geo.SelectSQL("select NAME from parcels", null)) {
            c.moveToFirst();
            assertEquals("东地块", c.getString(0));
        }
        farm.close();
    }
}
