/*
 * Runs the login screen. On start it requests location, storage, camera and audio permissions and,
 * when the "checked" flag read through BaseUtil is true, fills in the saved username and password.
 * A login click posts the credentials as JSON. An HTTP 200 reply stores the district and token on
 * the shared Configurations object, opens GBProjectActivity and saves the login to the "loginKey"
 * preferences. The account dropdown and the password eye each toggle on repeated clicks, tracking
 * their state in popupWindow and isShow.
 */
package com.xc.patrolpalmfarm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xc.mapcomponent.BaseActivity;
import com.xc.mapcomponent.Configurations;
import com.xc.utils.BaseUtil;
import com.xc.utils.NetURL;
import com.xc.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initData by casting the application context. The login callback writes
     * user_district and token onto it, so they outlive this activity.
     */
    Configurations app;

    /**
     * Non-null exactly while the account dropdown is showing; showAccountRecord uses this as its
     * open/closed toggle.
     */
    private PopupWindow popupWindow = null;

    private EditText etUsername, etPassword;
    private ImageView ivUsername, ivPassword;
    private View vAccount;
    private Button btnLogin;
    private CheckBox checkBox;
    private TextView tvAlter;

    /**
     * True while the password is shown as plain text; showPasswordString flips it on each click.
     */
    private boolean isShow = false;

    /**
     * Checked and requested together through PermissionUtils under REQUEST_PERMISSION_CODE (10),
     * whose result is only passed to super.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSION_CODE = 10;
    /**
     * The only request code onRequestPermissionsResult inspects; results for codes 10 and 100 are
     * not logged.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void setToolbar() {
        super.setToolbar();
        title.setText("登 录");
        // Clears both the icon and its listener so the login toolbar offers no navigation action.
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }

    @Override
    protected void initView() {
        etUsername = findViewById(R.id.et_activity_login_user_name);
        etPassword = findViewById(R.id.et_activity_login_pass_word);
        checkBox = findViewById(R.id.cb_activity_login);
        ivUsername = findViewById(R.id.iv_activity_login_username);
        ivUsername.setOnClickListener(this);
        ivPassword = findViewById(R.id.iv_activity_login_password);
        ivPassword.setOnClickListener(this);
        vAccount = findViewById(R.id.v_activity_login);
        btnLogin = findViewById(R.id.btn_activity_login);
        btnLogin.setOnClickListener(this);
        tvAlter = findViewById(R.id.tv_activity_login_forget);
        tvAlter.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Three overlapping requests follow: storage under code 1, location plus storage under 10,
        // and camera, audio and storage under 100.
        verifyStoragePermissions(LoginActivity.this);
        if (!PermissionUtils.hasPermissions(this, permissions))
            PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions);
        //申请摄像机权限
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }

        app = (Configurations) getApplicationContext();

        // Both fields are prefilled only when this flag is true; otherwise they stay empty and the
        // box is unchecked.
        boolean bl = BaseUtil.getPreferencesBoolean(this, "checked");
        if (bl) {
            etUsername.setText(BaseUtil.getPreferencesString(this, "username"));
            etPassword.setText(BaseUtil.getPreferencesString(this, "password"));
            checkBox.setChecked(bl);
        } else {
            checkBox.setChecked(bl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_login://登录
                // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and
                // shows the error.
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                boolean isChecked = checkBox.isChecked();
                // Username is checked first, so at most one error is shown per click.
                if (username.isEmpty()) {
                    etUsername.setFocusable(true);
                    etUsername.setError("请输入账户");
                } else if (password.isEmpty()) {
                    etPassword.setFocusable(true);
                    etPassword.setError("请输入密码");
                } else {
                    try {
                        // A JSONException here can only come from building the request body;
                        // response parsing errors are caught inside the callback.
                        onLoginIn(username, password, isChecked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_activity_login_username://账号
                showAccountRecord();
                break;
            case R.id.iv_activity_login_password://密码
                showPasswordString();
                break;
            case R.id.tv_activity_login_forget:
                // The dialog has a title and icon but no message or buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("任务添加");
                builder.setIcon(R.mipmap.ic_add);
                final AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    private void onLoginIn(String username, String password, boolean isChecked) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("username", username);
        object.put("password", password);
        // The body sent is, for example, {"username":"a","password":"b"}.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8"); //数据请求方式，也可以用字符串形式提交
        RequestBody body = RequestBody.create(JSON, object.toString());
        OkGo.<String>post(NetURL.getUser)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog("正在登录...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Any status other than 200 expects a "message" field in the body. A
                            // body that is not JSON, or lacks a field read here, lands in the
                            // catch, whose exception message is toasted.
                            int code = response.code();
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (code == 200) {
                                JSONObject user_info = jsonObject.getJSONObject("user_info");
                                app.user_district = user_info.getString("district");
                                // Stored with the "Bearer " prefix already added, e.g. a token
                                // "abc" becomes "Bearer abc".
                                app.token = "Bearer " + jsonObject.getString("token");
                                BaseUtil.skipFinish(LoginActivity.this, GBProjectActivity.class);
                                // Runs in the same callback after navigation is requested, so the
                                // login is saved whatever skipFinish does.
                                saveLoginData(username, password, isChecked);
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        showToast(getString(R.string.net_error));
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
     * Always records the username and the checkbox state. The password is kept only when the box
     * is checked and is removed otherwise. The username is added to the "accounts" set, so
     * repeated logins do not duplicate it: with saved {a, b}, logging in as "a" still stores {a,
     * b}.
     */
    private void saveLoginData(String username, String password, boolean isChecked) {
        SharedPreferences.Editor loginKey = getSharedPreferences("loginKey", MODE_PRIVATE).edit();
        loginKey.putString("username", username);
        // The password is kept only for "remember me", which fills it in next time.
        if (isChecked)
            loginKey.putString("password", password);
        else
            loginKey.remove("password");
        loginKey.putBoolean("checked", isChecked);
        // A copy, as SharedPreferences asks: the stored set must not be changed.
        Set<String> accounts = new HashSet<>();
        Set<String> saved = BaseUtil.getPreferencesSet(this);
        if (saved != null)
            accounts.addAll(saved);
        accounts.add(username);
        loginKey.putStringSet("accounts", accounts);
        // commit writes synchronously before returning, unlike apply.
        loginKey.commit();
    }

    /**
     * 以前的账号
     */
    private void showAccountRecord() {
        // A second click closes the open dropdown, restores the pull-down icon and resets
        // popupWindow to null so the next click reopens it.
        if (popupWindow != null) {
            ivUsername.setImageResource(R.mipmap.ic_login_username_pull);
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            ivUsername.setImageResource(R.mipmap.ic_login_username_up);
            List<String> strings = new ArrayList<>();
            // The set has no defined order, so the dropdown order can differ between openings; a
            // null set gives an empty list.
            Set<String> set = BaseUtil.getPreferencesSet(this);
            if (set != null) {
                strings.addAll(set);
            }
            ListView listView = new ListView(this);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strings));
            // Picking an account fills the username field. The recursive call then sees
            // popupWindow is non-null and closes the dropdown.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                etUsername.setText(strings.get(position));
                showAccountRecord();
            });
            // The width matches vAccount so the list lines up under the account row; vAccount must
            // already be laid out, or its width is 0.
            popupWindow = new PopupWindow(listView, vAccount.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(vAccount);
        }
    }

    /**
     * 显示密码的明文
     */
    private void showPasswordString() {
        // HideReturnsTransformationMethod shows the password as plain text, and
        // PasswordTransformationMethod masks it again.
        if (!isShow) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPassword.setImageResource(R.mipmap.ic_login_password_show);
            isShow = true;
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPassword.setImageResource(R.mipmap.ic_login_password_hide);
            isShow = false;
        }
    }

    /**
     * 获取sd卡读写权限
     *
     * @param activity
     */
    public boolean verifyStoragePermissions(Activity activity) {
        // Below API 23 permissions are granted at install time, so no request is made and the
        // method returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Check if we have read permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only READ_EXTERNAL_STORAGE is checked, though the request asks for both storage
        // permissions.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check. Index
        // 0 is READ_EXTERNAL_STORAGE, the first entry of PERMISSIONS_STORAGE.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("AppAplication", "授权成功");
            } else {
                Log.e("AppAplication", "授权失败");
            }
        }
    }
}
