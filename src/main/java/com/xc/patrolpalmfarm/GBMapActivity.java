/*
 * Shows one project on an imagery basemap centred on the point passed in, with the project name as
 * the toolbar title. Three buttons open follow-up screens. The info button opens GBInfoActivity
 * with no extras. The boundary and track buttons both open MapGPSLineActivity with the point, the
 * project id and the pressed button's label.
 */
package com.xc.patrolpalmfarm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.xc.mapcomponent.BaseActivity;

/**
 * Map of one project, opened from the project list with its point (X, Y in WKID 4528), name and
 * id. From here the user opens the project's information, boundary collection or track
 * collection.
 */
public class GBMapActivity extends BaseActivity implements View.OnClickListener {
    MapView mMapView;
    /**
     * Each defaults to 0 when the intent carries no X or Y extra.
     */
    Double XX, YY;
    String P_Name, P_Id;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_gb_map;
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
        findViewById(R.id.btn_gb_info).setOnClickListener(this);
        findViewById(R.id.btn_gb_boundary).setOnClickListener(this);
        findViewById(R.id.btn_gb_track).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        XX = intent.getDoubleExtra("X", 0);
        YY = intent.getDoubleExtra("Y", 0);
        P_Name = intent.getStringExtra("name");
        P_Id = intent.getStringExtra("id");
        ArcGISMap map = new ArcGISMap(Basemap.createImageryWithLabelsVector());
        mMapView.setMap(map);
        // The point is read in WKID 4528, and the second argument is the map scale, 1:5000.
        mMapView.setViewpointCenterAsync(new Point(XX, YY, SpatialReference.create(4528)), 5000);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_gb_info:
                intent.setClass(this, GBInfoActivity.class);
                break;
            case R.id.btn_gb_boundary:
            // Falls through, so boundary and track share one target and one set of extras.
            case R.id.btn_gb_track:
                intent.setClass(this, MapGPSLineActivity.class);
                intent.putExtra("X", XX);
                intent.putExtra("Y", YY);
                intent.putExtra("taskid", P_Id);
                // The pressed button's label goes as the title, which is the only extra that
                // differs between boundary and track.
                intent.putExtra("title", ((Button) v).getText().toString());
                break;
        }
        startActivity(intent);
    }
}
