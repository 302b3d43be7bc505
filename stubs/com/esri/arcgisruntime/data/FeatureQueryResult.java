/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureQueryResult implements Iterable<Feature> {
    private final List<Feature> features;

    public FeatureQueryResult(List<Feature> features) {
        this.features = new ArrayList<>(features);
    }

    @Override
    public Iterator<Feature> iterator() {
        return features.iterator();
    }
}
