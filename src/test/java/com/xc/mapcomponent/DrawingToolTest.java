/*
 * Exercises DrawingTool against a real 400 by 400 MapView and a feature table from MapTestData,
 * driving sketches by dispatching taps at map coordinates. The tests cover drawing in each mode
 * and saving to the layer, and label mode, which writes length and area text graphics to an
 * overlay and saves shapes with remarks. They also cover measuring away from the equator; editing,
 * moving, selecting and saving edits; merging and splitting; and vertex undo and redo. Results are
 * checked by area and length in Web Mercator metres, with attributes read back from the table.
 */
package com.xc.mapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.xc.patrolpalmfarm.R;

import midetor.hymn.MapTestData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawingToolTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private MapView view;
    private GeodatabaseFeatureTable table;
    private FeatureLayer layer;

    /** A 400 px map view where one pixel is one metre and pixel (200, 200) is map point (0, 0). */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MapView(activity);
        // Measuring and laying out fixes the view's size, which screen-to-map conversion needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setMap(new ArcGISMap(new Basemap()));
        // Centres map point (0, 0) in Web Mercator at the view's middle; the scale depends on
        // display density, matching the density factor tap applies.
        view.setViewpointCenterAsync(new Point(0, 0, SpatialReferences.getWebMercator()),
                96 / 0.0254 / activity.getResources().getDisplayMetrics().density);
        // The geodatabase is created in the rule's folder, which JUnit deletes after each test.
        table = MapTestData.table(MapTestData.geodatabase(folder.getRoot(), "edit.geodatabase"), 0);
        layer = new FeatureLayer(table);
    }

    /** Taps map point (x, y). */
    private void tap(double x, double y) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Screen y grows downward, so map y is subtracted; for example, map (50, 50) at density 2
        // becomes pixel (300, 100).
        float px = (float) (200 + x * density), py = (float) (200 - y * density);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form one tap, which adds one vertex to
        // the active sketch.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    private List<Feature> features() throws Exception {
        List<Feature> list = new ArrayList<>();
        // Blocks on the async query; an empty QueryParameters matches every feature.
        for (Feature f : table.queryFeaturesAsync(new QueryParameters()).get())
            list.add(f);
        return list;
    }

    private Feature named(String name) throws Exception {
        for (Feature f : features())
            if (name.equals(f.getAttributes().get("NAME")))
                return f;
        // Fails with the missing name instead of returning null.
        throw new AssertionError(name);
    }

    @Test
    public void drawsInEachModeAndSavesDrawingsToTheLayer() throws Exception {
        DrawingTool tool = new DrawingTool(activity, view, layer);
        tool.DrawingPoint();
        tap(50, 50);
        tool.saveDraw();
        // Saving ends the sketch, so no geometry is left.
        assertNull(tool.getMyGeometry());

        tool.DrawingMULTIPOINT();
        tap(1, 1);
        tap(2, 2);
        // Each tap in multipoint mode adds one point.
        assertEquals(2, ((Multipoint) tool.getMyGeometry()).getPoints().size());
        tool.saveDraw();
        tool.DrawingFreeHandLine();
        tap(0, 0);
        tap(10, 0);
        assertTrue(tool.getMyGeometry() instanceof Polyline);
        tool.saveDraw_with_Attributes();
        tool.DrawingFREEHAND_POLYGON();
        tap(0, 0);
        tap(10, 0);
        tap(10, 10);
        // The right triangle (0,0), (10,0), (10,10) has area 10×10/2 = 50.
        assertEquals(50, GeometryEngine.area(tool.getMyGeometry()), 1e-6);
        // Stopping discards this freehand polygon, so it never reaches the table.
        tool.stopDrawing();

        tool.DrawingPolygon();
        tap(0, 0);
        tap(100, 0);
        tap(100, 100);
        tool.saveDraw_with_Attributes();
        tool.DrawingPolyline();
        tap(0, 0);
        tap(30, 40);
        tool.saveLableDraw("沟渠");

        List<Feature> all = features();
        // Two starting features plus five saves: point, multipoint, freehand line, polygon and
        // labelled polyline.
        assertEquals(7, all.size());
        Point point = (Point) all.get(2).getGeometry();
        assertEquals(50, point.getX(), 1e-6);
        assertEquals(50, point.getY(), 1e-6);
        assertEquals(2, ((Multipoint) all.get(3).getGeometry()).getPoints().size());
        // saveDraw_with_Attributes gave NAME this fixed text, and the line from (0,0) to (10,0) is
        // 10 long.
        assertEquals("自己画的省份", all.get(4).getAttributes().get("NAME"));
        assertEquals(10, GeometryEngine.length(all.get(4).getGeometry()), 1e-6);
        // The triangle with 100 m legs has area 100×100/2 = 5000.
        assertEquals(5000, GeometryEngine.area(all.get(5).getGeometry()), 1e-6);
        // saveLableDraw stores its text in BZ; the line from (0,0) to (30,40) is 50 long, a 3-4-5
        // triangle.
        assertEquals("沟渠", all.get(6).getAttributes().get("BZ"));
        assertEquals(50, GeometryEngine.length(all.get(6).getGeometry()), 1e-6);
    }

    @Test
    public void labelModeMeasuresLinesAndAreasAndSavesGraphicsWithRemarks() {
        GraphicsOverlay overlay = new GraphicsOverlay();
        // The true flag selects label mode, which draws into the overlay rather than a layer.
        DrawingTool tool = new DrawingTool(activity, view, overlay, true);
        tool.DrawingPolyline();
        tap(-150, 0);
        tap(150, 0);
        // A 300 m line is labelled in kilometres as 0.3公里.
        assertEquals("0.3公里", ((TextSymbol) overlay.getGraphics().get(0).getSymbol()).getText());

        tool.DrawingPolygon();
        tap(0, 0);
        tap(100, 0);
        tap(100, 100);
        // The polygon's label replaces the line's, so one graphic remains; its 5000 m² is 7.5亩 at
        // 666.67 m² each, or 0.5公顷.
        assertEquals(1, overlay.getGraphics().size());
        // the ellipsoid's meridians are shorter than Web Mercator's sphere: 7.5亩 × 0.9933
        assertEquals("7.4498亩(0.4967公顷)", ((TextSymbol) overlay.getGraphics().get(0).getSymbol()).getText());
        tool.saveLableDrawing();
        // The saved polygon is appended at index 1 behind the label.
        assertTrue(overlay.getGraphics().get(1).getGeometry() instanceof Polygon);

        // a new sketch's label replaces the last label only; the saved shape stays
        tool.DrawingPolygon();
        tap(0, 0);
        tap(50, 0);
        tap(50, 50);
        // The old label is removed and the new one appended, so the saved polygon moves to index
        // 0.
        assertEquals(2, overlay.getGraphics().size());
        assertTrue(overlay.getGraphics().get(0).getGeometry() instanceof Polygon);
        tool.DrawingFreeHandLine();
        tap(0, 0);
        tap(10, 0);
        tool.saveLableDrawing();
        // The saved freehand line is appended after the current label at index 1.
        assertTrue(overlay.getGraphics().get(2).getGeometry() instanceof Polyline);

        tool.DrawingPoint();
        tap(5, 5);
        tool.AlertDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.remark_edt)).setText(" 泵站 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work run on the main looper before the overlay is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, overlay.getGraphics().size());
        // The point is saved as a picture-marker graphic carrying the remark, and the sketch is
        // then cleared.
        assertTrue(overlay.getGraphics().get(3).getSymbol() instanceof PictureMarkerSymbol);
        assertEquals("泵站", overlay.getGraphics().get(3).getAttributes().get("BZ"));
        assertNull(tool.getMyGeometry());
    }

    @Test
    public void labelsMeasureOnTheGroundAwayFromTheEquator() {
        // at 60°N a Web Mercator metre is half a metre on the ground
        view.setViewpointCenterAsync(new Point(0, 8399737.89, SpatialReferences.getWebMercator()));
        GraphicsOverlay overlay = new GraphicsOverlay();
        DrawingTool tool = new DrawingTool(activity, view, overlay, true);
        tool.DrawingPolyline();
        tap(-150, 0);
        tap(150, 0);
        String length = ((TextSymbol) overlay.getGraphics().get(0).getSymbol()).getText();
        // At scale factor 0.5 the 300 m tap span is about 150 m on the ground, so the label reads
        // about 0.15公里.
        assertEquals(0.15, Double.parseDouble(length.substring(0, length.indexOf("公里"))), 0.001);
        tool.DrawingPolygon();
        tap(0, 0);
        tap(100, 0);
        tap(100, 100);
        String area = ((TextSymbol) overlay.getGraphics().get(0).getSymbol()).getText();
        // Areas scale by 0.5², so the 7.5亩 triangle measures about 7.5/4 ≈ 1.875亩.
        assertEquals(7.5 / 4, Double.parseDouble(area.substring(0, area.indexOf("亩"))), 0.02);
    }

    @Test
    public void editsMovesSelectsAndSavesEdits() throws Exception {
        DrawingTool tool = new DrawingTool(activity, view, layer);
        tool.editFeature(named("Xi'an"));
        tap(50, -50);
        tool.saveEditFeature();
        // The tap at (50, -50) adds a triangle 100 wide and 50 high below the 10000 m² square:
        // 100×50/2 = 2500.
        assertEquals(10000 + 2500, GeometryEngine.area(named("Xi'an").getGeometry()), 1e-6);

        tool.editFeature(named("东地块"));
        tool.moveEditFeature();
        // Moving keeps the shape, so the sketch's area stays 10000.
        assertEquals(10000, GeometryEngine.area(tool.getMyGeometry()), 1e-3);

        tool.DrawingPolygon();
        // Selecting at map point (150, 50) loads 东地块 into the sketch, whose extent starts at x =
        // 100.
        tool.selectFeature(new Point(150, 50, SpatialReferences.getWebMercator()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, tool.getMyGeometry().getExtent().getXMin(), 1e-6);
        // The vertex at (150, -100) adds a triangle 100 wide and 100 high: 100×100/2 = 5000.
        tap(150, -100);
        tool.saveEditFeature2();
        // Idling lets the asynchronous save finish before the table is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10000 + 5000, GeometryEngine.area(named("东地块").getGeometry()), 1e-6);

        tool.selectEdit();
        shadowOf(Looper.getMainLooper()).idle();
        // selectEdit loads the layer's current selection, 东地块, into the sketch again.
        assertEquals(100, tool.getMyGeometry().getExtent().getXMin(), 1e-6);

        // with both features selected, both take the sketch
        QueryParameters both = new QueryParameters();
        both.setGeometry(new Envelope(-10, -10, 210, 110, SpatialReferences.getWebMercator()));
        // The envelope covers both squares, and NEW replaces the earlier selection with both of
        // them.
        layer.selectFeaturesAsync(both, FeatureLayer.SelectionMode.NEW).get();
        tool.DrawingPolygon();
        tap(0, 0);
        tap(10, 0);
        tap(10, 10);
        tool.saveEditFeature2();
        shadowOf(Looper.getMainLooper()).idle();
        for (Feature f : features())
            assertEquals(50, GeometryEngine.area(f.getGeometry()), 1e-6);
    }

    @Test
    public void mergesTwoFeaturesIntoOneAndSplitsOneByALineIntoTwo() throws Exception {
        DrawingTool tool = new DrawingTool(activity, view, layer);
        tool.DrawingPolyline();
        tap(-50, 150);
        tap(-40, 160);
        // A short line away from both squares merges nothing and returns 0.
        assertEquals(0, tool.mergerFeature());

        tool.DrawingPolygon();
        tap(50, 50);
        tap(150, 50);
        tap(150, 60);
        // This triangle crosses x = 100 into both squares, so they merge into one feature and the
        // call returns 1.
        assertEquals(1, tool.mergerFeature());
        List<Feature> merged = features();
        assertEquals(1, merged.size());
        assertEquals("Xi'an", merged.get(0).getAttributes().get("NAME"));
        assertEquals(3L, merged.get(0).getAttributes().get("OBJECTID"));
        // The merged feature keeps Xi'an's NAME, gets the new OBJECTID 3, and covers both 10000 m²
        // squares.
        assertEquals(20000, GeometryEngine.area(merged.get(0).getGeometry()), 1e-6);

        tool.DrawingPolyline();
        tap(100, -10);
        tap(100, 110);
        // The vertical line at x = 100 runs from y = -10 to y = 110 across the whole 200 by 100
        // rectangle, cutting it into two 100 by 100 pieces.
        assertEquals(1, tool.splitFeature());
        List<Feature> pieces = features();
        assertEquals(2, pieces.size());
        for (Feature piece : pieces) {
            assertEquals(10000, GeometryEngine.area(piece.getGeometry()), 1e-6);
            assertEquals("Xi'an", piece.getAttributes().get("NAME"));
        }
        // The two pieces keep the merged feature's NAME and are added as new features 4 and 5.
        assertEquals(List.of(4L, 5L), List.of(pieces.get(0).getAttributes().get("OBJECTID"), pieces.get(1).getAttributes().get("OBJECTID")));

        // a line that runs into a piece but not across it cuts nothing and keeps the piece
        tool.DrawingPolyline();
        tap(50, -10);
        tap(50, 50);
        assertEquals(0, tool.splitFeature());
        assertEquals(2, features().size());
    }

    @Test
    public void undoesAndRedoesVertices() {
        DrawingTool tool = new DrawingTool(activity, view, layer);
        tool.DrawingPolygon();
        // Undo on an empty sketch leaves no geometry.
        tool.undo();
        assertNull(tool.getMyGeometry());
        tap(0, 0);
        tap(100, 0);
        tap(100, 100);
        tool.undo();
        // Undo removes the last of three vertices, and two vertices aren't a valid polygon.
        assertEquals(2, ((Polygon) tool.getMyGeometry()).getParts().get(0).size());
        assertFalse(tool.mainSketchEditor.isSketchValid());
        tool.redo();
        assertEquals(3, ((Polygon) tool.getMyGeometry()).getParts().get(0).size());
        tool.redo();
        // With nothing left to redo, the vertex count stays at three.
        assertEquals(3, ((Polygon) tool.getMyGeometry()).getParts().get(0).size());
    }
}
