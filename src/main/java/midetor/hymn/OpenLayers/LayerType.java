package midetor.hymn.OpenLayers;

/**
 * 地图类型
 */
public enum LayerType {
    /// The Type is Local tpk File
    FILE_TPK,
    /// The Type is Local vtpk File
    FILE_VTPK,
    /// The Type is Local Geodatabase
    FILE_GEODATABASE,
    /// ArcGIS mobile map package
    FILE_MMPK_BASEMAP,
    /// ArcGIS mobile map package
    FILE_MMPK_OPERATIONALLAYER,
    /// ArcGIS Server Vector Tiled
    URL_VTPK,
    /// ArcGIS Server Map Service Have TileCache
    URL_MAPSERVICECACHE,
    /// ArcGIS Server Feature Service
    URL_FEATURESERVICE,
    /// ArcGIS Server Map Service No TileCache
    URL_MAPSERVICENOCACHE;
}
