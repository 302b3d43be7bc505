/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

/** Either an area to show, or a centre and a scale; with a rotation in degrees. */
public class Viewpoint {
    public enum Type {
        CENTER_AND_SCALE
    }

    private final Geometry targetGeometry;
    private final double targetScale;
    private final double rotation;

    public Viewpoint(Envelope area) {
        this(area, Double.NaN, 0);
    }

    public Viewpoint(Point center, double scale, double rotation) {
        this((Geometry) center, scale, rotation);
    }

    private Viewpoint(Geometry targetGeometry, double targetScale, double rotation) {
        this.targetGeometry = targetGeometry;
        this.targetScale = targetScale;
        this.rotation = rotation;
    }

    public Geometry getTargetGeometry() {
        return targetGeometry;
    }

    public double getTargetScale() {
        return targetScale;
    }

    public double getRotation() {
        return rotation;
    }
}
