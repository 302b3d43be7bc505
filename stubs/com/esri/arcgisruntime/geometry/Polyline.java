/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import java.util.Collections;
import java.util.List;

public class Polyline extends Multipart {
    public Polyline(PointCollection points) {
        this(Collections.singletonList(points), points.getSpatialReference());
    }

    public Polyline(List<? extends List<Point>> parts, SpatialReference spatialReference) {
        super(parts, spatialReference);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POLYLINE;
    }
}
