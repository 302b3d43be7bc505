/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.arcgisservices;

/** The tiling scheme of a tiled layer; the stand-in draws no tiles, so it holds nothing. */
public class TileInfo {
}
