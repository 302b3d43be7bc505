/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.LinkedHashMap;
import java.util.Map;

public class Feature {
    private final Map<String, Object> attributes;
    private Geometry geometry;
    /** The row it was read from or written to; -1 before it is added. */
    long rowId = -1;

    Feature(FeatureTable featureTable, Map<String, Object> attributes, Geometry geometry) {
        this.attributes = new LinkedHashMap<>(attributes);
        this.geometry = geometry;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }
}
