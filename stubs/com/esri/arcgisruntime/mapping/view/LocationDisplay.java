/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.Task;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;

/** The device's position on a map view, from Android's GPS fixes. */
public class LocationDisplay {
    public enum AutoPanMode {
        OFF
    }

    public interface LocationChangedListener {
        void onLocationChanged(LocationChangedEvent event);
    }

    public static class LocationChangedEvent {
        private final LocationDataSource.Location location;

        LocationChangedEvent(LocationDataSource.Location location) {
            this.location = location;
        }

        public LocationDataSource.Location getLocation() {
            return location;
        }
    }

    private final MapView mapView;
    private final List<LocationChangedListener> listeners = new ArrayList<>();
    private AutoPanMode autoPanMode = AutoPanMode.OFF;
    private Symbol defaultSymbol;
    private boolean showAccuracy = true;
    private Point lastPosition;
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location fix) {
            lastPosition = new Point(fix.getLongitude(), fix.getLatitude(), SpatialReferences.getWgs84());
            LocationChangedEvent event = new LocationChangedEvent(new LocationDataSource.Location(lastPosition));
            for (LocationChangedListener l : new ArrayList<>(listeners))
                l.onLocationChanged(event);
        }
    };

    LocationDisplay(MapView mapView) {
        this.mapView = mapView;
    }

    public void setAutoPanMode(AutoPanMode autoPanMode) {
        this.autoPanMode = autoPanMode;
    }

    /**
     * This stub only stores the default symbol, and likewise the accuracy flag, and draws neither
     * a location symbol nor an accuracy circle; in the SDK these settings change how the position
     * is drawn on the map view.
     */
    public void setDefaultSymbol(Symbol defaultSymbol) {
        this.defaultSymbol = defaultSymbol;
    }

    public void setShowAccuracy(boolean showAccuracy) {
        this.showAccuracy = showAccuracy;
    }

    /** Asks for GPS fixes; fails without the location permission. */
    public ListenableFuture<Boolean> startAsync() {
        return Task.now(() -> {
            LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
            return true;
        });
    }

    /** Stops asking for GPS fixes. */
    public void stop() {
        ((LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
    }

    public void addLocationChangedListener(LocationChangedListener listener) {
        listeners.add(listener);
    }

    /** The last fix in the map's reference; null before the first. */
    public Point getMapLocation() {
        return lastPosition == null ? null : (Point) GeometryEngine.project(lastPosition, SpatialReferences.getWebMercator());
    }
}
