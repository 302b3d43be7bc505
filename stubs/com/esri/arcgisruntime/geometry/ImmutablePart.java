/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.List;

/** One path of a polyline or ring of a polygon. */
public class ImmutablePart extends AbstractList<Point> {
    private final List<Point> points;

    ImmutablePart(List<Point> points) {
        this.points = points;
    }

    @Override
    public Point get(int index) {
        return points.get(index);
    }

    @Override
    public int size() {
        return points.size();
    }

    public Point getPoint(int index) {
        return points.get(index);
    }

    public Point getEndPoint() {
        return points.get(points.size() - 1);
    }
}
