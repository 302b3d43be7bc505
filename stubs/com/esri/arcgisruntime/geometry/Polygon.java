/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

/** Rings are kept open: the first point is not repeated at the end. */
public class Polygon extends Multipart {
    public Polygon(PointCollection points) {
        this(Collections.singletonList(points), points.getSpatialReference());
    }

    public Polygon(List<? extends List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POLYGON;
    }
}
