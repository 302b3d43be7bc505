/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

import java.util.ArrayList;

/** Layers in drawing order: the last one is drawn on top. */
public class LayerList extends ArrayList<Layer> {
}
