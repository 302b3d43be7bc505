/*
 * Tests the project map screen and the boundary and track collection screen, which draws on an
 * ArcGIS MapView and saves into a SQLite file on external storage. Every screen opens at the
 * projected point X, Y with fine location granted. Boundary tests tap the map in 100 px steps and
 * check the area label and the saved ring. Track tests feed simulated GPS fixes a second apart and
 * check the saved coordinate text. The tv_task_opt button starts and ends drawing or recording,
 * and ending opens a dialog whose buttons decide what is saved. rows reads the stored table back,
 * so results are checked as saved, not only as shown.
 */
package com.xc.patrolpalmfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.TextSymbol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /** A point on the central meridian (120°E) of EPSG:4528 at latitude 30°N. */
    private static final double X = 40500000, Y = 3320113.4;

    @Before
    public void grantLocation() {
        // The permission is granted before each screen is built, since one location listener is
        // expected to be registered by the end of setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Each screen gets the same point, the task id GB2022003 and a title. The title selects
     * boundary mode (范围采集) or track mode (轨迹采集), which differ in the button's label.
     */
    private static ActivityController<MapGPSLineActivity> screen(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapGPSLineActivity.class)
                .putExtra("X", X).putExtra("Y", Y).putExtra("taskid", "GB2022003").putExtra("title", title);
        return Robolectric.buildActivity(MapGPSLineActivity.class, intent).setup();
    }

    private static MapGPSLineActivity collect(String title) {
        return screen(title).get();
    }

    /**
     * A down and an up at the same spot 50 ms apart, which the map handles as a single tap.
     */
    private static void tap(MapView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Returns an empty list while the database file does not exist, so "nothing saved" passes
     * before any save. Columns are read as strings by position, and the tests index them that way:
     * 1 for the task id, 2 for the coordinates, 3 for the area or description.
     */
    private static List<String[]> rows(String table) {
        File file = new File(Environment.getExternalStorageDirectory(), "database/officemap.db");
        List<String[]> rows = new ArrayList<>();
        if (!file.exists())
            return rows;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select * from " + table, null)) {
            while (c.moveToNext()) {
                String[] row = new String[c.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = c.getString(i);
                rows.add(row);
            }
        }
        db.close();
        return rows;
    }

    /** A GPS fix a second after the one before (the display asks for one a second). */
    private static void fix(double lon, double lat) {
        // The main looper's clock is advanced by a second first, so each fix arrives a second
        // after the previous one, at the interval the display asks for.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setAccuracy(5);
        shadowOf(manager).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(AlertDialog dialog, int which) {
        // Idles after the click so the handler, and any dialog it opens, has run before the caller
        // checks.
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void projectMapShowsTheProjectAndOpensInfoBoundaryAndTrackScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GBMapActivity.class)
                .putExtra("X", X).putExtra("Y", Y).putExtra("name", "城关镇东片区农田提升项目").putExtra("id", "GB2022003");
        GBMapActivity activity = Robolectric.buildActivity(GBMapActivity.class, intent).setup().get();
        assertEquals("城关镇东片区农田提升项目", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        MapView map = activity.findViewById(R.id.gb_mapview);
        // The project map has exactly one basemap layer and opens at 1:5000.
        assertEquals(1, map.getMap().getBasemap().getBaseLayers().size());
        assertEquals(5000, map.getMapScale(), 1e-9);
        // 120°E on the equator's Web Mercator is 120/180 of half the world, 13358338.9 m.
        assertEquals(13358338.895, ((Point) map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry()).getX(), 0.01);

        // The boundary and track buttons both start MapGPSLineActivity. They differ only in title,
        // and each passes along the project's task id and point.
        activity.findViewById(R.id.btn_gb_info).performClick();
        AppTestSupport.nextStarted(activity, GBInfoActivity.class);
        activity.findViewById(R.id.btn_gb_boundary).performClick();
        Intent boundary = AppTestSupport.nextStarted(activity, MapGPSLineActivity.class);
        assertEquals("范围采集", boundary.getStringExtra("title"));
        assertEquals("GB2022003", boundary.getStringExtra("taskid"));
        assertEquals(X, boundary.getDoubleExtra("X", 0), 0);
        activity.findViewById(R.id.btn_gb_track).performClick();
        assertEquals("轨迹采集", AppTestSupport.nextStarted(activity, MapGPSLineActivity.class).getStringExtra("title"));
    }

    @Test
    public void boundaryDrawnByTapsIsSavedAsAClosedLonLatRingWithItsAreaInMu() {
        MapGPSLineActivity activity = collect("范围采集");
        TextView button = activity.findViewById(R.id.tv_task_opt);
        assertEquals("开始绘制", button.getText().toString());
        button.performClick();
        MapView map = activity.findViewById(R.id.gb_mapview);
        // The taps go right 100 px and then up 100 px from the centre, three corners of a square,
        // which makes a right triangle.
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        tap(map, cx, cy);
        tap(map, cx + 100, cy);
        tap(map, cx + 100, cy - 100);

        // 100 px at 1:5000 and 160 dpi is 100 × 5000 × 0.0254 / 96 m of Web Mercator; on the ground
        // at 30°N that is cos 30° as long, so the triangle, half the square, has 3/4 of that area.
        double side = 100 / RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density * 5000 * 0.0254 / 96;
        // Area is side² / 2 in m², divided by 1,000,000 for km² and multiplied by 1500 for 亩, then
        // by 0.75 (cos² 30°). With a side of 132.29 m, that is 8750.5 m², then 13.13, then about
        // 9.84.
        double mu = side * side / 2 / 1_000_000 * 1500 * 0.75;
        // Overlay 1 holds the drawing; its last graphic is the area label, whose number is the
        // text before "亩(".
        List<Graphic> labels = map.getGraphicsOverlays().get(1).getGraphics();
        String label = ((TextSymbol) labels.get(labels.size() - 1).getSymbol()).getText();
        String shown = label.substring(0, label.indexOf("亩("));
        assertEquals(mu, Double.parseDouble(shown), 0.1);

        // A second click ends drawing and restores the label. The positive button saves, and the
        // dialog left afterwards is dismissed before the result is checked.
        button.performClick();
        assertEquals("开始绘制", button.getText().toString());
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Exactly one row is saved, with the ring as lon,lat pairs joined by ';', the area text
        // exactly as labelled, and a yyyy-MM-dd HH:mm:ss time.
        List<String[]> rows = rows("gpsboundary_collect");
        assertEquals(1, rows.size());
        assertEquals("GB2022003", rows.get(0)[1]);
        String[] ring = rows.get(0)[2].split(";");
        // Three taps give four points because the first point is repeated at the end to close the
        // ring.
        assertEquals(4, ring.length);
        assertEquals(ring[0], ring[3]);
        String[] first = ring[0].split(",");
        // The first tap at the map centre converts back to about 120°E, 30°N.
        assertEquals(120.0, Double.parseDouble(first[0]), 1e-5);
        assertEquals(30.0, Double.parseDouble(first[1]), 1e-4);
        assertEquals(shown, rows.get(0)[3]);
        assertTrue(rows.get(0)[4].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aBoundaryOfTwoVerticesIsSavedAsDrawnWithNoArea() {
        MapGPSLineActivity activity = collect("范围采集");
        TextView button = activity.findViewById(R.id.tv_task_opt);
        button.performClick();
        MapView map = activity.findViewById(R.id.gb_mapview);
        // Two vertices still close into a three-point ring and are saved with the area text "0"
        // rather than being refused.
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        tap(map, map.getWidth() / 2f + 100, map.getHeight() / 2f);
        button.performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String[] row = rows("gpsboundary_collect").get(0);
        String[] ring = row[2].split(";");
        assertEquals(3, ring.length);
        assertEquals(ring[0], ring[2]);
        assertEquals(120.0, Double.parseDouble(ring[0].split(",")[0]), 1e-5);
        assertEquals("0", row[3]);
    }

    @Test
    public void boundaryWithoutVerticesShowsTheErrorAndCancelSavesNothing() {
        MapGPSLineActivity activity = collect("范围采集");
        TextView button = activity.findViewById(R.id.tv_task_opt);
        button.performClick();
        button.performClick();
        // With no vertex, confirming shows a dialog titled 错误 instead of saving.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        button.performClick();
        MapView map = activity.findViewById(R.id.gb_mapview);
        tap(map, 10, 10);
        tap(map, 60, 10);
        tap(map, 60, 60);
        button.performClick();
        // Cancelling with three vertices saves no row, clears overlay 1 and keeps the screen open.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rows("gpsboundary_collect").isEmpty());
        assertTrue(map.getGraphicsOverlays().get(1).getGraphics().isEmpty());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void trackRecordsEachFixAndSavesItAndTheLocateButtonCentresOnTheLastFix() {
        MapGPSLineActivity activity = collect("轨迹采集");
        TextView button = activity.findViewById(R.id.tv_task_opt);
        assertEquals("轨迹记录", button.getText().toString());
        MapView map = activity.findViewById(R.id.gb_mapview);
        // before the first fix the map stays on the project
        activity.findViewById(R.id.map_location_btn).performClick();
        assertEquals(120.0 / 180 * 20037508.342789244, ((Point) map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry()).getX(), 0.01);
        button.performClick();
        // The three fixes are recorded in order, yet overlay 1 holds a single graphic afterwards.
        fix(120.001, 30.001);
        fix(120.002, 30.0015);
        fix(120.003, 30.002);
        assertEquals(1, map.getGraphicsOverlays().get(1).getGraphics().size());

        activity.findViewById(R.id.map_location_btn).performClick();
        Point centre = (Point) map.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry();
        // 120.003°E in Web Mercator: 120.003 / 180 × 20037508.34 m
        assertEquals(120.003 / 180 * 20037508.342789244, centre.getX(), 0.01);

        button.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog comes prefilled with the task id and the fixes in arrival order, each as
        // lon,lat followed by ';'.
        assertEquals("GB2022003", ((EditText) dialog.findViewById(R.id.edt_bsm)).getText().toString());
        assertEquals("120.001,30.001;120.002,30.0015;120.003,30.002;", ((EditText) dialog.findViewById(R.id.edt_wz)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_ms)).setText("东片巡查");
        // Saving writes that same coordinate text and the typed description into one row.
        dialog.findViewById(R.id.btn_gps_record_save).performClick();
        List<String[]> rows = rows("gpsline_collect");
        assertEquals(1, rows.size());
        assertEquals("120.001,30.001;120.002,30.0015;120.003,30.002;", rows.get(0)[2]);
        assertEquals("东片巡查", rows.get(0)[3]);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void gpsFixesStopWhenTheScreenIsDestroyed() {
        ActivityController<MapGPSLineActivity> screen = screen("轨迹采集");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // One listener is registered after setup and none after destroy, so location updates end
        // with the screen.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aTrackOfOneFixSavesNothing() {
        MapGPSLineActivity activity = collect("轨迹采集");
        TextView button = activity.findViewById(R.id.tv_task_opt);
        // A single fix does not make a track: ending shows no dialog, saves nothing and puts the
        // button back to 轨迹记录.
        button.performClick();
        fix(120.001, 30.001);
        button.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(rows("gpsline_collect").isEmpty());
        assertEquals("轨迹记录", button.getText().toString());
    }
}
