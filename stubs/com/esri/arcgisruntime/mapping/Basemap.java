/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.Layer;

public class Basemap {
    /** The imagery-with-labels basemap style; the stand-in names it and draws nothing. */
    static final String IMAGERY_WITH_LABELS_VECTOR = "basemap:imagery-with-labels-vector";

    private final LayerList baseLayers = new LayerList();

    public Basemap() {
    }

    public Basemap(Layer baseLayer) {
        baseLayers.add(baseLayer);
    }

    public static Basemap createImageryWithLabelsVector() {
        Basemap basemap = new Basemap(new ArcGISVectorTiledLayer(IMAGERY_WITH_LABELS_VECTOR));
        basemap.baseLayers.get(0).setName("Imagery with labels");
        return basemap;
    }

    public LayerList getBaseLayers() {
        return baseLayers;
    }
}
