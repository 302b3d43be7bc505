/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

/** The project's listeners read the sketch from the editor, so the event carries nothing. */
public class SketchGeometryChangedEvent {
}
