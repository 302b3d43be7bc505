/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.LoadableBase;
import com.esri.arcgisruntime.internal.Task;

import java.util.Map;

public abstract class FeatureTable extends LoadableBase {
    protected String tableName = "";

    public String getTableName() {
        return tableName;
    }

    public Feature createFeature(Map<String, Object> attributes, Geometry geometry) {
        return new Feature(this, attributes, geometry);
    }

    public abstract ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query);

    /**
     * Every edit fails here unless a subclass overrides it, so ServiceFeatureTable cannot edit,
     * unlike the SDK's, which edits editable services.
     */
    public ListenableFuture<Void> addFeatureAsync(Feature feature) {
        return readOnly();
    }

    public ListenableFuture<Void> updateFeatureAsync(Feature feature) {
        return readOnly();
    }

    public ListenableFuture<Void> deleteFeatureAsync(Feature feature) {
        return readOnly();
    }

    private ListenableFuture<Void> readOnly() {
        return Task.now(() -> {
            throw new UnsupportedOperationException(tableName + " cannot be edited here");
        });
    }
}
