/*
 * Callback with no arguments; implementers read the loaded layers from the loader that invokes it.
 */
package midetor.hymn.OpenLayers;

/**
 * 地图文件返回类
 */
public interface ILayerResult {
    public void getLayer();
}
