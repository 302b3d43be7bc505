/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Polylines and polygons: parts of points, all in one spatial reference. */
public abstract class Multipart extends Geometry {
    private final List<ImmutablePart> parts = new ArrayList<>();

    Multipart(List<? extends List<Point>> parts, SpatialReference spatialReference) {
        super(spatialReference);
        for (List<Point> part : parts)
            this.parts.add(new ImmutablePart(new ArrayList<>(part)));
    }

    public List<ImmutablePart> getParts() {
        return Collections.unmodifiableList(parts);
    }
}
