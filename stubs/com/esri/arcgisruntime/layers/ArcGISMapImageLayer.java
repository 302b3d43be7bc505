/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.layers;

/** Images from a dynamic map service. */
public class ArcGISMapImageLayer extends Layer {
    private final String uri;

    public ArcGISMapImageLayer(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
