/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a map, its graphics overlays and the view's centre (Web Mercator), scale and rotation.
 * It renders nothing; a tap becomes a map point, from the centre and the scale, that is added to
 * the sketch editor's sketch.
 */
public class MapView extends FrameLayout {
    /** Metres per density-independent pixel at scale 1: one dp is 1/96 inch, 0.0254/96 m. */
    private static final double METRES_PER_DP = 0.0254 / 96;

    private ArcGISMap map;
    private final List<GraphicsOverlay> graphicsOverlays = new ArrayList<>();
    private BackgroundGrid backgroundGrid = new BackgroundGrid();
    private boolean attributionTextVisible = true;
    private SketchEditor sketchEditor;
    private LocationDisplay locationDisplay;
    private double centerX, centerY, scale = 1.0e8, rotation;
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcGISMap getMap() {
        return map;
    }

    /**
     * Unlike the SDK's map view, setting a map here does not move the view to the map's initial
     * viewpoint: centre and scale keep their values, which at first are 0, 0 and 1:100,000,000.
     */
    public void setMap(ArcGISMap map) {
        this.map = map;
    }

    /** Pause, resume and dispose stop, restart and release rendering; the stand-in renders nothing. */
    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }

    /** The map's reference; null without a map. */
    public SpatialReference getSpatialReference() {
        return map == null ? null : map.getSpatialReference();
    }

    public List<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public BackgroundGrid getBackgroundGrid() {
        return backgroundGrid;
    }

    public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
        this.backgroundGrid = backgroundGrid;
    }

    public void setAttributionTextVisible(boolean visible) {
        attributionTextVisible = visible;
    }

    public void setSketchEditor(SketchEditor sketchEditor) {
        this.sketchEditor = sketchEditor;
    }

    public LocationDisplay getLocationDisplay() {
        if (locationDisplay == null)
            locationDisplay = new LocationDisplay(this);
        return locationDisplay;
    }

    public double getMapScale() {
        return scale;
    }

    public double getMapRotation() {
        return rotation;
    }

    public double getUnitsPerDensityIndependentPixel() {
        return scale * METRES_PER_DP;
    }

    public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
        return new Viewpoint(new Point(centerX, centerY, SpatialReferences.getWebMercator()), scale, rotation);
    }

    private void setScale(double newScale) {
        double max = map == null ? 0 : map.getMaxScale();
        scale = max > 0 ? Math.max(newScale, max) : newScale;
    }

    private void setCenter(Point center) {
        Point p = (Point) GeometryEngine.project(center, SpatialReferences.getWebMercator());
        centerX = p.getX();
        centerY = p.getY();
    }

    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) {
        return Task.now(() -> {
            setCenter(center);
            return true;
        });
    }

    /** Refuses a null centre at once, as the SDK does. */
    public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
        if (center == null)
            throw new IllegalArgumentException("Parameter center must not be null");
        return Task.now(() -> {
            setCenter(center);
            setScale(scale);
            return true;
        });
    }

    public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
        return Task.now(() -> {
            setScale(scale);
            return true;
        });
    }

    public ListenableFuture<Boolean> setViewpointRotationAsync(double angle) {
        return Task.now(() -> {
            rotation = angle;
            return true;
        });
    }

    /** Centres on the geometry's extent and, once the view has a size, fits it inside the padding (dp). */
    public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry geometry, double padding) {
        return Task.now(() -> {
            fit(geometry, padding);
            return true;
        });
    }

    private void fit(Geometry geometry, double padding) {
        Envelope extent = GeometryEngine.project(geometry, SpatialReferences.getWebMercator()).getExtent();
        setCenter(extent.getCenter());
        float density = getResources().getDisplayMetrics().density;
        double widthDp = getWidth() / density - 2 * padding, heightDp = getHeight() / density - 2 * padding;
        if (widthDp > 0 && heightDp > 0 && (extent.getWidth() > 0 || extent.getHeight() > 0))
            setScale(Math.max(extent.getWidth() / widthDp, extent.getHeight() / heightDp) / METRES_PER_DP);
    }

    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
        return Task.now(() -> {
            if (Double.isNaN(viewpoint.getTargetScale())) {
                fit(viewpoint.getTargetGeometry(), 0);
            } else {
                setCenter((Point) viewpoint.getTargetGeometry());
                setScale(viewpoint.getTargetScale());
            }
            rotation = viewpoint.getRotation();
            return true;
        });
    }

    /** The map point under a screen point (pixels from the view's top left). */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        float density = getResources().getDisplayMetrics().density;
        double dx = (screenPoint.x - getWidth() / 2.0) / density, dy = (screenPoint.y - getHeight() / 2.0) / density;
        return new Point(centerX + dx * getUnitsPerDensityIndependentPixel(),
                centerY - dy * getUnitsPerDensityIndependentPixel(), SpatialReferences.getWebMercator());
    }

    /**
     * A drag, pinch or fling neither pans nor zooms this view, unlike the SDK's map view; only a
     * release within the touch slop of its press counts, as a tap that adds a sketch vertex, and
     * every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop && sketchEditor != null)
                sketchEditor.insertVertexAfterSelectedVertex(
                        screenToLocation(new android.graphics.Point(Math.round(event.getX()), Math.round(event.getY()))));
        }
        return true;
    }
}
