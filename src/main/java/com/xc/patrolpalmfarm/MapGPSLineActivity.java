/*
 * Shows an imagery map centred on a start point passed in the launching intent, and lets the user
 * either sketch a boundary polygon or record a GPS track. Each result is stored as text in a local
 * SQLite table. The intent title picks the mode: 范围采集 selects boundary sketching, and any other
 * value selects track recording. One toolbar button toggles start and finish in both modes. While
 * sketching, each geometry change refreshes saveGeometry and an area label; while recording, each
 * location fix appends to drawListPoint and redraws the track. Finishing asks for confirmation or
 * a description, then inserts a row keyed by the task id with a timestamp, and on success closes
 * the screen with RESULT_OK.
 */
package com.xc.patrolpalmfarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.AreaUnit;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.location.LocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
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
import com.xc.mapcomponent.BaseActivity;
import com.xc.mapcomponent.Configurations;
import com.xc.utils.ClearEditText;
import com.xc.utils.SQLdm;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener for the toolbar button and as the sketch editor's geometry
 * listener, so every sketch change arrives in geometryChanged.
 */
public class MapGPSLineActivity extends BaseActivity implements View.OnClickListener, SketchGeometryChangedListener {
    LinearLayout iv_location;
    ServiceFeatureTable projectTable;
    TextView tv_task_opt;
    ArcGISMap mainArcGISMap;
    Basemap main_Basemap;
    Envelope mainFullExtent;
    FeatureLayer mFeatureLayer;
    GraphicsOverlay graphicOverlay;
    GraphicsOverlay LabelgraphicOverlay;
    String BSM_str = "";//查询到的具体斑块的BSM
    String gps_str = "";
    String P_Name;
    Double XX, YY;//地图中心点
    Point init_point;
    SpatialReference mainSpatialReference;
    public SketchEditor mainSketchEditor;
    private SketchStyle mainSketchStyle;
    LocationDisplay locationDisplay;
    private ClearEditText clearEditText;
    private ListView task_list;
    private Spinner spType;
    /**
     * Track vertices in WGS84, appended by drawLine on each fix while recording and emptied when
     * recording starts or stops; at least two are needed to draw or save a line.
     */
    PointCollection drawListPoint = new PointCollection(SpatialReferences.getWgs84());
    String ZT = "";
    String[] showField = {"NAME", "ID", "Shape__Area"};
    public MapView mMapView = null;
    /**
     * Latest position from the location display, null until the first fix arrives.
     */
    public Point pt_location = null;
    Configurations app;
    //不同样式  ,样式参数：颜色，粗细，样式
    SimpleMarkerSymbol marker = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.RED, 6f);
    SimpleLineSymbol line = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.YELLOW, 3f);
    SimpleLineSymbol feedLine = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.RED, 2f);
    SimpleMarkerSymbol midMarker = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, Color.TRANSPARENT, 0f);
    SimpleFillSymbol fillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.parseColor("#66FF0000"), line);//创建面填充物
    SimpleFillSymbol feedFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, Color.parseColor("#66FF0000"), feedLine);//创建面填充物

    /**
     * At most one decimal and no trailing zero, so 15.06 becomes "15.1" and 15.0 becomes "15".
     */
    DecimalFormat format = new DecimalFormat("#.#");
    /**
     * Kept in a field so the save and quit buttons inside the track dialog's own layout can
     * dismiss it.
     */
    AlertDialog opinionsDialog = null;
    /**
     * Both flags are true while idle and false while active; onClick flips them, and the location
     * listener appends points only while isRecordGPSLine is false.
     */
    public boolean isRecordPolygon = true;//true：当前未在绘制范围
    public boolean isRecordGPSLine = true;//true：当前未在记录轨迹

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sketch_map;
    }

    @Override
    protected void setToolbar() {
        super.setToolbar();
        title.setText(P_Name);
    }

    @Override
    protected void initView() {
        ArcGISRuntimeEnvironment.setApiKey("YOUR_ARCGIS_API_KEY");
        mMapView = findViewById(R.id.gb_mapview);
        iv_location = findViewById(R.id.map_location_btn);
        tv_task_opt = findViewById(R.id.tv_task_opt);
        iv_location.setOnClickListener(this);
        tv_task_opt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing X or Y extras default to 0.
        XX = intent.getDoubleExtra("X", 0);
        YY = intent.getDoubleExtra("Y", 0);
        BSM_str = intent.getStringExtra("taskid");
        Log.e("BSM", BSM_str + "");
        // trim is called on the title directly, so the launching intent must supply a title extra;
        // the same value later decides the mode.
        P_Name = intent.getStringExtra("title").trim();

        app = (Configurations) getApplicationContext();
        ArcGISRuntimeEnvironment.setApiKey("YOUR_ARCGIS_API_KEY");
        Basemap mainBaseMap = new Basemap();
        // create a map with the imagery basemap with labels
        main_Basemap = mainBaseMap.createImageryWithLabelsVector();

        mainArcGISMap = new ArcGISMap(main_Basemap);
        // Caps zooming in at a scale of 1:1000.
        mainArcGISMap.setMaxScale(1000);
        mMapView.setMap(mainArcGISMap);

        // A white background with zero-width grid lines shows plain white wherever no tiles are
        // drawn.
        BackgroundGrid backgroundGrid = new BackgroundGrid();

        backgroundGrid.setColor(Color.WHITE);

        backgroundGrid.setGridLineColor(Color.WHITE);

        backgroundGrid.setGridLineWidth(0);

        mMapView.setBackgroundGrid(backgroundGrid);
        mMapView.setAttributionTextVisible(false);
        // Adds a map image layer from the URL in the usa_map string resource, drawn above the
        // basemap.
        ArcGISMapImageLayer imageLayer = new ArcGISMapImageLayer(getString(R.string.usa_map));
        mainArcGISMap.getOperationalLayers().add(imageLayer);


        // graphicOverlay keeps the start marker for the whole session, while LabelgraphicOverlay
        // holds the track line and area labels and is cleared on starts, stops and redraws; it is
        // added second, so it draws on top.
        graphicOverlay = new GraphicsOverlay();
        LabelgraphicOverlay = new GraphicsOverlay();
        mMapView.getGraphicsOverlays().add(graphicOverlay);
        mMapView.getGraphicsOverlays().add(LabelgraphicOverlay);
        // The X and Y extras are read as coordinates in WKID 4528, so they must be given in that
        // reference for the marker and the first viewpoint to land where intended.
        init_point = new Point(
                XX,
                YY, SpatialReference.create(4528));
        Log.e("init_point343",
                "  " + XX + "  " + YY);
        // The marker callback reads init_point, so this call has to follow the point's creation.
        createPictureMarkerSymbolFromDrawable();
        // Centres on the start point at a scale of 1:5000.
        mMapView.setViewpointCenterAsync(init_point, 5000);
        // The editor is attached to the map view here but stays idle until StarDrawingPolygon
        // starts it.
        mainSketchEditor = new SketchEditor();
        mainSketchStyle = new SketchStyle();
        mainSketchEditor.setSketchStyle(mainSketchStyle);

        mMapView.setSketchEditor(mainSketchEditor);

        locationDisplay = mMapView.getLocationDisplay();
        // With auto-pan off, incoming fixes never move the map away from what the user is viewing.
        locationDisplay.setAutoPanMode(LocationDisplay.AutoPanMode.OFF);
        //通过PictureMarkerSymbol设置图片并加载
        Resources r = getResources();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(r, R.drawable.ic_location_mark));

        PictureMarkerSymbol locationSymbol = new PictureMarkerSymbol(bitmapDrawable);
        locationSymbol.setHeight(36);
        locationSymbol.setWidth(30);

        // The custom icon replaces the default location symbol only once its image has loaded, and
        // the accuracy circle is hidden at the same moment.
        locationSymbol.loadAsync();
        locationSymbol.addDoneLoadingListener(new Runnable() {
            @Override
            public void run() {
                locationDisplay.setDefaultSymbol(locationSymbol); //图片设置为定位点图标
                locationDisplay.setShowAccuracy(false);
            }
        });
        //开启定位图层
        locationDisplay.startAsync();
        // Every fix refreshes pt_location, but a point is added to the track only while recording,
        // that is while isRecordGPSLine is false.
        locationDisplay.addLocationChangedListener(new LocationDisplay.LocationChangedListener() {
            @Override
            public void onLocationChanged(LocationDisplay.LocationChangedEvent et) {
                LocationDataSource.Location loc = et.getLocation();
                pt_location = loc.getPosition();
                if (!isRecordGPSLine) {
                    if (pt_location != null) {  //绘制定位点连线路线
                        drawLine();
                    }
                }
            }
        });
        iv_location.setOnClickListener(new View.OnClickListener() { //定位当前位置
            @Override
            public void onClick(View v) {
                Point mapPoint = locationDisplay.getMapLocation();//将中心点移动到我当前的位置
                // Before the first fix there is no position, and the map stays where it is.
                if (mapPoint != null)
                    mMapView.setViewpointCenterAsync(mapPoint, 5000);
            }
        });
        Log.e("fdf", P_Name
        );

        // Any title other than this one puts the screen in track-recording mode.
        if (P_Name.equals("范围采集")) {
            tv_task_opt.setText("开始绘制");
            Log.e("fdf1", P_Name
            );
        } else {
            tv_task_opt.setText("轨迹记录");
            Log.e("fdf2", P_Name
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_location_btn://定位到当前位置
                Point mapPoint = locationDisplay.getMapLocation();//将中心点移动到我当前的位置
                mMapView.setViewpointCenterAsync(mapPoint, 5000);
                break;
            case R.id.tv_task_opt:

                // Each press toggles between starting and finishing, and the label shown is always
                // the action the next press will take.
                if (P_Name.equals("范围采集")) {
                    if (isRecordPolygon) {
                        tv_task_opt.setText("结束绘制");
                        LabelgraphicOverlay.getGraphics().clear();
                        isRecordPolygon = !isRecordPolygon;// 反转选择情况。
                        // saveGeometry is reset so that a geometry from an earlier session cannot
                        // be saved if the new sketch reports no change.
                        saveGeometry = null;
                        StarDrawingPolygon();
                    } else {
                        tv_task_opt.setText("开始绘制");
                        // The flag flips back before the user answers, so after cancelling or an
                        // empty sketch the next press starts a fresh sketch.
                        isRecordPolygon = !isRecordPolygon;//反转
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                        alertBuilder.setTitle("提示");
                        alertBuilder.setIcon(R.mipmap.ic_save);
                        alertBuilder.setMessage("是否保存");
                        alertBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // saveGeometry is null when the sketch produced no geometry change
                                // since it started; in that case the editor is not stopped and the
                                // user is only told to retry.
                                if (saveGeometry != null) {
                                    // The boundary is written before the editor stops, and
                                    // stopping also drops the sketch's area label.
                                    AddBoundary(saveGeometry);
                                    mainSketchEditor.stop();
                                    LabelgraphicOverlay.getGraphics().clear();
                                } else {
                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MapGPSLineActivity.this);
                                    alertBuilder.setTitle("错误");
                                    alertBuilder.setIcon(R.mipmap.ic_messege_red);
                                    alertBuilder.setMessage("发生错误，未获取图形，请重试!");
                                    AlertDialog alert = alertBuilder.create();
                                    alert.show();
                                }
                            }
                        });
                        // Cancelling discards the sketch and its area label without writing
                        // anything.
                        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mainSketchEditor.stop();
                                LabelgraphicOverlay.getGraphics().clear();
                            }
                        });
                        alertBuilder.create().show();
                    }

                } else {
                    if (isRecordGPSLine) {
                        tv_task_opt.setText("结束记录");
                        LabelgraphicOverlay.getGraphics().clear();
                        // From here the location listener appends each fix, and emptying the list
                        // makes sure a new track never continues an old one.
                        isRecordGPSLine = !isRecordGPSLine;//反转选择情况。
                        drawListPoint.clear();
                    } else {
                        tv_task_opt.setText("轨迹记录");
                        // The flag flips back first, so no further fixes are appended while the
                        // track is turned into text.
                        isRecordGPSLine = !isRecordGPSLine;//反转
                        Log.e("drawListPoint", drawListPoint.size() + "");
                        // A track of zero or one points is discarded with no dialog, since it
                        // cannot form a line.
                        if (drawListPoint.size() > 1) {
                            gps_str = "";
                            // Builds one "x,y;" entry per vertex in WGS84, so two points give
                            // "x1,y1;x2,y2;".
                            for (int i = 0; i < drawListPoint.size(); i++) {
                                gps_str += drawListPoint.get(i).getX() + "," + drawListPoint.get(i).getY() + ";";
                            }
                            AlertDialog.Builder opinionsBuilder = new AlertDialog.Builder(this);
                            opinionsBuilder.setTitle("路线保存");
                            opinionsBuilder.setIcon(R.drawable.ic_pop_callout_head_land_save);
                            View viewDialogView = LayoutInflater.from(this).inflate(R.layout.pop_gps_record_info, null);
                            EditText edt_bsm = viewDialogView.findViewById(R.id.edt_bsm);
                            EditText edt_wz = viewDialogView.findViewById(R.id.edt_wz);
                            EditText edt_ms = viewDialogView.findViewById(R.id.edt_ms);
                            Button btn_save = viewDialogView.findViewById(R.id.btn_gps_record_save);
                            Button btn_quit = viewDialogView.findViewById(R.id.btn_gps_record_quit);

                            // The BSM and track boxes only display values: the save handler writes
                            // BSM_str and gps_str, and reads back only the description box.
                            edt_bsm.setText(BSM_str);
                            edt_wz.setText(gps_str);
                            btn_save.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The insert binds its four values as arguments, and SJ takes
                                    // the time string from the application object.
                                    SQLdm sqLdm = new SQLdm();
                                    SQLiteDatabase db = sqLdm.openDatabase(getApplicationContext());

                                    String ms = edt_ms.getText().toString() + "";
                                    try {
                                        String sql_insert = "insert into gpsline_collect(BSM,GPS,MS,SJ) values(?,?,?,?)";
                                        Object bindArgs_insert[] = new Object[]{BSM_str, gps_str, ms, app.getTime()};
                                        db.execSQL(sql_insert, bindArgs_insert);
                                        // Dismissing, returning RESULT_OK and finishing happen
                                        // only after the insert succeeds. On an exception the
                                        // dialog stays open and the error is shown as a toast.
                                        opinionsDialog.dismiss();
                                        Toast.makeText(MapGPSLineActivity.this, "数据添加成功！！！", Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent();
                                        intent.putExtra("data_return", "测试一下");
                                        setResult(RESULT_OK, intent);
                                        // finish does not end this handler, so the database close
                                        // below still runs afterwards.
                                        finish();
                                    } catch (Exception e) {
                                        Log.e("SQLiteDatabase", "错误信息1211：" + e.getMessage());
                                        Toast.makeText(MapGPSLineActivity.this, "路线保存失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    db.close();
                                }
                            });
                            btn_quit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Quitting leaves the track unsaved; the point list and line
                                    // were already cleared when the dialog opened, and gps_str is
                                    // rebuilt on the next finish.
                                    opinionsDialog.dismiss();
                                }
                            });
                            opinionsBuilder.setView(viewDialogView);
                            opinionsDialog = opinionsBuilder.create();
                            opinionsDialog.show();
                        }
                        // Clearing right after the dialog shows does not affect saving, because
                        // gps_str already holds the track as text.
                        LabelgraphicOverlay.getGraphics().clear();
                        drawListPoint.clear();
                    }

                }

            default:
                break;
        }
    }

    /**
     * Called from the location listener only while recording and only when pt_location is
     * non-null. Each call appends one point and, from the second point on, replaces the overlay's
     * contents with one polyline through all points, so three fixes draw a two-segment line.
     */
    public void drawLine() {  //实时绘制定位点的
        // The fix's X and Y are copied into a point tagged WGS84 to match the reference of
        // drawListPoint.
        Point point = new Point(pt_location.getX(), pt_location.getY(), SpatialReferences.getWgs84());
        drawListPoint.add(point);
        Log.e("dfewew22222", drawListPoint.size() + "  " + pt_location.getY());
        if (drawListPoint.size() > 1) {
            Polyline mpolyline = new Polyline(drawListPoint);
            Graphic polylineGraphic = new Graphic(mpolyline, line);
            LabelgraphicOverlay.getGraphics().clear();
            LabelgraphicOverlay.getGraphics().add(polylineGraphic);
        }
    }

    /**
     * Latest geometry from the polygon sketch, written by geometryChanged and read when the
     * boundary is saved; null means nothing has been drawn since the last start.
     */
    public Geometry saveGeometry;
    /**
     * Absolute geodesic area of saveGeometry in square metres, updated together with it.
     */
    public Double saveGeometry_Area;

    /**
     * Stores the geodesic area on the ellipsoid in mu with one decimal as MS. The first ring goes
     * into gpsboundary_collect; the success dialog shows, and the screen closes with RESULT_OK when
     * it is dismissed. On an exception a toast tells of it and the screen stays open, and the
     * database is closed either way.
     */
    private void AddBoundary(Geometry geom) {

        // The cast needs geom to be a polygon, which holds for geometry from a POLYGON sketch;
        // areaGeodetic measures on the ellipsoid even though the input is projected to WKID 3857
        // first.
        SpatialReference pBuffSR = SpatialReference.create(3857);
        //得到新建多边形的面积值
        Polygon poly = (Polygon) GeometryEngine.project(geom, pBuffSR);
        double area_now_before = GeometryEngine.areaGeodetic(poly, new AreaUnit(AreaUnitId.SQUARE_METERS), GeodeticCurveType.GEODESIC);
        // Area in square metres becomes square kilometres, then ×1500 turns it into mu,
        // since 1 km² is 1500 mu. For example, 10,000 m² gives 0.01 km², which is 15 mu.
        double area_now = area_now_before / 1000000 * 1500;
        // Math.abs keeps the stored figure non-negative, and with one decimal kept, 15.04 mu is
        // stored as "15".
        String numberStr = format.format(Math.abs(area_now));
        // The text comes from saveGeometry projected to WGS84, and only the first ring of the
        // polygon is written.
        Polygon polygon = (Polygon) GeometryEngine.project(saveGeometry, SpatialReferences.getWgs84());
        String Polygon_str = "";
        for (int i = 0; i < polygon.getParts().get(0).size(); i++) {
            Polygon_str += polygon.getParts().get(0).getPoint(i).getX() + "," + polygon.getParts().get(0).getPoint(i).getY() + ";";
        }
        // The first vertex is appended again so the stored ring ends where it starts; a triangle
        // A, B, C becomes "A;B;C;A;", with each vertex written as x,y.
        Polygon_str += polygon.getParts().get(0).getPoint(0).getX() + "," + polygon.getParts().get(0).getPoint(0).getY() + ";";
        Log.e("Polygon_str ==", Polygon_str + "");
        SQLdm sqLdm = new SQLdm();
        SQLiteDatabase db = sqLdm.openDatabase(getApplicationContext());

        try {

            String sql_insert = "insert into gpsboundary_collect(BSM,Polygon,MS,SJ) values(?,?,?,?)";
            Object bindArgs_insert[] = new Object[]{BSM_str, Polygon_str, numberStr, app.getTime()};
            db.execSQL(sql_insert, bindArgs_insert);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle("图斑范围");
            alertBuilder.setIcon(R.mipmap.ic_message_green);
            alertBuilder.setMessage("图斑添加成功!");
            AlertDialog alert = alertBuilder.create();
            alert.show();
            Log.e("ShapefileEdit:", "Feature added!");
            Toast.makeText(MapGPSLineActivity.this, "范围添加成功 ！！！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("data_return", "测试一下");
            // RESULT_OK is set now, but the screen only finishes once the success dialog is
            // dismissed.
            setResult(RESULT_OK, intent);
            alert.setOnDismissListener(dialog -> finish());
        } catch (Exception e) {
            Log.e("SQLiteDatabase", "错误信息1211：" + e.getMessage());
            Toast.makeText(MapGPSLineActivity.this, "范围保存失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        db.close();
    }

    /**
     * Called on each start press; stopping first ends any running sketch before a new polygon
     * sketch begins. The style changes go to the editor's current sketch style, and each call
     * registers this activity again as the geometry listener.
     */
    public void StarDrawingPolygon() {

        //确保禁用了任何其他SketchEditor操作的剪辑。
        mainSketchEditor.stop();
        //告诉mainSketchEditor创建一个多边形
        mainSketchEditor.start(SketchCreationMode.POLYGON);

        //自定义形状的样式------------------------
        SketchStyle ss = mainSketchEditor.getSketchStyle();
        //2.点边界颜色
        ss.setSelectedVertexSymbol(marker);

        //3.移动点边颜色
        ss.setMidVertexSymbol(midMarker);
        // Vertices use the red circle while midpoints get a transparent zero-size marker, so only
        // real vertices are visible.
        ss.setVertexSymbol(marker);//顶点
        //4.边颜色
        ss.setLineSymbol(line);
        ss.setFillSymbol(fillSymbol);
        //5.绘制状态
        ss.setFeedbackVertexSymbol(marker);
        // The feedback symbols draw the in-progress shape with a solid red outline instead of the
        // dashed yellow one.
        ss.setFeedbackLineSymbol(feedLine);
        ss.setFeedbackFillSymbol(feedFillSymbol);
        mainSketchEditor.addGeometryChangedListener(this);
    }

    /**
     * Switches on the editor's creation mode and reads the whole current geometry from the editor
     * rather than from the event.
     */
    @Override
    public void geometryChanged(SketchGeometryChangedEvent sketchGeometryChangedEvent) {
        switch (mainSketchEditor.getSketchCreationMode()) {
            case POLYLINE:
                Geometry geometry_line = mainSketchEditor.getGeometry();
                if (geometry_line != null) {

                    // Length is measured planar on the line projected to WKID 3857 and divided by
                    // 1000 into kilometres; 2,345 m shows "2.3公里" at the end point of the last
                    // part, and labels are added without clearing earlier ones.
                    SpatialReference mSpatialReference1 = SpatialReference.create(3857);

                    Polyline polyline = (Polyline) GeometryEngine.project(geometry_line, mSpatialReference1);
                    double length = GeometryEngine.length(polyline) / 1000;
                    String numberStr = format.format(length);
                    if (length > 0.0) {
                        TextSymbol textSymbol = new TextSymbol(14, numberStr + "公里", Color.RED, TextSymbol.HorizontalAlignment.LEFT, TextSymbol.VerticalAlignment.BOTTOM);
                        Graphic textSymbolGraphic = new Graphic(polyline.getParts().get(polyline.getParts().size() - 1).getEndPoint(), textSymbol);
                        LabelgraphicOverlay.getGraphics().add(textSymbolGraphic);
                    }
                }
                break;
            case POLYGON:
                // Stored on every change, so at finish time it holds the last drawn shape.
                saveGeometry = mainSketchEditor.getGeometry();
                Log.e("saveGeometry ==", (saveGeometry != null ? saveGeometry.toJson() : null) + "");
                if (saveGeometry != null) {

                    SpatialReference pBuffSR = SpatialReference.create(3857);
                    Polygon poly = (Polygon) GeometryEngine.project(saveGeometry, pBuffSR);
                    double area_now_before = GeometryEngine.areaGeodetic(poly, new AreaUnit(AreaUnitId.SQUARE_METERS), GeodeticCurveType.GEODESIC);
                    // Keeps the unconverted geodesic area in square metres. Math.abs keeps it
                    // non-negative whatever sign the area call returns.
                    saveGeometry_Area = Math.abs(area_now_before);
                    // Same mu conversion as in AddBoundary, so 10,000 m² gives 15 mu.
                    double area_now = area_now_before / 1000000 * 1500;
                    String numberStr = format.format(Math.abs(area_now));
                    // Multiplying by about 1/15 turns mu into hectares, since 1 hectare is 15 mu;
                    // the 15 mu above gives 0.9999999, shown as "1".
                    String hectareStr = format.format(Math.abs(0.06666666 * area_now));
                    Log.e("numberStr=", "" + numberStr);

                    // A sketch with fewer than three vertices has zero area and gets no new label,
                    // so any previous label stays. Otherwise the overlay is cleared and one label
                    // is placed at the centre of the geometry's extent, which for a concave shape
                    // can lie outside it.
                    if (Math.abs(area_now) > 0.0) {
                        TextSymbol textSymbol = new TextSymbol(16, numberStr + "亩(" + hectareStr + "公顷)", Color.RED, TextSymbol.HorizontalAlignment.CENTER, TextSymbol.VerticalAlignment.MIDDLE);
                        //设计图片Symbol
                        Graphic textSymbolGraphic = new Graphic(saveGeometry.getExtent().getCenter(), textSymbol);  //点 没有地球弧形
                        LabelgraphicOverlay.getGraphics().clear();
                        LabelgraphicOverlay.getGraphics().add(textSymbolGraphic);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The map view pauses and resumes together with the activity, so its drawing follows the
        // screen's lifecycle.
        mMapView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.resume();
    }

    /**
     * GPS fixes keep coming while the screen is in the background, so a track goes on recording;
     * they stop, and the map view is released, when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        locationDisplay.stop();
        mMapView.dispose();
        super.onDestroy();
    }

    /**
     * Builds a picture marker from the ic_marker bitmap asynchronously and, once it has loaded,
     * places it at init_point in graphicOverlay at 50 by 50. If the drawable is missing nothing is
     * added, and a load failure is logged and shown as a toast.
     */
    private void  /*加载高清渲染效果在图片Symbol*/createPictureMarkerSymbolFromDrawable() {
        //1.通过以下代码得到系统所提供的重绘可绘制对象
        // obtain drawable to use as the source for PictureMarkerSymbol
        BitmapDrawable markerDrawable = (BitmapDrawable) ContextCompat.getDrawable(this,
                R.mipmap.ic_marker);
        //2.通过构造方法将可绘制对象转为Symbol
        if (markerDrawable != null) {
            // create a new symbol using asynchronous factory method
            final ListenableFuture<PictureMarkerSymbol> markerSymbolFuture = PictureMarkerSymbol
                    .createAsync(markerDrawable);
            //3.添加加载器监听
            markerSymbolFuture.addDoneListener(() -> {
                try {
                    //4.获得异步加载结果
                    PictureMarkerSymbol markerSymbol = markerSymbolFuture.get();
                    //5.设置到之前的图片Symbol上
                    markerSymbol.setHeight(50);
                    markerSymbol.setWidth(50);
                    // Shifts the image 30 units along Y from the point it marks.
                    markerSymbol.setOffsetY(30);
                    //  create graphic with symbol and add it to graphics overlay
                    //6.设计图片Symbol
                    Graphic markerGraphic = new Graphic(init_point, markerSymbol);  //点 没有地球弧形
                    //7.添加到显层
                    graphicOverlay.getGraphics().add(markerGraphic);
                } catch (Exception e) {
                    String error = "Error loading picture marker symbol: " + e.getMessage();
                    Log.e("PictureMarkerSymbol", error);
                    Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
