/*
 * Lets a map screen sketch points, lines and polygons with the ArcGIS SketchEditor and turn the
 * result into either features in a feature layer or graphics in an overlay. Each Drawing method
 * stops any current sketch and starts a new one in its mode; in label mode, geometryChanged labels
 * lines and polygons with their length or area as they change. The save, edit, merge and split
 * methods then read the sketch geometry, write to the layer's feature table or to the overlay, and
 * stop the sketch. The layer constructor is needed for feature work and the overlay constructor
 * for labels; merge and split reuse the shared list ft that QueryFeatureWithGeometry fills.
 */
package com.xc.mapcomponent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryOffsetType;
import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedEvent;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.xc.patrolpalmfarm.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/*
 * Some simple drawing actions enabled by the sketch editor.
 */
public class DrawingTool implements SketchGeometryChangedListener{

    // UI controls
     public SketchEditor mainSketchEditor;
     /**
      * Used to read the marker drawable in saveDrawLable and to inflate the remark dialog in
      * AlertDialog.
      */
     private Context context;
     /**
      * The style object given to the editor in the constructor; DrawingPolyline and DrawingPolygon
      * fetch the editor's style back and set their symbols on it.
      */
     private SketchStyle mainSketchStyle;
     private MapView mainMapView; //地图
     private FeatureLayer mainFeatureLayer;//图层
     /**
      * Set by editFeature and read by saveEditFeature and moveEditFeature, so those two need
      * editFeature to have run first.
      */
     Feature edit_feature=null;//需要编辑的要素
     /**
      * Receives both the live measure label and the graphics saved by saveDrawLable; only the
      * label constructor sets it.
      */
     GraphicsOverlay LabelgraphicOverlay=null;
     /** The length or area label of the sketch, replaced on each change. */
     Graphic measureLabel=null;
     /**
      * Only the label constructor can make this true; while it is false, geometryChanged does
      * nothing.
      */
     Boolean isLabel=false;
    /**
     * QueryFeatureWithGeometry clears this list and returns the same object, so a later query
     * empties any list a caller still holds from an earlier one.
     */
    private List<Feature> ft = new ArrayList<>();
    // construct a drawing tool which allows the user to edit the map
     //带图层的工具
    public DrawingTool(Context context, MapView map, FeatureLayer featureLayer) {
        // The field symbols below are built by their initializers before this body runs, so they
        // are ready for any later Drawing call.
        this.context=context;
        this.mainMapView=map;
        this.mainFeatureLayer=featureLayer;
        // instantiate a new sketch editor and assign it to the mainMapView
        mainSketchEditor = new SketchEditor();
        mainSketchStyle= new SketchStyle();

        mainSketchEditor.setSketchStyle(mainSketchStyle);
        // Ties the editor to this map view, so sketches are drawn on it and take its touch input.
        mainMapView.setSketchEditor(mainSketchEditor);
    }

    //可用于标记的工具
    public DrawingTool(Context context, MapView map, GraphicsOverlay labelgraphicOverlay, Boolean isLabel) {
        // Label mode: the layer stays null, so every method that touches mainFeatureLayer needs
        // the other constructor.
        this.isLabel=isLabel;
        this.LabelgraphicOverlay=labelgraphicOverlay;
        this.context=context;
        this.mainMapView=map;
            this.mainFeatureLayer=null;
        // instantiate a new sketch editor and assign it to the mainMapView
        mainSketchEditor = new SketchEditor();
        mainSketchStyle= new SketchStyle();
        mainSketchEditor.setSketchStyle(mainSketchStyle);
        mainMapView.setSketchEditor(mainSketchEditor);
    }

    //标绘保存按钮
    public void saveLableDrawing(){
        // An invalid sketch is left running and nothing is saved; a valid one becomes an overlay
        // graphic with an empty remark.
        if (!mainSketchEditor.isSketchValid()) {
            return;
        }else{
            saveDrawLable("");
        }
    }

    // stop drawings on the sketch editor
    //暂停编辑
    public void stopDrawing() {
        // Only ends the sketch; nothing is saved.
        mainSketchEditor.stop();
    }

    // draw a point marker on the map
    //画点
    public void DrawingPoint(){
        // Ends any sketch in progress before the new mode starts.
        mainSketchEditor.stop();
        // Registers this object so geometryChanged runs; in label mode it measures only polylines
        // and polygons, so point sketches get no label.
        mainSketchEditor.addGeometryChangedListener(this);
        mainSketchEditor.start(SketchCreationMode.POINT);
    }
    //多点
    public void DrawingMULTIPOINT(){
        // Same steps as DrawingPoint, but the sketch can hold several points.
        mainSketchEditor.stop();
        mainSketchEditor.addGeometryChangedListener(this);
        mainSketchEditor.start(SketchCreationMode.MULTIPOINT);
    }
    //折线
    public void DrawingPolyline(){
        mainSketchEditor.stop();
        mainSketchEditor.start(SketchCreationMode.POLYLINE);
        // style for symbols
        SketchStyle sketchStyle = mainSketchEditor.getSketchStyle();
        // The symbols go onto the editor's style after start, using the shared fields declared
        // further down.
        sketchStyle.setSelectedVertexSymbol(marker);
        sketchStyle.setMidVertexSymbol(midMarker);
        sketchStyle.setVertexSymbol(marker);
        sketchStyle.setLineSymbol(line);
        sketchStyle.setFillSymbol(fillSymbol);
        sketchStyle.setFeedbackVertexSymbol(marker);
        sketchStyle.setFeedbackLineSymbol(feedLine);
        sketchStyle.setFeedbackFillSymbol(feedFillSymbol);
        mainSketchEditor.addGeometryChangedListener(this);
    }

    //自由曲线
    public void DrawingFreeHandLine(){
        // Sets no symbols of its own, leaving the sketch style as it stands.
        mainSketchEditor.stop();
        mainSketchEditor.start(SketchCreationMode.FREEHAND_LINE);
        mainSketchEditor.addGeometryChangedListener(this);
    }

    //多边形
    public void DrawingPolygon(){
        mainSketchEditor.stop();
        mainSketchEditor.start(SketchCreationMode.POLYGON);
        // style for symbols
        SketchStyle sketchStyle = mainSketchEditor.getSketchStyle();
        // Same symbols as DrawingPolyline, so lines and polygons are sketched alike.
        sketchStyle.setSelectedVertexSymbol(marker);
        sketchStyle.setMidVertexSymbol(midMarker);
        sketchStyle.setVertexSymbol(marker);
        sketchStyle.setLineSymbol(line);
        sketchStyle.setFillSymbol(fillSymbol);
        sketchStyle.setFeedbackVertexSymbol(marker);
        sketchStyle.setFeedbackLineSymbol(feedLine);
        sketchStyle.setFeedbackFillSymbol(feedFillSymbol);
        mainSketchEditor.addGeometryChangedListener(this);
    }

    //自由多边形
    public void DrawingFREEHAND_POLYGON(){
        mainSketchEditor.stop();
        // Like DrawingFreeHandLine, no symbols are set here.
        mainSketchEditor.start(SketchCreationMode.FREEHAND_POLYGON);
        mainSketchEditor.addGeometryChangedListener(this);
    }

    // style for symbols
    SimpleMarkerSymbol marker = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 6);
    SimpleLineSymbol line = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.YELLOW, 2);
    SimpleLineSymbol feedLine = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 2);
    /**
     * A transparent marker of size 0, so mid-vertex handles are not seen.
     */
    SimpleMarkerSymbol midMarker = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.TRANSPARENT, 0);
    /**
     * Semi-transparent red fill; the finished polygon is outlined by the dashed yellow line, the
     * feedback polygon by the solid red feedLine.
     */
    SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.parseColor("#66FF0000"), line);
    SimpleFillSymbol feedFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.parseColor("#66FF0000"), feedLine);
    /**
     * Keeps at most four decimals and drops trailing zeros, so 3.50 shows as "3.5".
     */
    DecimalFormat format = new DecimalFormat("#.####");

    @Override
    public void geometryChanged(SketchGeometryChangedEvent sketchGeometryChangedEvent) {
        // Outside label mode the callback is ignored for every sketch mode.
        if(isLabel) {
            switch (mainSketchEditor.getSketchCreationMode()) {
                case POLYLINE:
                    Geometry sketchGeometry = mainSketchEditor.getGeometry();
                    // The sketch may have no geometry yet, in which case no label is made.
                    if (sketchGeometry != null) {
                        // 投影到 Web 墨卡托 (3857)，在椭球面上计算长度
                        Polyline polyline = (Polyline) (GeometryEngine.project(sketchGeometry, SpatialReference.create(3857)));
                        // Metres ÷ 1000 give kilometres: a 2,500 m line shows as "2.5公里".
                        double length = GeometryEngine.lengthGeodetic(polyline, new LinearUnit(LinearUnitId.METERS), GeodeticCurveType.GEODESIC) / 1000;
                        String numberStr = format.format(length);
                        // A zero length, as with a single vertex, adds no label and leaves the
                        // previous one in place.
                        if (length > 0) {
                            TextSymbol ts = new TextSymbol(14, numberStr + "公里", Color.RED, TextSymbol.HorizontalAlignment.LEFT, TextSymbol.VerticalAlignment.BOTTOM);
                            // The label goes at the end point of the last part, in place of the
                            // sketch's previous label.
                            Graphic graphic = new Graphic(polyline.getParts().get(polyline.getParts().size() - 1).getEndPoint(), ts);
                            LabelgraphicOverlay.getGraphics().remove(measureLabel);
                            LabelgraphicOverlay.getGraphics().add(measureLabel = graphic);
                        }
                    }
                    break;
                case POLYGON:
                    sketchGeometry = mainSketchEditor.getGeometry();
                    if (sketchGeometry != null) {
                        // The cast relies on the mode being POLYGON, as the case label ensures.
                        Polygon polygon = (Polygon) (GeometryEngine.project(sketchGeometry, SpatialReference.create(3857)));
                        // Geodesic area in square metres ÷ 1,000,000 gives km², and × 1500 gives 亩.
                        // For example, 2,000,000 m² shows as 3000亩(199.9999公顷); format keeps at
                        // most four decimals.
                        double area = GeometryEngine.areaGeodetic(polygon, new AreaUnit(AreaUnitId.SQUARE_METERS), GeodeticCurveType.GEODESIC) / 1000000 * 1500;
                        double area_hectare = area * 0.06666666;
                        // Math.abs keeps both shown numbers, and the check below, free of any sign
                        // on the area.
                        String numberStr = format.format(Math.abs(area));
                        String numberStr2 = format.format(Math.abs(area_hectare));
                        Log.e("numberStr=", numberStr);
                        if (Math.abs(area) > 0) {
                            TextSymbol ts = new TextSymbol(16, numberStr + "亩" + "(" + numberStr2 + "公顷)", Color.RED, TextSymbol.HorizontalAlignment.CENTER,
                                    TextSymbol.VerticalAlignment.MIDDLE);
                            // The label is placed at the centre of the unprojected sketch's
                            // extent, so it stays in the map's own coordinates.
                            Graphic graphic = new Graphic(sketchGeometry.getExtent().getCenter(), ts);
                            // Only the sketch's previous label goes; shapes saved by saveDrawLable
                            // stay.
                            LabelgraphicOverlay.getGraphics().remove(measureLabel);
                            LabelgraphicOverlay.getGraphics().add(measureLabel = graphic);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * If the sketch editor can undo the last completed stroke or operation,
     * undo it.
     */
    public void undo() {
        // The check makes undo a no-op when there is nothing to undo.
        if (mainSketchEditor.canUndo()) {
            mainSketchEditor.undo();
        }
    }

    /*
     * If the sketch editor can redo, a previously undone stroke or
     * opertion will be redone.
     */
    public void redo() {
        // Likewise a no-op when nothing has been undone.
        if (mainSketchEditor.canRedo()) {
            mainSketchEditor.redo();
        }
    }

    /**
     * Adds the sketch to the layer as a feature whose NAME is always the same fixed text, then
     * ends the sketch; needs the layer constructor.
     */
    public void saveDraw_with_Attributes(){
        Geometry pg=mainSketchEditor.getGeometry();//得到绘制的要素的位置信息
        Feature feature;
        // With no sketch geometry nothing is saved and the sketch keeps running.
        if(pg!=null){
            Map<String,Object> attr= new HashMap<>();
            attr.put("NAME","自己画的省份");
            // Every mode (points, lines, polygons, multipoints, freehand shapes) saves the sketch's
            // geometry as it is.
            feature = mainFeatureLayer.getFeatureTable().createFeature(attr,mainSketchEditor.getGeometry());
            // The add is queued and its result is not waited for; stop runs right after.
            mainFeatureLayer.getFeatureTable().addFeatureAsync(feature);
            mainSketchEditor.stop();
        }
    }
    /**
     * Same as saveDraw_with_Attributes but with an empty attribute map.
     */
    public void saveDraw(){
        Geometry pg=mainSketchEditor.getGeometry();//得到绘制的要素的位置信息
        Feature feature;
        if(pg!=null){
            Map<String,Object> attr= new HashMap<>();
            feature = mainFeatureLayer.getFeatureTable().createFeature(attr,mainSketchEditor.getGeometry());
            mainFeatureLayer.getFeatureTable().addFeatureAsync(feature);
            mainSketchEditor.stop();
        }
    }
    /**
     * Attributes go to field "BZ". Every mode saves the sketch's geometry as it is.
     */
    public void saveLableDraw(String str){
        Geometry pg=mainSketchEditor.getGeometry();//得到绘制的要素的位置信息
        Feature feature;
        if(pg!=null){
            Map<String,Object> attr= new HashMap<>();
            attr.put("BZ",str);
            Log.e("saveLableDraw",""+str);
            feature = mainFeatureLayer.getFeatureTable().createFeature(attr,mainSketchEditor.getGeometry());
            mainFeatureLayer.getFeatureTable().addFeatureAsync(feature);
            mainSketchEditor.stop();
        }
    }

    /**
     * Saves the sketch as a graphic in the label overlay rather than as a feature, picking a
     * symbol by sketch mode; needs the label constructor.
     */
    public void saveDrawLable(String str){
        Geometry pg=mainSketchEditor.getGeometry();//得到绘制的要素的位置信息
        Graphic graphic;
        if(pg!=null){
            SketchCreationMode sketchCreationMode=mainSketchEditor.getSketchCreationMode();
            // Points and multipoints share one picture marker built from a drawable resource.
            if(sketchCreationMode== SketchCreationMode.POINT || sketchCreationMode== SketchCreationMode.MULTIPOINT) {//当前编辑状态为点
                BitmapDrawable d = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_location_red2));
                PictureMarkerSymbol pictureMarkerSymbol = new PictureMarkerSymbol(d);
                pictureMarkerSymbol.setWidth(20);
                pictureMarkerSymbol.setHeight(27);
                graphic = new Graphic(mainSketchEditor.getGeometry(),pictureMarkerSymbol);


            }else if(sketchCreationMode== SketchCreationMode.POLYLINE || sketchCreationMode== SketchCreationMode.FREEHAND_LINE){//当前编辑状态为线
                SimpleLineSymbol line2 = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 4);
                graphic = new Graphic(mainSketchEditor.getGeometry(),line2);
            }else{
                SimpleLineSymbol line2 = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLUE, 1.5f);
                // The NULL fill style draws no fill, so only the blue outline shows.
                SimpleFillSymbol simpleFillSymbol2 = new SimpleFillSymbol(SimpleFillSymbol.Style.NULL,Color.YELLOW,line2);
                graphic = new Graphic(mainSketchEditor.getGeometry(),simpleFillSymbol2);
            }

            // The remark goes with the graphic under "BZ", the field saveLableDraw writes it to.
            graphic.getAttributes().put("BZ",str);
            // The current measure label is not removed here, so it stays beside the saved shape.
            LabelgraphicOverlay.getGraphics().add(graphic);
            mainSketchEditor.stop();
        }
    }

    //编辑要素
    public void editFeature(Feature feature){
        // Always opens a polygon sketch, whatever the feature's geometry type; the feature itself
        // is unchanged until saveEditFeature.
        edit_feature=feature;
        mainSketchEditor.start(edit_feature.getGeometry(),SketchCreationMode.POLYGON);
    }

    public void saveEditFeature(){
        // Without sketch geometry nothing is written and the sketch runs on.
        if(mainSketchEditor.getGeometry()!=null) {
            edit_feature.setGeometry(mainSketchEditor.getGeometry());
            // edit_feature is kept afterwards, so another save updates the same feature again.
            mainFeatureLayer.getFeatureTable().updateFeatureAsync(edit_feature);
            mainSketchEditor.stop();
        }
    }

    public void moveEditFeature(){
        // Needs editFeature first. Only a copy, offset by a negligible distance so that it keeps
        // its shape, goes into the sketch to be moved; the stored feature keeps its shape until
        // saveEditFeature.
        Geometry geometry_new=GeometryEngine.offset(edit_feature.getGeometry(),1.1111112E-08,GeometryOffsetType.BEVELLED,2,1);
        mainSketchEditor.start(geometry_new,SketchCreationMode.POLYGON);
    }

    //对所选要素开始编辑
    public void selectEdit(){
        // Starts only once the layer's selection has been fetched; each selected feature in turn
        // starts a polygon sketch on its geometry, and with none selected nothing starts.
        final ListenableFuture<FeatureQueryResult> selectResult = mainFeatureLayer.getSelectedFeaturesAsync();
        // listen to and use FeatureQueryResult when it becomes available
        selectResult.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    FeatureQueryResult result = selectResult.get();
                    Iterator<Feature> iterator = result.iterator();
                    while (iterator.hasNext()){
                        Feature feature=iterator.next();
                        mainSketchEditor.start(feature.getGeometry(),SketchCreationMode.POLYGON);
                    }
                }catch (Exception e){
                    // A failed fetch is only printed; no sketch is started.
                    e.printStackTrace();
                }
            }
        });
    }


    public void saveEditFeature2(){
        // The sketch geometry is read inside the listener, that is, when the selection fetch
        // finishes, not when this method is called.
        final ListenableFuture<FeatureQueryResult> selectResult = mainFeatureLayer.getSelectedFeaturesAsync();
        // listen to and use FeatureQueryResult when it becomes available
        selectResult.addDoneListener(new Runnable() {
            @Override
            public void run() {
                // Without sketch geometry the selection is ignored and the sketch keeps running.
                if(mainSketchEditor.getGeometry()!=null){
                    try {
                        FeatureQueryResult result = selectResult.get();
                        Iterator<Feature> iterator = result.iterator();
                        while (iterator.hasNext()) {
                            Feature feature = iterator.next();

                                feature.setGeometry(mainSketchEditor.getGeometry());
                                mainFeatureLayer.getFeatureTable().updateFeatureAsync(feature);

                        }
                        // Every selected feature takes the sketch before it ends.
                        mainSketchEditor.stop();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }
    public int mergerFeature(){
        // The sketch geometry is taken before stop ends the sketch, then used as the query shape.
        Geometry selectGeo=mainSketchEditor.getGeometry();//得到绘制的要素的位置信息
        mainSketchEditor.stop();
        // The query also replaces the layer's selection with the features found.
        ft= QueryFeatureWithGeometry(selectGeo);
        if(ft.size()>0) {
            List<Geometry>geometries = new ArrayList<>();
            for (int i=0;i<ft.size();i++){
                geometries.add(ft.get(i).getGeometry());
            }
            GeometryEngine.combineExtents(geometries);
            // Two parcels touched by the sketch become one geometry covering both.
            Geometry newMergerFeatureGeo = GeometryEngine.union(geometries);
            // The merged feature takes the attributes of the first feature in query order.
            addFeature(ft.get(0).getAttributes(), newMergerFeatureGeo);
            for (int i=0;i<ft.size();i++){
                deleteFeature(ft.get(i));
            }
            // 1 means a merge ran; even a single intersecting feature counts, being replaced by a
            // copy of itself.
            return 1;
        }else{
            return 0;
        }
    }

    public int splitFeature(){
        // Reads the cutting line before stopping the sketch, as mergerFeature does.
        Geometry selectGeo=mainSketchEditor.getGeometry();//得到绘制的要素的位置信息
        int issplit=0;
        mainSketchEditor.stop();
        ft= QueryFeatureWithGeometry(selectGeo);
        if(ft.size()>0) {
            // Every cut uses the first found feature's spatial reference.
            Geometry project_geom = GeometryEngine.project(selectGeo, ft.get(0).getGeometry().getSpatialReference());
            // The cast requires the sketch to be a polyline, as drawn by DrawingPolyline or
            // DrawingFreeHandLine.
            Polyline project_line = (Polyline) project_geom;
            for (int i=0;i<ft.size();i++){
                List<Geometry> cutfeatureGeo = GeometryEngine.cut(ft.get(i).getGeometry(), project_line);
                // A line that does not cut across the feature leaves it as it is.
                if (cutfeatureGeo.isEmpty()) continue;
                Map<String, Object> attr = ft.get(i).getAttributes();
                for (int j = 0; j < cutfeatureGeo.size(); j++) {
                    // A line crossing a polygon once gives two pieces: two features added with the
                    // old attributes, then the old one deleted.
                    addFeature(attr, cutfeatureGeo.get(j));
                }
                deleteFeature(ft.get(i));
                // issplit becomes 1 once any intersecting feature has been cut.
                issplit=1;
            }
        }
        return issplit;
    }

    //查询绘制的要素
    public List<Feature> QueryFeatureWithGeometry(Geometry geometry){
        // 只保留本次查询的结果
        ft.clear();
        // create objects required to do a select with a query
        QueryParameters query = new QueryParameters();
        // Any feature whose geometry intersects the given shape is matched.
        query.setGeometry(geometry);
        query.setSpatialRelationship(QueryParameters.SpatialRelationship.INTERSECTS);
        // call select features
        ListenableFuture<FeatureQueryResult> future = mainFeatureLayer.selectFeaturesAsync(query, FeatureLayer.SelectionMode.NEW);
        try {
            // call get on the future to get the result
            FeatureQueryResult result = future.get();
            // create an Iterator
            Iterator<Feature> iterator = result.iterator();
            Feature feature;
            while (iterator.hasNext()) {
                feature = iterator.next();
                ft.add(feature);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
            }
        });
        return ft;
    }
    public Geometry getMyGeometry(){
        // May be null; the save methods here check for that before use.
        return mainSketchEditor.getGeometry();
    }
    public void addFeature(Map<String, Object> attr, Geometry geometry) {
        Feature feature = mainFeatureLayer.getFeatureTable().createFeature(attr, geometry);
        // Queued without waiting for the result, so merge and split delete the originals right
        // after the adds are queued.
        mainFeatureLayer.getFeatureTable().addFeatureAsync(feature);
    }
    //删除要素
    public void deleteFeature(Feature selectFeature) {
        // A null feature is ignored.
        if (selectFeature != null) {
            mainFeatureLayer.getFeatureTable().deleteFeatureAsync(selectFeature);
        }
    }
    //选择一个要素
    public void selectFeature(Point clickPoint){
        // The mode is read before the sketch stops and decides which mode the chosen feature is
        // reopened in.
        final SketchCreationMode sm=mainSketchEditor.getSketchCreationMode();
        mainSketchEditor.stop();
        //将xy值赋给mapx/y，之后需要根据地图的级别以及地图的容差来设置空间查询的条件
        Point mapPoint = clickPoint;
        // from each motion event create an envelope, then create a query geometry from the envelope
        double mapTolerance=1*mainMapView.getUnitsPerDensityIndependentPixel();
        Log.e("mapTolerance",mapTolerance+"");
        // The envelope uses the map view's spatial reference, matching the tap point.
        Envelope envelope = new Envelope(mapPoint.getX() - mapTolerance, mapPoint.getY() - mapTolerance, mapPoint.getX() + mapTolerance,
                mapPoint.getY() + mapTolerance, mainMapView.getSpatialReference());
        // create objects required to do a selection with a query
        QueryParameters query = new QueryParameters();
        query.setGeometry(envelope);
        query.setSpatialRelationship(QueryParameters.SpatialRelationship.INTERSECTS);
        // call select features
        final ListenableFuture<FeatureQueryResult> future = mainFeatureLayer.selectFeaturesAsync(query,
                FeatureLayer.SelectionMode.NEW);

        // add done loading listener to fire when the selection returns
        future.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // call get on the future to get the result
                    FeatureQueryResult result = future.get();
                    // create an Iterator
                    Iterator<Feature> iterator = result.iterator();
                    Feature feature = null;
                    // With several hits only the last one from the iterator is kept.
                    while (iterator.hasNext()) {
                        feature = iterator.next();
                    }
                    Log.e("", "进入 选择555");
                    if (feature == null) {//没有选中要素
                        return;
                    }
                    // Only point, polyline and polygon modes reopen the feature for editing; other
                    // modes just leave it selected.
                    if(sm== SketchCreationMode.POINT) {//编辑点

                        mainSketchEditor.start(feature.getGeometry(),SketchCreationMode.POINT);
                    }else if(sm== SketchCreationMode.POLYLINE){//编辑线

                        mainSketchEditor.start(feature.getGeometry(),SketchCreationMode.POLYLINE);
                    }else if(sm== SketchCreationMode.POLYGON){//编辑面
                        mainSketchEditor.start(feature.getGeometry(),SketchCreationMode.POLYGON);
                    }else {
                        Log.e("", "进入 选择555");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        });
        Log.e("", "进入 选择333");
    }


    /**
     * Shows a remark dialog; confirming saves the sketch through saveDrawLable with the typed
     * text, and cancelling leaves the sketch running.
     */
    public void AlertDialog(){
        final View customdialog2view = LayoutInflater.from(context).inflate(R.layout.label_remark, null);
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(context);
        customizeDialog.setTitle("添加备注");
        customizeDialog.setView(customdialog2view);
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取EditView中的输入内容
                        EditText etRemark = customdialog2view.findViewById(R.id.remark_edt);
                        // Spaces at both ends are removed before the remark is stored under "BZ".
                        String  remark=etRemark.getText().toString().trim();
                        saveDrawLable(remark);
                    }
                });
        customizeDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        customizeDialog.create().show();
    }
}
