/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.layers;

/** A layer of a map; the stand-in draws none, it keeps what the layer shows. */
public abstract class Layer implements LayerContent {
    private String name = "";
    private boolean visible = true;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
