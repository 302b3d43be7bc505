/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

public enum SketchCreationMode {
    POINT, MULTIPOINT, POLYLINE, FREEHAND_LINE, POLYGON, FREEHAND_POLYGON
}
