package midetor.hymn.Methods;

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

/**
 * The overlay that sketches are drawn on; ConfigurationsClass holds one.
 */
public class SketchGraphicsOverlay extends GraphicsOverlay {
}
