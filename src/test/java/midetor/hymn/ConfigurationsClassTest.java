/*
 * Tests the map helpers on the Configurations application and the static view helpers of
 * ConfigurationsClass against a real MapView under Robolectric. The basemap openers are expected
 * to put a fresh ArcGISMap on the view. The geodatabase and mobile map package openers finish
 * later, so those tests run the main looper with AppTestSupport.idleUntil until the map shows the
 * result. Test geodatabases come from MapTestData in a temporary folder for each test.
 */
package midetor.hymn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.xc.mapcomponent.Configurations;
import com.xc.patrolpalmfarm.AppTestSupport;

import midetor.hymn.Methods.ConfigurationsClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationsClassTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The test application must be a Configurations instance, or this cast throws
     * ClassCastException and every test fails at construction.
     */
    private final Configurations app = (Configurations) RuntimeEnvironment.getApplication();
    private final MapView view = new MapView(RuntimeEnvironment.getApplication());
    /**
     * The tile package test checks with assertSame that the new map keeps this exact viewpoint
     * object.
     */
    private final Viewpoint vp = new Viewpoint(new Envelope(0, 0, 10, 10, SpatialReferences.getWebMercator()));

    @Test
    public void opensEachBasemapKindIntoANewMapOnTheView() {
        app.OpenTilePackageFunction("/data/base.tpk", view, vp);
        ArcGISTiledLayer tiled = (ArcGISTiledLayer) view.getMap().getBasemap().getBaseLayers().get(0);
        assertEquals("/data/base.tpk", tiled.getTileCache().getPath());
        assertSame(vp, view.getMap().getInitialViewpoint());

        ArcGISMap before = view.getMap();
        app.OpenVectorTilePackageFunction("/data/base.vtpk", view, vp);
        // This is a reference comparison: the vector package must go into a new map, not the
        // previous one.
        assertTrue(before != view.getMap());
        assertEquals("/data/base.vtpk", ((ArcGISVectorTiledLayer) view.getMap().getBasemap().getBaseLayers().get(0)).getUri());
        // These two openers must accept a null viewpoint; only the layer URI is checked.
        app.OpenMapServiceFunction("http://127.0.0.1:8000/MapServer", view, null);
        assertEquals("http://127.0.0.1:8000/MapServer", ((ArcGISMapImageLayer) view.getMap().getBasemap().getBaseLayers().get(0)).getUri());
        app.OpenTiledMapServiceFunction("http://127.0.0.1:8000/Tiled/MapServer", view, null);
        assertEquals("http://127.0.0.1:8000/Tiled/MapServer", ((ArcGISTiledLayer) view.getMap().getBasemap().getBaseLayers().get(0)).getUri());

        // A feature service goes into the operational layers, not the basemap.
        app.OpenFeatureServiceFunction("http://127.0.0.1:8000/arcgis/rest/services/gbxm/FeatureServer/0", view, vp);
        FeatureLayer layer = (FeatureLayer) view.getMap().getOperationalLayers().get(0);
        assertEquals("http://127.0.0.1:8000/arcgis/rest/services/gbxm/FeatureServer/0", ((ServiceFeatureTable) layer.getFeatureTable()).getUri());
    }

    @Test
    public void addsALayerPerGeodatabaseTableWithTheFirstTableOnTop() {
        File gdb = MapTestData.geodatabase(folder.getRoot(), "farm.geodatabase");
        view.setMap(new ArcGISMap(new Basemap()));
        app.OpenGeoDatabaseFileFunction(gdb.getPath(), view, vp);
        // Tables come from the geodatabase as [parcels, roads] but must appear as [roads,
        // parcels]. The map draws the last operational layer on top, so the first table ends up
        // above.
        AppTestSupport.idleUntil(() -> view.getMap().getOperationalLayers().size() == 2);
        assertEquals("roads", view.getMap().getOperationalLayers().get(0).getName());
        assertEquals("parcels", view.getMap().getOperationalLayers().get(1).getName());
    }

    @Test
    public void opensAPackagesMapAndFailsQuietlyOnAMissingOne() throws Exception {
        File pkg = folder.newFolder("farm.mmpk");
        // The test expects the tile file as the basemap and the geodatabase's two tables as
        // operational layers.
        assertTrue(new File(pkg, "base.tpk").createNewFile());
        MapTestData.geodatabase(pkg, "data.geodatabase");
        app.OpenMobileMapPackageFunction(pkg.getPath(), view, vp);
        AppTestSupport.idleUntil(() -> view.getMap() != null);
        assertEquals(2, view.getMap().getOperationalLayers().size());
        assertTrue(view.getMap().getBasemap().getBaseLayers().get(0) instanceof ArcGISTiledLayer);
        assertSame(vp, view.getMap().getInitialViewpoint());

        MapView other = new MapView(RuntimeEnvironment.getApplication());
        app.OpenMobileMapPackageFunction(new File(folder.getRoot(), "none.mmpk").getPath(), other, vp);
        // The looper runs, the thread sleeps, and the looper runs again, so results posted late to
        // the main thread are handled before the check that no map was set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, other.getMap());
    }

    @Test
    public void switchesBetweenRasterAndVectorBasemaps() {
        Basemap raster = new Basemap(new ArcGISTiledLayer("raster")), vector = new Basemap(new ArcGISTiledLayer("vector"));
        app.setMainMapView(view);
        // The map starts on the vector basemap, so switching to raster is a real change.
        app.setMainArcGISMap(new ArcGISMap(vector));
        app.setMainRasterBasemap(raster);
        app.setMainVectorBasemap(vector);
        app.DisplayRasterBasemap();
        assertSame(raster, view.getMap().getBasemap());
        app.DisplayVectorBasemap();
        assertSame(vector, view.getMap().getBasemap());
    }

    @Test
    public void regionSearchZoomsToTheFirstMatchEvenWithAQuoteInTheName() {
        app.setMainRegionGFT(MapTestData.table(MapTestData.geodatabase(folder.getRoot(), "region.geodatabase"), 0));
        app.setMainMapView(view);
        app.LocationRegionSearchFunction("Xi'an", "NAME");
        // Xi'an is the parcel spanning x 0 to 100, so its centre x is 50. 东地块 spans 100 to 200,
        // giving 150. The apostrophe checks that a quote in the searched name does not break the
        // query.
        AppTestSupport.idleUntil(() -> ((Point) view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry()).getX() == 50);
        app.LocationRegionSearchFunction("东地块", "NAME");
        AppTestSupport.idleUntil(() -> ((Point) view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry()).getX() == 150);
    }

    @Test
    public void slidesAViewInAndOut() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View panel = new View(RuntimeEnvironment.getApplication());
        parent.addView(panel, 200, 100);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        // The panel is 200 wide, so sliding out ends at translationX −200 with alpha 0. Idling 400
        // ms covers the 300 ms animation.
        ConfigurationsClass.CloseViewByFadeLeftFunction(panel, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(-200f, panel.getTranslationX(), 0);
        assertEquals(0f, panel.getAlpha(), 0);
        panel.setVisibility(View.GONE);
        ConfigurationsClass.OpenViewByFadeLeftFunction(panel, 300);
        // The view is made VISIBLE at once, before the slide-in animation runs.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, panel.getTranslationX(), 0);
        assertEquals(1f, panel.getAlpha(), 0);
    }

    @Test
    public void sizesAListViewToItsRows() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setLayoutParams(new FrameLayout.LayoutParams(300, 10));
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        list.setDividerHeight(2);
        View row = list.getAdapter().getView(0, null, list);
        // A measure spec of 0 is UNSPECIFIED, which gives the row's natural height.
        row.measure(0, 0);
        ConfigurationsClass.setListViewHeightBasedOnChildren(list);
        // Three rows plus two 2 px dividers between them: 3 × rowHeight + 4.
        assertEquals(3 * row.getMeasuredHeight() + 2 * 2, list.getLayoutParams().height);

        // no rows, no dividers: not -2, which is WRAP_CONTENT
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[0]));
        ConfigurationsClass.setListViewHeightBasedOnChildren(list);
        // A divider count of rows minus one would give (0 − 1) × 2 = −2 here, which is why the
        // empty case is checked.
        assertEquals(0, list.getLayoutParams().height);
    }
}
