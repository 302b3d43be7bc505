/*
 * Loads several sources of one LayerType by starting one OpenLayerClass per URL and counting their
 * callbacks. When every loader has reported, the layers are merged in the order of the urls array
 * and the caller's callback runs once. The results are read through getLayerResult afterwards.
 */
package midetor.hymn.OpenLayers;

import com.esri.arcgisruntime.layers.Layer;

import java.util.ArrayList;

/**
 * 加载多个地图类
 */
public class OpenLayersClass {
    private String[] urls;
    private int TotalCount = 0;


    private int LoadedCount = 0;

    private ArrayList<OpenLayerClass> ResultOpenClass;

    protected ArrayList<Layer> mainLayerResult;
    protected ILayerResult mainLayerReturn;

    /**
     * 加载多个地图
     * @param urls
     * @param lt
     * @param lr
     */

    public void OpenLayers(String[] urls, LayerType lt, ILayerResult lr) {
        try {
            this.urls = urls;
            // With an empty urls array, no loader starts and the caller's callback never fires.
            TotalCount = urls.length;
            LoadedCount = 0;
            mainLayerReturn = lr;
            mainLayerResult = new ArrayList<>();
            ResultOpenClass = new ArrayList<>();

            // Start order is irrelevant, because the final merge follows the urls array, not
            // completion order.
            for (int i = urls.length-1; i > -1; i--) {
                String url = urls[i];

                final OpenLayerClass openLayer = new OpenLayerClass();
                openLayer.OpenLayer(url, lt, new ILayerResult() {
                    @Override
                    public void getLayer() {
                        ResultOpenClass.add(openLayer);
                        LoadedCount++;

                        if (LoadedCount == TotalCount) {
                            // Loaders are matched to URLs by string equality, so duplicates
                            // multiply. With urls {a, a}, both loaders match at both positions,
                            // and four layer lists are added.
                            for (int i = 0; i < OpenLayersClass.this.urls.length; i++) {
                                for (OpenLayerClass olc : ResultOpenClass) {
                                    if (OpenLayersClass.this.urls[i].equals(olc.url)) {
                                        mainLayerResult.addAll(olc.getLayerResult());
                                    }
                                }
                            }
                            mainLayerReturn.getLayer();
                        }
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    public ArrayList<Layer> getLayerResult(){
        return mainLayerResult;
    }
}
