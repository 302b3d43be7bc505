/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Jts;

public class QueryParameters {
    public enum SpatialRelationship {
        INTERSECTS
    }

    private String whereClause = "";
    private Geometry geometry;
    private SpatialRelationship spatialRelationship = SpatialRelationship.INTERSECTS;
    private int maxFeatures;
    private boolean returnGeometry = true;

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause == null ? "" : whereClause;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public void setSpatialRelationship(SpatialRelationship spatialRelationship) {
        this.spatialRelationship = spatialRelationship;
    }

    /** 0 means no limit. */
    public int getMaxFeatures() {
        return maxFeatures;
    }

    public void setMaxFeatures(int maxFeatures) {
        this.maxFeatures = maxFeatures;
    }

    public boolean isReturnGeometry() {
        return returnGeometry;
    }

    public void setReturnGeometry(boolean returnGeometry) {
        this.returnGeometry = returnGeometry;
    }

    /** Whether a feature's geometry meets the spatial filter; true when there is none. */
    boolean matches(Geometry featureGeometry) {
        if (geometry == null)
            return true;
        if (featureGeometry == null)
            return false;
        return Jts.toJts(GeometryEngine.project(geometry, featureGeometry.getSpatialReference()))
                .intersects(Jts.toJts(featureGeometry));
    }
}
