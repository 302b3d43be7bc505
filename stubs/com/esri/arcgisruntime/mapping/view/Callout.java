/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping.view;

/** A map view's pop-up; nothing here shows one. */
public class Callout {
}
