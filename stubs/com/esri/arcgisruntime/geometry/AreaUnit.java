/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.geometry;

/** A unit of area; square metres, the one unit used here. */
public class AreaUnit {
    public AreaUnit(AreaUnitId unitId) {
    }
}
