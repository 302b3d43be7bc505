/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;

public class QueryParameters {
    public enum SpatialRelationship {
        INTERSECTS, CONTAINS, WITHIN, DISJOINT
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

    public SpatialRelationship getSpatialRelationship() {
        return spatialRelationship;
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
        org.locationtech.jts.geom.Geometry f = com.esri.arcgisruntime.geometry.Jts.toJts(featureGeometry);
        org.locationtech.jts.geom.Geometry q = com.esri.arcgisruntime.geometry.Jts.toJts(
                com.esri.arcgisruntime.geometry.GeometryEngine.project(geometry, featureGeometry.getSpatialReference()));
        switch (spatialRelationship) {
            case CONTAINS:
                return q.contains(f);
            case WITHIN:
                return q.within(f);
            case DISJOINT:
                return q.disjoint(f);
            default:
                return q.intersects(f);
        }
    }
}
