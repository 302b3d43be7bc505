/*
 * Holds shared map state (a map view, a map, raster and vector basemaps, a region table and
 * related layers) and offers methods that load map sources into a map view. The package, tile and
 * map-service loaders build a new ArcGISMap and set it on the given view. The feature-service and
 * geodatabase loaders instead add feature layers to the map the view already shows, so a map must
 * be set first. Region search queries the stored region table and zooms the stored map view, and
 * the basemap switchers swap a stored basemap into the stored map, so both need the matching
 * setters called beforehand. Static helpers slide views in or out and size a ListView to fit its
 * rows.
 */
package midetor.hymn.Methods;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.LayerList;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.MapView;

import midetor.hymn.Animations.sliders.SlideInLeftAnimator;
import midetor.hymn.Animations.sliders.SlideOutLeftAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigurationsClass extends Application {

    protected MapView mainMapView;

    protected ArcGISTiledLayer mainVectorArcGISTiledLayer;
    protected Basemap mainVectorBasemap;
    protected ArcGISTiledLayer mainRasterArcGISTiledLayer;
    protected Basemap mainRasterBasemap;
    protected ArcGISMap mainArcGISMap;

    protected Geodatabase mainRegionG;
    /**
     * Queried by LocationRegionSearchFunction. If it is still null when a search runs, the query
     * call throws to the caller, because that call sits outside any try.
     */
    protected GeodatabaseFeatureTable mainRegionGFT;
    protected FeatureLayer mainRegionFL;

    protected Geodatabase mainReadOperationsG;
    protected ArrayList<FeatureLayer> mainReadOperationsFL;

    protected ArcGISTiledLayer mainRoadArcGISTiledLayer;

    //Temp Variables
    protected SpatialReference mainSpatialReference;
    protected Envelope mainFullExtent;
    /**
     * Overwritten whenever setMainVectorArcGISTiledLayer runs. It therefore holds the last vector
     * tiled layer's tile info unless setMainTileInfo is called after that.
     */
    protected TileInfo mainTileInfo;
    protected SketchGraphicsOverlay mainSketchGraphicsOverlay;

    protected DrawerLayout mainmDrawerLayout;

    //String Variables
    protected String mainDefaultBasemap = "";

    public FeatureLayer getMainLayerNameFL() {
        return mainLayerNameFL;
    }

    public void setMainLayerNameFL(FeatureLayer mainLayerNameFL) {
        this.mainLayerNameFL = mainLayerNameFL;
    }

    //Additional Variables
    protected Callout mainCallout;

    protected FeatureLayer mainLayerNameFL;

    /**
     * With zero duration the view moves out at once. This method does not change the view's
     * visibility.
     */
    public static void CloseViewByFadeLeftFunction(View anyView)
    {
        final SlideOutLeftAnimator animator = new SlideOutLeftAnimator();
        animator.setDuration(0);
        animator.setTarget(anyView);
        animator.animate();
    }

    public static void CloseViewByFadeLeftFunction(View anyView,long duration)
    {
        final SlideOutLeftAnimator animator = new SlideOutLeftAnimator();
        animator.setDuration(duration);
        animator.setTarget(anyView);
        animator.animate();
    }

    /**
     * Zero-duration slide-in that leaves visibility to the caller, unlike the overload below.
     */
    public static void OpenViewByFadeLeftFunction(View anyView)
    {
        final SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setDuration(0);
        animator.setTarget(anyView);
        animator.animate();
    }

    public static void OpenViewByFadeLeftFunction(View anyView,long duration)
    {
        // Set visible first so that a hidden view shows while it slides in.
        anyView.setVisibility(View.VISIBLE);
        final SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setDuration(duration);
        animator.setTarget(anyView);
        animator.animate();
    }

    /**
     * Shared by both sizing methods, so the no-argument version always resizes whichever list was
     * stored last.
     */
    private static ListView valueListView;
    /**
     * Stores the list in the static field and then sizes it through the no-argument overload.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        valueListView = listView;
        setListViewHeightBasedOnChildren();
    }

    /**
     * Sizes the list to the sum of its row heights plus the dividers between rows. Three 40px rows
     * with a 2px divider give 120 + 2 * 2 = 124, and no rows give 0. It does nothing without a
     * stored list or adapter.
     */
    public static void setListViewHeightBasedOnChildren()
    {
        // 获取ListView对应的Adapter
        if (valueListView == null) return;
        ListAdapter listAdapter = valueListView.getAdapter();


        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // index, so every row is measured on its own.
            View listItem = listAdapter.getView(i, null, valueListView);


            // Zero equals an UNSPECIFIED measure spec, so each row reports its natural height
            // without a width or height limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = valueListView.getLayoutParams();


        // Math.max stops an empty adapter from subtracting one divider height, which would happen
        // with count - 1 = -1.
        params.height = totalHeight + (valueListView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        valueListView.setLayoutParams(params);
    }

    public void OpenMobileMapPackageFunction(String FilePath,final MapView mMapView,final Viewpoint vp){
        final MobileMapPackage mainMobileMapPackage = new MobileMapPackage(FilePath);
        // Loading runs in the background. The listener below fires when loading ends, and only a
        // LOADED result does anything, so a failed load leaves the view untouched.
        mainMobileMapPackage.loadAsync();
        mainMobileMapPackage.addDoneLoadingListener(new Runnable()
        {
            @Override
            public void run()
            {
                if (mainMobileMapPackage.getLoadStatus() == LoadStatus.LOADED)
                {
                    // Only the first map in the package is used, and any further maps are ignored.
                    ArcGISMap mainArcGISMap = mainMobileMapPackage.getMaps().get(0);
                    LayerList mainLayers = mainArcGISMap.getOperationalLayers();
                    if (mMapView != null){
                        // With no view the map is still prepared and given the viewpoint, but it
                        // is not shown.
                        mMapView.setMap(mainArcGISMap);
                    }
                    if (vp !=null){
                        mainArcGISMap.setInitialViewpoint(vp);
                    }
                    // Each feature layer is made visible; tiled, raster and group layers are left
                    // as they are.
                    for (Layer mainLayer:mainLayers) {
                        if (!(mainLayer instanceof FeatureLayer)) continue;
                        FeatureLayer mainFeatureLayer = (FeatureLayer) mainLayer;
                        mainFeatureLayer.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Replaces whatever map the view shows with a new map whose only layer is the tile-cache
     * basemap. Without a view the built map is dropped and the viewpoint is not applied.
     */
    public void OpenTilePackageFunction(String FilePath,MapView mMapView,Viewpoint vp){
        TileCache mainTileCache = new TileCache(FilePath);
        ArcGISTiledLayer mainArcGISTiledLayer = new ArcGISTiledLayer(mainTileCache);
        Basemap mainBasemap = new Basemap(mainArcGISTiledLayer);
        ArcGISMap mainArcGISMap = new ArcGISMap(mainBasemap);
        if (mMapView != null){
            mMapView.setMap(mainArcGISMap);
            if (vp !=null) mainArcGISMap.setInitialViewpoint(vp);
        }
    }

    /**
     * Follows the same flow as OpenTilePackageFunction, but the basemap is a vector tiled layer
     * read from the path.
     */
    public void OpenVectorTilePackageFunction(String FilePath,MapView mMapView,Viewpoint vp){
        ArcGISVectorTiledLayer mainArcGISVectorTiledLayer = new ArcGISVectorTiledLayer(FilePath);
        Basemap mainBasemap = new Basemap(mainArcGISVectorTiledLayer);
        ArcGISMap mainArcGISMap = new ArcGISMap(mainBasemap);
        if (mMapView != null){
            mMapView.setMap(mainArcGISMap);
            if (vp !=null) mainArcGISMap.setInitialViewpoint(vp);
        }
    }

    /**
     * Follows the same flow with a dynamic map-image service as the basemap, so the view's
     * previous map and layers are replaced.
     */
    public void OpenMapServiceFunction(String URL,MapView mMapView,Viewpoint vp){
        ArcGISMapImageLayer mainArcGISMapImageLayer = new ArcGISMapImageLayer(URL);
        Basemap mainBasemap = new Basemap(mainArcGISMapImageLayer);
        ArcGISMap mainArcGISMap = new ArcGISMap(mainBasemap);
        if (mMapView != null){
            mMapView.setMap(mainArcGISMap);
            if (vp !=null) mainArcGISMap.setInitialViewpoint(vp);
        }
    }

    /**
     * Follows the same flow with a cached tiled service as the basemap.
     */
    public void OpenTiledMapServiceFunction(String URL,MapView mMapView,Viewpoint vp){
        ArcGISTiledLayer mainArcGISTiledLayer = new ArcGISTiledLayer(URL);
        Basemap mainBasemap = new Basemap(mainArcGISTiledLayer);
        ArcGISMap mainArcGISMap = new ArcGISMap(mainBasemap);
        if (mMapView != null){
            mMapView.setMap(mainArcGISMap);
            if (vp !=null) mainArcGISMap.setInitialViewpoint(vp);
        }
    }

    /**
     * Adds to the view's current map instead of replacing it. The call does nothing if the view or
     * its map is null, and the layer loads its table once the map needs it.
     */
    public void OpenFeatureServiceFunction(String URL,MapView mMapView,Viewpoint vp){

        final ServiceFeatureTable mainServiceFeatureTable = new ServiceFeatureTable(URL);
        FeatureLayer mainFeatureLayer = new FeatureLayer(mainServiceFeatureTable);
        mainServiceFeatureTable.addLoadStatusChangedListener(new LoadStatusChangedListener() {
            @Override
            public void loadStatusChanged(LoadStatusChangedEvent loadStatusChangedEvent) {
                if (loadStatusChangedEvent.getNewLoadStatus() == LoadStatus.LOADED){
                    ServiceFeatureTable.FeatureRequestMode mainFeatureRequestMode = mainServiceFeatureTable.getFeatureRequestMode();
                    String ModeName = mainFeatureRequestMode.name();
                }
            }
        });
        if (mMapView != null){
            ArcGISMap mainArcGISMap = mMapView.getMap();
            if (mainArcGISMap != null){
                LayerList mainLayers = mainArcGISMap.getOperationalLayers();
                mainLayers.add(mainFeatureLayer);
                if (vp !=null) mainArcGISMap.setInitialViewpoint(vp);
            }
        }
    }

    public void OpenGeoDatabaseFileFunction(String FilePath,final MapView mainMapViewItem ,final Viewpoint mainViewpoint){
        final Geodatabase mainGeodatabase = new Geodatabase(FilePath);
        // The listener reads the tables without checking the load status. It adds layers only when
        // a view with a map is present.
        mainGeodatabase.loadAsync();
        mainGeodatabase.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                List<GeodatabaseFeatureTable> GeodatabaseFeatureTables = mainGeodatabase.getGeodatabaseFeatureTables();
                int count = GeodatabaseFeatureTables.size();
                if (mainMapViewItem != null){
                    ArcGISMap mainArcGISMap = mainMapViewItem.getMap();
                    if (mainArcGISMap != null) {
                        LayerList mainLayers = mainArcGISMap.getOperationalLayers();
                        if (mainLayers != null){
                            // Tables are added last to first. For tables A, B, C the order is C,
                            // B, A, so A ends up last in the operational list and draws on top.
                            for (int i = count - 1; i > -1; i--){
                                GeodatabaseFeatureTable mainGeodatabaseFeatureTable = GeodatabaseFeatureTables.get(i);
                                FeatureLayer mainFeatureLayer = new FeatureLayer(mainGeodatabaseFeatureTable);
                                mainLayers.add(mainFeatureLayer);
                            }
                        }
                        if (mainViewpoint !=null) mainArcGISMap.setInitialViewpoint(mainViewpoint);
                    }
                }
            }
        });
    }

    /**
     * Needs setMainRegionGFT and setMainMapView to have been called. For FieldName NAME and
     * RegionName Xi'an the clause becomes NAME = 'Xi''an'.
     */
    public void LocationRegionSearchFunction(String RegionName,String FieldName){
        final QueryParameters mainQueryParameters = new QueryParameters();
        // escape single quotes so the value stays a string literal
        String SafeRegionName = RegionName == null ? null : RegionName.replace("'", "''");
        mainQueryParameters.setWhereClause(FieldName + " = '" +SafeRegionName+"'");
        // Geometry is needed so the match's extent can be zoomed to.
        mainQueryParameters.setReturnGeometry(true);
        final ListenableFuture<FeatureQueryResult> mainListenableFuture = mainRegionGFT.queryFeaturesAsync(mainQueryParameters);
        mainListenableFuture.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // get() rethrows a failed query. The catch below absorbs it, so the view stays
                    // where it was.
                    FeatureQueryResult resultSet = mainListenableFuture.get();
                    Iterator<Feature> iterator = resultSet.iterator();
                    // Only the first matching feature is used, and no match leaves the view
                    // unchanged.
                    if(iterator.hasNext()){
                        Feature feature = iterator.next();
                        Envelope extent = feature.getGeometry().getExtent();
                        // Fits the feature's extent with a margin of 200 around it.
                        getMainMapView().setViewpointGeometryAsync(extent,200.0);
                    }
                }
                catch (Exception e)
                {

                }
            }
        });
    }

    @Override
    public void onCreate(){
        super.onCreate();
    }

    /**
     * Needs the map, the raster basemap and the map view stored first. Swapping the basemap keeps
     * the map's operational layers, because the same map object is reused.
     */
    public void DisplayRasterBasemap()
    {
        mainArcGISMap.setBasemap(mainRasterBasemap);
        mainMapView.setMap(mainArcGISMap);
    }

    /**
     * Mirrors DisplayRasterBasemap with the stored vector basemap.
     */
    public void DisplayVectorBasemap()
    {
        mainArcGISMap.setBasemap(mainVectorBasemap);
        mainMapView.setMap(mainArcGISMap);
    }

    public DrawerLayout getMainmDrawerLayout() {
        return mainmDrawerLayout;
    }

    public void setMainmDrawerLayout(DrawerLayout mainmDrawerLayout) {
        this.mainmDrawerLayout = mainmDrawerLayout;
    }

    public SpatialReference getMainSpatialReference() {
        return mainSpatialReference;
    }

    public void setMainSpatialReference(SpatialReference mainSpatialReference) {
        this.mainSpatialReference = mainSpatialReference;
    }

    public SketchGraphicsOverlay getMainSketchGraphicsOverlay() {
        return mainSketchGraphicsOverlay;
    }

    public TileInfo getMainTileInfo() {
        return mainTileInfo;
    }

    public void setMainTileInfo(TileInfo mainTileInfo) {
        this.mainTileInfo = mainTileInfo;
    }

    public MapView getMainMapView() {
        return mainMapView;
    }

    public void setMainMapView(MapView mainMapView) {
        this.mainMapView = mainMapView;
    }

    public ArcGISTiledLayer getMainVectorArcGISTiledLayer() {
        return mainVectorArcGISTiledLayer;
    }

    /**
     * The argument must not be null, because its tile info is read straight away into
     * mainTileInfo.
     */
    public void setMainVectorArcGISTiledLayer(ArcGISTiledLayer mainVectorArcGISTiledLayer) {
        this.mainVectorArcGISTiledLayer = mainVectorArcGISTiledLayer;
        mainTileInfo = mainVectorArcGISTiledLayer.getTileInfo();
    }

    public Basemap getMainVectorBasemap() {
        return mainVectorBasemap;
    }

    public void setMainVectorBasemap(Basemap mainVectorBasemap) {
        this.mainVectorBasemap = mainVectorBasemap;
    }

    public ArcGISTiledLayer getMainRasterArcGISTiledLayer() {
        return mainRasterArcGISTiledLayer;
    }

    public void setMainRasterArcGISTiledLayer(ArcGISTiledLayer mainRasterArcGISTiledLayer) {
        this.mainRasterArcGISTiledLayer = mainRasterArcGISTiledLayer;
    }

    public Basemap getMainRasterBasemap() {
        return mainRasterBasemap;
    }

    public void setMainRasterBasemap(Basemap mainRasterBasemap) {
        this.mainRasterBasemap = mainRasterBasemap;
    }

    public ArcGISMap getMainArcGISMap() {
        return mainArcGISMap;
    }

    public void setMainArcGISMap(ArcGISMap mainArcGISMap) {
        this.mainArcGISMap = mainArcGISMap;
    }


    public GeodatabaseFeatureTable getMainRegionGFT() {
        return mainRegionGFT;
    }

    public void setMainRegionGFT(GeodatabaseFeatureTable mainRegionGFT) {
        this.mainRegionGFT = mainRegionGFT;
    }

    public Geodatabase getMainReadOperationsG() {
        return mainReadOperationsG;
    }

    public void setMainReadOperationsG(Geodatabase mainReadOperationsG) {
        this.mainReadOperationsG = mainReadOperationsG;
    }

    public ArrayList<FeatureLayer> getMainReadOperationsFL() {
        return mainReadOperationsFL;
    }

    public void setMainReadOperationsFL(ArrayList<FeatureLayer> mainReadOperationsFL) {
        this.mainReadOperationsFL = mainReadOperationsFL;
    }


    public String getMainDefaultBasemap() {
        return mainDefaultBasemap;
    }

    public void setMainDefaultBasemap(String mainDefaultBasemap) {
        this.mainDefaultBasemap = mainDefaultBasemap;
    }

    protected Boolean canMapTouchidentity = false;

    public Envelope getMainFullExtent() {
        return mainFullExtent;
    }

    public void setMainFullExtent(Envelope mainFullExtent) {
        this.mainFullExtent = mainFullExtent;
    }
}
