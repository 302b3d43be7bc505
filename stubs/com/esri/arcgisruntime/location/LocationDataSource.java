/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.location;

public abstract class LocationDataSource {
    /** One fix: its position in WGS84. */
    public static class Location {
        private final com.esri.arcgisruntime.geometry.Point position;

        public Location(com.esri.arcgisruntime.geometry.Point position) {
            this.position = position;
        }

        public com.esri.arcgisruntime.geometry.Point getPosition() {
            return position;
        }
    }
}
