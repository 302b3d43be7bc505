/*
 * Builds ArcGIS Runtime layers from one local path or service URL, with the kind of source chosen
 * by a LayerType, and collects them in a list. When the list is ready it signals the caller
 * through an ILayerResult callback. The tiled, vector tile, feature service and map image cases
 * each create one layer and call back before OpenLayer returns. The geodatabase and mobile map
 * package cases load asynchronously and call back from a done-loading listener. The callback
 * passes no data, so callers must read getLayerResult after it fires, because before then the list
 * may be empty or only partly filled.
 */
package midetor.hymn.OpenLayers;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.LayerList;
import com.esri.arcgisruntime.mapping.MobileMapPackage;

import java.util.ArrayList;

/**
 * 加载地图类
 */
public class OpenLayerClass {
    /**
     * Each OpenLayer call replaces this list, so layers from an earlier call on the same instance
     * are dropped.
     */
    protected ArrayList<Layer> mainLayerResult;
    protected ILayerResult mainLayerReturn;

    /**
     * OpenLayersClass reads this to match each finished loader back to its position in the input
     * URL array.
     */
    public String url;

    /**
     * 加载地图
     * @param url
     * @param lt
     * @param lr
     */
    public void OpenLayer(final String url, LayerType lt, ILayerResult lr) {
        mainLayerResult = new ArrayList<>();
        mainLayerReturn = lr;
        this.url = url;

        // Every LayerType constant has a case, so the default branch is never taken for the
        // constants shown, and it would make no callback.
        switch (lt) {
            case FILE_TPK:
                TileCache tpkLocCache = new TileCache(url);
                ArcGISTiledLayer tpkLocLayer = new ArcGISTiledLayer(tpkLocCache);
                mainLayerResult.add(tpkLocLayer);
                mainLayerReturn.getLayer();
                break;
            case FILE_VTPK:
            // Local vtpk files and vector tile service URLs share one path, because the layer
            // constructor takes either as a string.
            case URL_VTPK:
                ArcGISVectorTiledLayer vtpkLocLayer = new ArcGISVectorTiledLayer(url);
                mainLayerResult.add(vtpkLocLayer);
                mainLayerReturn.getLayer();
                break;
            case FILE_GEODATABASE:
                final Geodatabase mainGeodatabase = new Geodatabase(url);
                // Loading is asynchronous, so OpenLayer returns with an empty list, and the layers
                // appear only inside the listener below.
                mainGeodatabase.loadAsync();
                mainGeodatabase.addDoneLoadingListener(new Runnable() {

                    @Override
                    public void run() {
                        // Geodatabase for-each
                        for (GeodatabaseFeatureTable geodatabaseTable : mainGeodatabase.getGeodatabaseFeatureTables()) {
                            FeatureLayer gdbFeatureLayer = new FeatureLayer(geodatabaseTable);
                            mainLayerResult.add(gdbFeatureLayer);
                        }
                        mainLayerReturn.getLayer();
                    }

                });
                break;
            case FILE_MMPK_BASEMAP:
                final MobileMapPackage mainMobileMapPackageB = new MobileMapPackage(url);
                mainMobileMapPackageB.loadAsync();
                mainMobileMapPackageB.addDoneLoadingListener(new Runnable() {

                    @Override
                    public void run() {
                        // Mobile Map
                        for (ArcGISMap localMap : mainMobileMapPackageB.getMaps()) {
                            Basemap localBasemap = localMap.getBasemap();
                            LayerList localBaseLayers = localBasemap.getBaseLayers();

                            for (Layer lyr : localBaseLayers) {
                                mainLayerResult.add(lyr);
                            }
                            // 从原地图中移除图层，以便添加到其他地图
                            for (int i = localBaseLayers.size() - 1; i > -1; i--) {
                                localBasemap.getBaseLayers().remove(i);
                            }
                        }
                        mainLayerReturn.getLayer();
                    }

                });
                break;
            case FILE_MMPK_OPERATIONALLAYER:
                final MobileMapPackage mainMobileMapPackageO = new MobileMapPackage(url);
                mainMobileMapPackageO.loadAsync();
                mainMobileMapPackageO.addDoneLoadingListener(new Runnable() {

                    @Override
                    public void run() {
                        // Mobile Map
                        for (ArcGISMap OPRlocalMap : mainMobileMapPackageO.getMaps()) {
                            // This case mirrors the basemap case but takes each map's operational
                            // layers instead.
                            LayerList localOperationalLayers = OPRlocalMap.getOperationalLayers();

                            // foreach layers;
                            for (Layer lyr : localOperationalLayers) {
                                mainLayerResult.add(lyr);
                            }
                            // 从原地图中移除图层，以便添加到其他地图
                            for (int i = localOperationalLayers.size() - 1; i > -1; i--) {
                                OPRlocalMap.getOperationalLayers().remove(i);
                            }
                        }
                        mainLayerReturn.getLayer();
                    }
                });
                break;
            case URL_MAPSERVICECACHE:
                // Tiled map service URL: one layer is created, and the callback fires before
                // OpenLayer returns.
                ArcGISTiledLayer mapServiceLayerCache = new ArcGISTiledLayer(url);
                mainLayerResult.add(mapServiceLayerCache);
                mainLayerReturn.getLayer();
                break;
            case URL_FEATURESERVICE:
                // The service table is wrapped in a single FeatureLayer, and the callback fires at
                // once.
                ServiceFeatureTable mapServiceFeatureTable = new ServiceFeatureTable(url);
                FeatureLayer mapServiceFeatureLayer = new FeatureLayer(mapServiceFeatureTable);
                mainLayerResult.add(mapServiceFeatureLayer);
                mainLayerReturn.getLayer();
                break;
            case URL_MAPSERVICENOCACHE:
                ArcGISMapImageLayer mapServiceLayer = new ArcGISMapImageLayer(url);
                mainLayerResult.add(mapServiceLayer);
                mainLayerReturn.getLayer();
                break;
            default:
                break;
        }
    }

    /**
     * This returns the live list, not a copy. It is null before the first OpenLayer call.
     */
    public ArrayList<Layer> getLayerResult(){
        return mainLayerResult;
    }
}
