/*
 * Lists farmland projects from an ArcGIS feature service, filtered by typed name text, the status
 * picked in the spinner and the user's district. initData asks for storage and location
 * permissions and then loads the service table. Once the table is loaded, it runs a first query
 * and attaches the spinner and text listeners, each of which reruns QueryLayerFeature. A query
 * result replaces the list only if it is still lastQuery. Tapping a row stores the project's
 * values in the shared Configurations object and opens GBMapActivity with the project's point,
 * name and id. getProject fills the same list from an HTTP POST instead.
 */
package com.xc.patrolpalmfarm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.xc.mapcomponent.BaseActivity;
import com.xc.mapcomponent.Configurations;
import com.xc.mapcomponent.GBProjectAdapter;
import com.xc.utils.ClearEditText;
import com.xc.utils.NetURL;
import com.xc.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GBProjectActivity extends BaseActivity {

    /**
     * Request code shared by the location request in initData and by verifyStoragePermissions.
     */
    private static final int REQUEST_PERMISSION_CODE = 22;
    Configurations app;
    ClearEditText clearEditText;
    Spinner spType;
    ServiceFeatureTable projectTable;
    /** The newest query; an older one that ends after it leaves the list alone. */
    private ListenableFuture<FeatureQueryResult> lastQuery;
    private ListView xm_list;
    /**
     * Location permissions, checked and requested through PermissionUtils in initData.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Storage permissions requested by verifyStoragePermissions; initData declares a local array
     * with the same name and the same two entries in the other order.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * ZT takes the spinner's text on each selection, but QueryLayerFeature reads the spinner
     * itself.
     */
    String BSM_str = "", ZT = "";

    @Override
    protected void setToolbar() {
        super.setToolbar();
        title.setText("高标准农田项目");
    }

    @Override
    protected void initView() {
        // Sets the process-wide ArcGIS Runtime API key used when service requests are made.
        ArcGISRuntimeEnvironment.setApiKey("YOUR_ARCGIS_API_KEY");
        spType = this.findViewById(R.id.sp_type);
        clearEditText = this.findViewById(R.id.filter_edit);
        xm_list = findViewById(R.id.xm_list);
    }

    @Override
    protected void initData() {

        // This request code and the local array apply only to the write-storage check just below.
        int REQUEST_EXTERNAL_STORAGE = 2;
        String[] PERMISSIONS_STORAGE = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};



        // Only the write permission is checked, but both storage permissions are requested when it
        // is missing.
        if (ContextCompat.checkSelfPermission(GBProjectActivity.this, PERMISSIONS_STORAGE[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GBProjectActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions);
        }

        // If read storage is still not granted, this issues a further request under
        // REQUEST_PERMISSION_CODE; the returned flag is not used here.
        verifyStoragePermissions(GBProjectActivity.this);

        app = (Configurations) getApplicationContext();
        Log.e("user_id", "user_id = " + app.user_id);
        // The table's service address comes from the feature_map string resource; loading runs
        // asynchronously and the listener below reacts when it ends.
        projectTable = new ServiceFeatureTable(getString(R.string.feature_map));
        projectTable.loadAsync();
        projectTable.addDoneLoadingListener(() -> {
            Log.e("getLoadStatus", "projectTable = " + projectTable.getLoadStatus());
            // The first query and both listeners are set up only after a successful load; on
            // failure the list stays empty and only the logged status shows why.
            if (projectTable.getLoadStatus() == LoadStatus.LOADED) {
                QueryLayerFeature(clearEditText.getText().toString());

                // A Spinner can also report its initial selection after the listener is attached,
                // which starts another query; the lastQuery check keeps only the newest result.
                spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        ZT = spType.getSelectedItem().toString();
                        QueryLayerFeature(clearEditText.getText().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // Watches the filter text so the list follows every edit.
                clearEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each keystroke starts a new query and nothing cancels the earlier ones;
                        // only the newest one replaces the adapter when it ends.
                        QueryLayerFeature(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_project;
    }

    /**
     * Builds the filter and starts an async query whose result, if still the newest, rebuilds the
     * list. Single quotes in the typed text are doubled: input O'Neil gives xmmc like '%O''Neil%'.
     * The status condition is an exact match on the spinner text, and the district is matched as a
     * substring of xzqmc.
     */
    public void QueryLayerFeature(String input_Str) {


        // 输入中的单引号需转义，避免破坏查询条件
        String whereClause = " xmmc like '%" + input_Str.replace("'", "''") + "%' and jszt = '" + spType.getSelectedItem().toString() + "' and xzqmc like '%" + app.user_district + "%'";

        Log.e("zjx", "进入查询" + whereClause + "  TableName = " + projectTable.getTableName());


        QueryParameters qp = new QueryParameters();
        // Geometry is requested because the row tap passes the feature's point coordinates to the
        // map screen; at most 30 features come back per query.
        qp.setReturnGeometry(true);
        qp.setWhereClause(whereClause);
        qp.setMaxFeatures(30);


        final ListenableFuture<FeatureQueryResult> future = projectTable.queryFeaturesAsync(qp);
        // Recorded right after the query starts, so any query begun later replaces it before its
        // result arrives.
        lastQuery = future;
        // Collects the point geometries of this query's features for the tap handler, which reads
        // them by row position.
        List<Point> listGraphic = new ArrayList<>();

        future.addDoneListener(new Runnable() {
            GBProjectAdapter Adapter;
            ArrayList<Map<String, Object>> listItem;
            @Override
            public void run() {
                // A result from a superseded query is dropped here, so a slow earlier query cannot
                // overwrite the list built for newer input.
                if (future != lastQuery)
                    return;
                try {
                    // get() throws when the query failed; the catch below only logs it and leaves
                    // the list as it was.
                    FeatureQueryResult result = future.get();

                    Iterator<Feature> iterator = result.iterator();
                    // The field names to show; a field's position in this array decides its row
                    // key and its slot in app.showFieldValue.
                    String[] keys = app.showField;

                    listItem = new ArrayList<>();
                    List<Map<String, Object>> listKey = new ArrayList<>();
                    List<Feature> listFeature = new ArrayList<>();
                    while (iterator.hasNext()) {
                        Feature feature = iterator.next();
                        listFeature.add(feature);

                        // Only point geometries are collected; any other geometry type adds
                        // nothing to listGraphic.
                        switch (feature.getGeometry().getGeometryType().toString()) {


                            case "POINT":
                                Point pointGeo = (Point) feature.getGeometry();
                                listGraphic.add(pointGeo);
                                break;


                        }


                        // Keys and values come from the same map, so index j of keySet().toArray()
                        // matches index j of values().toArray().
                        Map<String, Object> attr = feature.getAttributes();
                        listKey.add(attr);
                        Set<String> key1 = attr.keySet();
                        Collection<Object> value1 = attr.values();
                        Map<String, Object> listItem1 = new HashMap<>();
                        // Each attribute whose name equals showField[i] is stored as "field"+i.
                        // For example, with showField {A, B} and attributes {B=7}, the row becomes
                        // {field1=7} with no field0.
                        for (int i = 0; i < keys.length; i++) {
                            for (int j = 0; j < key1.size(); j++) {

                                if (key1.toArray()[j].equals(keys[i])) {
                                    listItem1.put("field" + i, value1.toArray()[j]);
                                    // Overwritten for every feature; a row tap sets it again
                                    // from the tapped row, which GBInfoActivity shows.
                                    app.showFieldValue[i] = String.valueOf(value1.toArray()[j]);
                                    Log.e("zjx", "进入查询Keyvalue=" + value1.toArray()[j]);
                                }


                            }

                        }
                        listItem.add(listItem1);

                    }
                    // A non-empty result gets a single-choice list with a tap handler; an empty
                    // one only clears the list and shows a toast.
                    if (listItem.size() > 0) {
                        Adapter = new GBProjectAdapter(GBProjectActivity.this, listItem);
                        xm_list.setAdapter(Adapter);
                        xm_list.setItemsCanFocus(false);
                        xm_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        xm_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Marks the tapped row and invalidates the adapter so the
                                // selection highlight is redrawn.
                                Adapter.setSelectItem(position);
                                Adapter.notifyDataSetInvalidated();
                                // The project id is field1, the value of the second name in
                                // showField; String.valueOf turns a missing value into the text
                                // "null" instead of throwing.
                                app.project_id = String.valueOf(listItem.get(position).get("field1"));
                                // Refills the shared values from the tapped row, replacing those
                                // left by the last feature the query loop processed.
                                for (int i = 0; i < keys.length; i++)
                                    app.showFieldValue[i] = String.valueOf(listItem.get(position).get("field" + i));
                                Intent intent = new Intent();
                                // Coordinates come from the point collected at the same position
                                // as the tapped row.
                                intent.putExtra("X", listGraphic.get(position).getX());
                                intent.putExtra("Y", listGraphic.get(position).getY());
                                // The name passed on is field0, the value of the first field named
                                // in showField.
                                intent.putExtra("name", listItem.get(position).get("field0").toString());
                                intent.putExtra("id", String.valueOf(listItem.get(position).get("field1")));
                                intent.setClass(GBProjectActivity.this, GBMapActivity.class);
                                startActivity(intent);

                            }
                        });

                    } else {
                        // An empty adapter is still set, so rows from an earlier query are
                        // cleared.
                        Adapter = new GBProjectAdapter(GBProjectActivity.this, listItem);
                        xm_list.setAdapter(Adapter);

                        Toast.makeText(GBProjectActivity.this, "无项目结果！", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("searchComponent", "Select feature failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取高标准项目信息
     *
     * @param xjmc 县级名称
     * @param xzqmc 行政区名称
     * @param zldwmc
     * @param xmmc 项目名称
     * @param jszt 建设状态
     */
    private void getProject(String xjmc, String xzqmc, String zldwmc, String xmmc, String jszt) {
        // Posts the five filters as form parameters to NetURL.getProject and parses a 200 response
        // body as a JSON array. Each element becomes a row with keys BSM, xmmc and SJ, taken from
        // bsm, xmmc and ms, plus ISUP fixed at 9999. The empty and non-empty cases are handled as
        // in QueryLayerFeature.
        PostRequest<String> post = OkGo.post(NetURL.getProject);
        post.params("xjmc", xjmc)
                .params("xzqmc", xzqmc)
                .params("zldwmc", zldwmc)
                .params("xmmc", xmmc)
                .params("jszt", jszt)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens when the request starts; onFinish closes it.
                        showLoadingDialog("正在登录...");
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Bodies with any status other than 200 are ignored without a message.
                            if (response.code() == 200) {
                                JSONArray array = new JSONArray(response.body());
                                ArrayList<Map<String, Object>> listItem = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    Map<String, Object> listItem1 = new HashMap<>();
                                    listItem1.put("BSM", object.get("bsm"));
                                    listItem1.put("xmmc", object.get("xmmc"));
                                    listItem1.put("SJ", object.get("ms"));
                                    listItem1.put("ISUP", 9999);

                                    listItem.add(listItem1);
                                }

                                if (listItem.size() > 0) {
                                    GBProjectAdapter Adapter = new GBProjectAdapter(GBProjectActivity.this, listItem);
                                    xm_list.setAdapter(Adapter);
                                    xm_list.setItemsCanFocus(false);
                                    xm_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                                    xm_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                            Adapter.setSelectItem(position);
                                            Adapter.notifyDataSetInvalidated();
                                            app.project_id = listItem.get(position).get("field1").toString();
                                            Log.e("213213s的是第三", listItem.get(position).get("field1").toString());
                                            Intent intent = new Intent();
                                            intent.putExtra("name", listItem.get(position).get("field0").toString());
                                            intent.putExtra("id", listItem.get(position).get("field1").toString());
                                            intent.setClass(GBProjectActivity.this, GBMapActivity.class);
                                            startActivity(intent);

                                        }
                                    });

                                } else {
                                    GBProjectAdapter adapter = new GBProjectAdapter(GBProjectActivity.this, listItem);
                                    xm_list.setAdapter(adapter);

                                    Toast.makeText(GBProjectActivity.this, "无项目结果！", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key in an element is reported only as
                            // a toast of the parser's message.
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(getString(R.string.net_error));
                        // onFinish also closes the dialog, so after an error it is closed twice.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                    }

                });
    }

    /**
     * 判断是否有读取存储的权限
     *
     * @param activity
     * @return
     */
    public boolean verifyStoragePermissions(Activity activity) {
        // Before Android M, permissions are granted at install time, so the method returns true
        // without checking. From M on, only read-storage is checked; when it is missing, both
        // storage permissions are requested and false is returned. The false means only that a
        // request went out; the user's answer arrives later through the permission result
        // callback.
        boolean flag = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return flag;
        } else {
            //检查该权限是否已经获取
            int i = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            //权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
            return flag;
        }
    }
}
