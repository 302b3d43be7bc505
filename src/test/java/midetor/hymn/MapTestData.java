/*
 * Writes test fixtures to disk. geodatabase() builds a SQLite file with fixed tables and rows,
 * whose SHAPE values come from square(). table() opens such a file as an ArcGIS Geodatabase and
 * returns one of its feature tables once loading is done.
 */
package midetor.hymn;

import android.database.sqlite.SQLiteDatabase;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.xc.patrolpalmfarm.AppTestSupport;

import java.io.File;

/** Small geodatabases and package folders made for the map library tests. */
public final class MapTestData {

    /** A Web Mercator square as Esri JSON. */
    public static String square(double x, double y, double size) {
        // The ring runs (x,y), (x,y+size), (x+size,y+size), (x+size,y) and back to (x,y) to close
        // it. For example, square(100, 0, 100) covers x 100 to 200.
        return "{\"rings\":[[[" + x + "," + y + "],[" + x + "," + (y + size) + "],[" + (x + size) + "," + (y + size) + "],["
                + (x + size) + "," + y + "],[" + x + "," + y + "]]],\"spatialReference\":{\"wkid\":3857}}";
    }

    /** A geodatabase with the tables "parcels" (two squares, keyed by OBJECTID) and "roads" (empty), and a GDB_Items table. */
    public static File geodatabase(File dir, String name) {
        File file = new File(dir, name);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        db.execSQL("create table GDB_Items (Name text)");
        db.execSQL("create table parcels (OBJECTID integer primary key, NAME text, BZ text, SHAPE text)");
        db.execSQL("create table roads (NAME text, BZ text, SHAPE text)");
        // OBJECTID is left out of the insert, so SQLite numbers the rows 1 and 2 in insert order.
        db.execSQL("insert into parcels (NAME, BZ, SHAPE) values (?, ?, ?)", new Object[]{"Xi'an", null, square(0, 0, 100)});
        db.execSQL("insert into parcels (NAME, BZ, SHAPE) values (?, ?, ?)", new Object[]{"东地块", null, square(100, 0, 100)});
        db.close();
        return file;
    }

    public static GeodatabaseFeatureTable table(File file, int index) {
        Geodatabase geodatabase = new Geodatabase(file.getPath());
        geodatabase.loadAsync();
        // loadAsync returns at once, so the main looper is run until the status is LOADED before
        // the tables are read.
        AppTestSupport.idleUntil(() -> geodatabase.getLoadStatus() == LoadStatus.LOADED);
        return geodatabase.getGeodatabaseFeatureTables().get(index);
    }
}
