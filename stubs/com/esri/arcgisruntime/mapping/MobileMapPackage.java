/* Stand-in for the ArcGIS Runtime SDK for Android (not served by any registry here): only the members this project calls. */
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.TileCache;
import com.esri.arcgisruntime.internal.LoadableBase;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * An unpacked mobile map package folder holding one map: a tiled base layer per .tpk file and a
 * feature layer per table of each .geodatabase file, files taken in name order.
 */
public class MobileMapPackage extends LoadableBase {
    private final String path;
    private final List<ArcGISMap> maps = new ArrayList<>();

    public MobileMapPackage(String path) {
        this.path = path;
    }

    @Override
    protected void onLoad() throws Exception {
        File[] files = new File(path).listFiles();
        if (files == null)
            throw new FileNotFoundException(path);
        Arrays.sort(files);
        Basemap basemap = new Basemap();
        ArcGISMap map = new ArcGISMap(basemap);
        for (File file : files) {
            if (file.getName().endsWith(".tpk")) {
                basemap.getBaseLayers().add(new ArcGISTiledLayer(new TileCache(file.getPath())));
            } else if (file.getName().endsWith(".geodatabase")) {
                Geodatabase geodatabase = new Geodatabase(file.getPath());
                loadWithin(geodatabase);
                for (GeodatabaseFeatureTable table : geodatabase.getGeodatabaseFeatureTables())
                    map.getOperationalLayers().add(new FeatureLayer(table));
            }
        }
        maps.add(map);
    }

    public List<ArcGISMap> getMaps() {
        return Collections.unmodifiableList(maps);
    }
}
