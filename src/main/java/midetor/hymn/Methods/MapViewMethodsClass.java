/*
 * Static helpers that change a MapView's background grid, rotation, scale and viewpoint. Each
 * helper wraps its call in a try that discards any exception, so a null view or a rejected value
 * simply leaves the map as it was. The scale, rotation and viewpoint calls are asynchronous, and
 * each returns before the view finishes moving.
 */
package midetor.hymn.Methods;

import android.graphics.Color;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.MapView;

public class MapViewMethodsClass {

    //隐藏经纬度网格
    public static void CloseMapViewBackgroundFunction(MapView mainMapView){
        try {
            // A white background with white, zero-width grid lines makes the grid invisible.
            BackgroundGrid mainBackgroundGrid = new BackgroundGrid();
            mainBackgroundGrid.setColor(Color.WHITE);
            mainBackgroundGrid.setGridLineColor(Color.WHITE);
            mainBackgroundGrid.setGridLineWidth(0);
            mainMapView.setBackgroundGrid(mainBackgroundGrid);
        }catch (Exception e){

        }
    }

    //复位地图旋转角度
    public static void ChangeMapViewRotationFunction(MapView mainMapView){
        try {
            // A rotation of 0 puts north back at the top.
            mainMapView.setViewpointRotationAsync(0.0);
        }catch (Exception e){

        }
    }

    public static void ChangeMapViewRotationFunction(MapView mainMapView,double Angle){
        try {
            mainMapView.setViewpointRotationAsync(Angle);
        }catch (Exception e){

        }
    }

    //设置地图比例尺
    public static void ChangeMapViewScaleFunction(MapView mainMapView,double Scale){
        try {
            mainMapView.setViewpointScaleAsync(Scale);
        }catch (Exception e){

        }
    }

    //地图放大
    public static void ChangeMapViewScaleZoomInFunction(MapView mainMapView){
        try {
            double Scale = mainMapView.getMapScale();
            // Halving the scale denominator zooms in by a factor of two: 1:10000 becomes 1:5000.
            mainMapView.setViewpointScaleAsync(0.5 * Scale);
        }catch (Exception e){

        }
    }

    //地图缩小
    public static void ChangeMapViewScaleZoomOutFunction(MapView mainMapView){
        try {
            double Scale = mainMapView.getMapScale();
            // Doubling the denominator zooms out by a factor of two: 1:10000 becomes 1:20000.
            mainMapView.setViewpointScaleAsync(2 * Scale);
        }catch (Exception e){

        }
    }

    //改变地图Viewpoint
    public static void ChangeMapViewViewpointFunction(MapView mainMapView,Envelope mainEnvelope){
        try {
            // A viewpoint built from an envelope makes the view fit that whole extent.
            Viewpoint mainViewpoint = new Viewpoint(mainEnvelope);
            mainMapView.setViewpointAsync(mainViewpoint);
        }catch (Exception e){

        }
    }
}
