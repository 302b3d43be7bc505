/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.symbology;

/** How a graphic is drawn; the stand-in keeps the settings, it draws nothing. */
public abstract class Symbol {
}
