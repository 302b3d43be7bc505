/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.layers.LayerContent;

/** What an identify found in one layer. */
public class IdentifyLayerResult {
    private final LayerContent layerContent;

    public IdentifyLayerResult(LayerContent layerContent) {
        this.layerContent = layerContent;
    }

    public LayerContent getLayerContent() {
        return layerContent;
    }
}
