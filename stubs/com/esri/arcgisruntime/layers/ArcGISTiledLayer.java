/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.TileCache;

/** Tiles from a tile package or a tiled map service. */
public class ArcGISTiledLayer extends Layer {
    private final TileCache tileCache;
    private final String uri;
    private final TileInfo tileInfo = new TileInfo();

    public ArcGISTiledLayer(TileCache tileCache) {
        this.tileCache = tileCache;
        this.uri = tileCache.getPath();
    }

    public ArcGISTiledLayer(String uri) {
        this.tileCache = null;
        this.uri = uri;
    }

    public TileCache getTileCache() {
        return tileCache;
    }

    public String getUri() {
        return uri;
    }

    public TileInfo getTileInfo() {
        return tileInfo;
    }
}
