/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.internal.Task;

import java.util.ArrayList;
import java.util.List;

/** The features of a table; it holds the selection. */
public class FeatureLayer extends Layer {
    public enum SelectionMode {
        NEW
    }

    private final FeatureTable featureTable;
    private final List<Feature> selected = new ArrayList<>();

    public FeatureLayer(FeatureTable featureTable) {
        this.featureTable = featureTable;
    }

    public FeatureTable getFeatureTable() {
        return featureTable;
    }

    @Override
    public String getName() {
        return super.getName().isEmpty() ? featureTable.getTableName() : super.getName();
    }

    /** Queries the table and changes the selection by the hits, which it returns. */
    public ListenableFuture<FeatureQueryResult> selectFeaturesAsync(QueryParameters query, SelectionMode mode) {
        ListenableFuture<FeatureQueryResult> future = featureTable.queryFeaturesAsync(query);
        return Task.now(() -> {
            FeatureQueryResult result = future.get();
            synchronized (selected) {
                if (mode == SelectionMode.NEW)
                    selected.clear();
                for (Feature f : result)
                    selected.add(f);
            }
            return result;
        });
    }

    public ListenableFuture<FeatureQueryResult> getSelectedFeaturesAsync() {
        return Task.now(() -> {
            synchronized (selected) {
                return new FeatureQueryResult(selected);
            }
        });
    }
}
