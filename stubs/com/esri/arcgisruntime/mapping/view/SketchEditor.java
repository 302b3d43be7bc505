/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Sketches a geometry in the map's reference (Web Mercator) from the vertices the map view's taps
 * add to the last part. Every change is reported to the geometry-changed listeners.
 */
public class SketchEditor {
    private final SpatialReference spatialReference = SpatialReferences.getWebMercator();
    private SketchStyle sketchStyle = new SketchStyle();
    private SketchCreationMode creationMode;
    private List<List<Point>> parts = new ArrayList<>();
    private final Deque<List<List<Point>>> undoStack = new ArrayDeque<>();
    private final Deque<List<List<Point>>> redoStack = new ArrayDeque<>();
    private final List<SketchGeometryChangedListener> listeners = new ArrayList<>();

    public SketchStyle getSketchStyle() {
        return sketchStyle;
    }

    public void setSketchStyle(SketchStyle sketchStyle) {
        this.sketchStyle = sketchStyle;
    }

    public SketchCreationMode getSketchCreationMode() {
        return creationMode;
    }

    public void start(SketchCreationMode creationMode) {
        start(null, creationMode);
    }

    /** Starts from the vertices of the geometry, when one is given. */
    public void start(Geometry geometry, SketchCreationMode creationMode) {
        this.creationMode = creationMode;
        parts = new ArrayList<>();
        undoStack.clear();
        redoStack.clear();
        if (geometry != null) {
            Geometry g = GeometryEngine.project(geometry, spatialReference);
            if (g instanceof Point)
                parts.add(new ArrayList<>(List.of((Point) g)));
            else if (g instanceof Multipoint)
                parts.add(new ArrayList<>(((Multipoint) g).getPoints()));
            else if (g instanceof Multipart)
                for (ImmutablePart part : ((Multipart) g).getParts())
                    parts.add(new ArrayList<>(part));
        }
        if (parts.isEmpty())
            parts.add(new ArrayList<>());
    }

    public void stop() {
        creationMode = null;
        parts = new ArrayList<>();
        undoStack.clear();
        redoStack.clear();
    }

    /** Adds a vertex at the end of the sketch; a point sketch's vertex is replaced. */
    public void insertVertexAfterSelectedVertex(Point point) {
        if (creationMode == null)
            return;
        undoStack.push(copy(parts));
        redoStack.clear();
        Point p = (Point) GeometryEngine.project(point, spatialReference);
        if (creationMode == SketchCreationMode.POINT)
            parts.get(0).clear();
        parts.get(parts.size() - 1).add(new Point(p.getX(), p.getY(), spatialReference));
        fireChanged();
    }

    private static List<List<Point>> copy(List<List<Point>> parts) {
        List<List<Point>> c = new ArrayList<>();
        for (List<Point> part : parts)
            c.add(new ArrayList<>(part));
        return c;
    }

    private int vertexCount() {
        int n = 0;
        for (List<Point> part : parts)
            n += part.size();
        return n;
    }

    /** Null when nothing is being sketched or no vertex is there yet. */
    public Geometry getGeometry() {
        if (creationMode == null || vertexCount() == 0)
            return null;
        switch (creationMode) {
            case POINT:
                return parts.get(0).get(0);
            case MULTIPOINT:
                return new Multipoint(collection(parts.get(0)));
            case POLYLINE:
            // Freehand modes here take tapped vertices just as the polyline and polygon modes do,
            // whereas the SDK's sketch editor builds freehand lines and polygons from a finger
            // drag.
            case FREEHAND_LINE:
                return new Polyline(parts, spatialReference);
            default:
                return new Polygon(parts, spatialReference);
        }
    }

    private PointCollection collection(List<Point> points) {
        PointCollection c = new PointCollection(spatialReference);
        c.addAll(points);
        return c;
    }

    /** One vertex for a point, two for a line, three for a polygon. */
    public boolean isSketchValid() {
        if (creationMode == null)
            return false;
        switch (creationMode) {
            case POINT:
            case MULTIPOINT:
                return vertexCount() >= 1;
            case POLYLINE:
            case FREEHAND_LINE:
                return vertexCount() >= 2;
            default:
                return vertexCount() >= 3;
        }
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public void undo() {
        redoStack.push(copy(parts));
        parts = undoStack.pop();
        fireChanged();
    }

    public void redo() {
        undoStack.push(copy(parts));
        parts = redoStack.pop();
        fireChanged();
    }

    public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    private void fireChanged() {
        SketchGeometryChangedEvent event = new SketchGeometryChangedEvent();
        for (SketchGeometryChangedListener l : new ArrayList<>(listeners))
            l.geometryChanged(event);
    }
}
