/*
 * Tests the midetor.hymn map library: OpenLayerClass and OpenLayersClass, which load layers and
 * then call back, plus the static MapView, geometry and feature helpers. Loading finishes later,
 * so each test runs the main looper until the callback has fired before reading getLayerResult().
 */
package midetor.hymn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.xc.patrolpalmfarm.AppTestSupport;

import midetor.hymn.Methods.FeatureMethodsClass;
import midetor.hymn.Methods.GeometryMethodsClass;
import midetor.hymn.Methods.MapViewMethodsClass;
import midetor.hymn.OpenLayers.LayerType;
import midetor.hymn.OpenLayers.OpenLayerClass;
import midetor.hymn.OpenLayers.OpenLayersClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapLibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The one-element array lets the lambda set a flag that the caller reads, because a captured
     * local must be effectively final. idleUntil runs the main looper until that flag is true.
     */
    private static List<Layer> open(String url, LayerType type) {
        OpenLayerClass loader = new OpenLayerClass();
        boolean[] done = {false};
        loader.OpenLayer(url, type, () -> done[0] = true);
        AppTestSupport.idleUntil(() -> done[0]);
        // The result is read only after the callback, once loading is done.
        return loader.getLayerResult();
    }

    @Test
    public void openLayerGivesTheLayersOfEachType() throws Exception {
        assertEquals("/d/a.tpk", ((ArcGISTiledLayer) open("/d/a.tpk", LayerType.FILE_TPK).get(0)).getTileCache().getPath());
        assertEquals("/d/a.vtpk", ((ArcGISVectorTiledLayer) open("/d/a.vtpk", LayerType.FILE_VTPK).get(0)).getUri());
        assertEquals("http://h/VectorTileServer", ((ArcGISVectorTiledLayer) open("http://h/VectorTileServer", LayerType.URL_VTPK).get(0)).getUri());
        // The same MapServer form gives a tiled layer for URL_MAPSERVICECACHE and a map image
        // layer for URL_MAPSERVICENOCACHE, so the LayerType argument, not the URL, decides the
        // layer class.
        assertEquals("http://h/MapServer", ((ArcGISTiledLayer) open("http://h/MapServer", LayerType.URL_MAPSERVICECACHE).get(0)).getUri());
        assertEquals("http://h/Dyn/MapServer", ((ArcGISMapImageLayer) open("http://h/Dyn/MapServer", LayerType.URL_MAPSERVICENOCACHE).get(0)).getUri());
        assertTrue(open("http://h/FeatureServer/0", LayerType.URL_FEATURESERVICE).get(0) instanceof FeatureLayer);

        List<Layer> tables = open(MapTestData.geodatabase(folder.getRoot(), "a.geodatabase").getPath(), LayerType.FILE_GEODATABASE);
        // Layers come back in table order, parcels then roads. ConfigurationsClassTest expects the
        // reverse order in the map's operational layers.
        assertEquals(List.of("parcels", "roads"), List.of(tables.get(0).getName(), tables.get(1).getName()));

        File pkg = folder.newFolder("p.mmpk");
        assertTrue(new File(pkg, "base.tpk").createNewFile());
        MapTestData.geodatabase(pkg, "data.geodatabase");
        // The same package is opened twice: once for its basemap and once for its operational
        // layers, which are the geodatabase's two tables.
        assertTrue(open(pkg.getPath(), LayerType.FILE_MMPK_BASEMAP).get(0) instanceof ArcGISTiledLayer);
        assertEquals(2, open(pkg.getPath(), LayerType.FILE_MMPK_OPERATIONALLAYER).size());
    }

    @Test
    public void openLayersGivesTheLayersInUrlOrderEachTimeItIsCalled() {
        OpenLayersClass loader = new OpenLayersClass();
        // One loader serves two lists of URLs, so each call must give exactly its own three
        // layers, in URL order, with nothing left from the previous call.
        for (String[] urls : List.of(new String[]{"/d/1.tpk", "/d/2.tpk", "/d/3.tpk"}, new String[]{"/e/1.tpk", "/e/2.tpk", "/e/3.tpk"})) {
            boolean[] done = {false};
            loader.OpenLayers(urls, LayerType.FILE_TPK, () -> done[0] = true);
            AppTestSupport.idleUntil(() -> done[0]);
            List<Layer> layers = loader.getLayerResult();
            assertEquals(3, layers.size());
            for (int i = 0; i < 3; i++)
                assertEquals(urls[i], ((ArcGISTiledLayer) layers.get(i)).getUri());
        }
    }

    @Test
    public void mapViewMethodsZoomRotateAndMoveTheView() {
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        MapViewMethodsClass.ChangeMapViewScaleFunction(view, 10000);
        MapViewMethodsClass.ChangeMapViewScaleZoomInFunction(view);
        // Starting at 10000, zooming in halves the scale to 5000, and the two zoom-outs below
        // double it to 10000 and then 20000.
        assertEquals(5000, view.getMapScale(), 0);
        MapViewMethodsClass.ChangeMapViewScaleZoomOutFunction(view);
        MapViewMethodsClass.ChangeMapViewScaleZoomOutFunction(view);
        assertEquals(20000, view.getMapScale(), 0);
        MapViewMethodsClass.ChangeMapViewRotationFunction(view, 45);
        assertEquals(45, view.getMapRotation(), 0);
        // Without an angle, the rotation goes back to 0.
        MapViewMethodsClass.ChangeMapViewRotationFunction(view);
        assertEquals(0, view.getMapRotation(), 0);
        // The envelope spans x 100 to 300 and y 200 to 400, so the centre is (200, 300).
        MapViewMethodsClass.ChangeMapViewViewpointFunction(view, new Envelope(100, 200, 300, 400, SpatialReferences.getWebMercator()));
        Point centre = (Point) view.getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE).getTargetGeometry();
        assertEquals(200, centre.getX(), 1e-9);
        assertEquals(300, centre.getY(), 1e-9);
        MapViewMethodsClass.CloseMapViewBackgroundFunction(view);
        assertEquals(android.graphics.Color.WHITE, view.getBackgroundGrid().getColor());
    }

    @Test
    public void envelopeFromTextNeedsFourNumbers() {
        Envelope e = GeometryMethodsClass.CreatEnvelopeFromStrFunction("0,0,10,5", SpatialReferences.getWgs84());
        assertEquals(10, e.getWidth(), 0);
        assertEquals(5, e.getHeight(), 0);
        // Too few numbers, or a part that is not a number, gives null rather than an exception.
        assertNull(GeometryMethodsClass.CreatEnvelopeFromStrFunction("1,2", SpatialReferences.getWgs84()));
        assertNull(GeometryMethodsClass.CreatEnvelopeFromStrFunction("1,2,x,4", SpatialReferences.getWgs84()));
    }

    @Test
    public void featureAttributeIsFoundByExactNameAndDatesAreFormatted() throws Exception {
        GeodatabaseFeatureTable table = MapTestData.table(MapTestData.geodatabase(folder.getRoot(), "f.geodatabase"), 0);
        Feature feature = table.queryFeaturesAsync(new com.esri.arcgisruntime.data.QueryParameters()).get().iterator().next();
        // Xi'an is the NAME of the first parcel row that MapTestData writes.
        assertEquals("Xi'an", FeatureMethodsClass.GetFeatureAttributeByFieldName("NAME", feature));
        // The field name must match exactly, including case.
        assertNull(FeatureMethodsClass.GetFeatureAttributeByFieldName("name", feature));
        feature.getAttributes().put("SJ", new GregorianCalendar(2024, 2, 5));
        // GregorianCalendar months count from 0, so month 2 is March, and the expected text gives
        // day, month and year.
        assertEquals("05-3月-2024", FeatureMethodsClass.GetFeatureAttributeByFieldName("SJ", feature));
    }
}
