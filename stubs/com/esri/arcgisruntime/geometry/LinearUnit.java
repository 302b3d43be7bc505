/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

/** A unit of length; metres, the one unit used here. */
public class LinearUnit {
    public LinearUnit(LinearUnitId unitId) {
    }
}
