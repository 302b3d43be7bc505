/*
 * Abstract base for screens: onCreate inflates the subclass layout, keeps the saved-state bundle,
 * then calls initView, initData and setToolbar in that order. Subclass view lookups therefore run
 * before data setup, and the toolbar is wired last. It also offers helpers for toasts, a reused
 * loading dialog, a one-button hint dialog, and a dialog that sends the user to this app's system
 * settings page when a permission is refused. Two checks over permission grant results are
 * included. The loading and hint dialogs are held in fields and reset to null on dismissal, so the
 * next call builds a fresh instance.
 */
package com.xc.mapcomponent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.xc.patrolpalmfarm.R;
import com.xc.utils.HintingDialog;
import com.xc.utils.LoadingDialog;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stored so subclasses can read the restore bundle inside initView or initData; it is null on
     * a first launch.
     */
    protected Bundle savedInstanceState;

    //权限
    protected static final int CODE_LOCATION_PERM = 1;
    /**
     * These codes, with CODE_LOCATION_PERM above, are passed to showSettingDialog and reused there
     * as the request code when the settings page is started, so a result can be matched to the
     * prompt that caused it.
     */
    protected static final int CODE_CAMERA_PERM = 2;
    protected static final int CODE_IMAGE_PERM = 3;
    protected static final int CODE_AUDIO_PERM = 4;
    protected static final int CODE_PLAY_AUDIO_PERM = 5;
    protected static final int CODE_VIDEO_PERM = 6;

    //子类中必须用getLayoutResID()提供layout资源，在onCreate()中被调用，返回值为资源ID
    protected abstract int getLayoutResID();

    //子类中初始化View，由子类实现，在onCreate()中被调用
    protected abstract void initView();

    //子类中初始化数据，由子类实现，在onCreate()中被调用
    protected abstract void initData();

    /**
     * Both stay null until setToolbar runs at the end of onCreate, so initView and initData cannot
     * rely on them.
     */
    protected Toolbar toolbar = null;
    protected TextView title = null;
    /**
     * Non-null from the first showLoadingDialog until hideLoadingDialog, which dismisses it and
     * clears the field.
     */
    protected LoadingDialog loadingDialog = null;       //加载弹框
    protected HintingDialog hintingDialog = null;       //提示弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that findViewById in subclasses can find their
        // views.
        setContentView(getLayoutResID());
        this.savedInstanceState = savedInstanceState;

        initView();
        initData();
        setToolbar();
    }

    /**
     * 初始化Toolbar，在onCreate()中最后调用
     */
    protected void setToolbar(){
        // Layouts without a toolbar skip all setup; if the title view is absent, neither the back
        // icon nor its click handler is set.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null)
            return;
        title = findViewById(androidx.media.R.id.title);
        if (title == null)
            return;

        // The title starts blank; subclasses can set their own text after onCreate has returned.
        title.setText("");
        toolbar.setNavigationIcon(R.mipmap.ic_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 销毁
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    /**显示Toast,短时间*/
    protected void showToast(String str){
        // Delegates to the two-argument form with the short duration.
        showToast(str,Toast.LENGTH_SHORT);
    }

    /**显示Toast,可设置时间*/
    protected void showToast(String str, int duration){
        Toast.makeText(this,str,duration).show();
    }

    /**显示加载弹框并指定消息内容*/
    protected void showLoadingDialog(String msg){
        // A dialog is created only when none is held; otherwise the held one gets the new message
        // and is shown again under the tag "loading".
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog();
        loadingDialog.setHintMsg(msg);
        loadingDialog.show(getFragmentManager(),"loading");
    }

    /**显示加载弹框，不指定消息内容*/
    protected void showLoadingDialog(){
        // The default message comes from a string resource.
        showLoadingDialog(getString(R.string.loading));
    }

    /**隐藏加载弹框*/
    protected void hideLoadingDialog(){
        // The null check lets hide be called with no dialog showing; clearing the field makes the
        // next show build a new dialog.
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**显示提示弹框，且此提示框确定按钮事件为结束传入的Activity*/
    protected void showHintingDialog(String content,Activity activity){
        if (hintingDialog == null)
            hintingDialog = new HintingDialog();
        // Single mode gives one button, and its click handler is the only way out set here.
        hintingDialog.setSingleDialog(true);
        hintingDialog.setHintContent(content);
        hintingDialog.setOnSingleClick(new HintingDialog.OnSingleClickListener(){
            @Override
            public void onClick(){
                hintingDialog.dismiss();
                hintingDialog = null;
                // The Activity passed in is finished, which need not be this one, after the dialog
                // is dismissed and its field cleared.
                activity.finish();
            }
        });
        hintingDialog.show(getFragmentManager(),"hinting");
    }
    /**显示提示弹框*/
    protected void showHintingDialog(String content){
        if (hintingDialog == null)
            hintingDialog = new HintingDialog();
        hintingDialog.setSingleDialog(true);
        // Same as the overload above, except that the button only closes the dialog.
        hintingDialog.setHintContent(content);
        hintingDialog.setOnSingleClick(new HintingDialog.OnSingleClickListener(){
            @Override
            public void onClick(){
                hintingDialog.dismiss();
                hintingDialog = null;
            }
        });
        hintingDialog.show(getFragmentManager(),"hinting");
    }

    /**显示提示弹框：权限设置，由子类在使用权限方法中调用，使用权限失败时弹框*/
    protected void showSettingDialog(final int code, String permission){
        // A new dialog is built on each call and kept only in this local, so it shares no state
        // with hintingDialog.
        final HintingDialog dialog = new HintingDialog();
        dialog.setHintContent("缺少"+permission+"权限，请点击设置-权限-打开权限。");
        dialog.setConfirmBtnText("设置");
        dialog.setCancelBtnText("取消");
        dialog.setOnConfirmClick(new HintingDialog.OnConfirmClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // Every branch opens this app's details page in system settings; only the request
                // code differs. A code outside the six constants just closes the dialog.
                switch (code){
                    case CODE_LOCATION_PERM:
                        //打开当前应用设置
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, CODE_LOCATION_PERM);
                        break;
                    case CODE_CAMERA_PERM:
                        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent2.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent2, CODE_CAMERA_PERM);
                        break;
                    case CODE_IMAGE_PERM:
                        Intent intent3 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent3.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent3, CODE_IMAGE_PERM);
                        break;
                    case CODE_AUDIO_PERM:
                        Intent intent4 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent4.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent4, CODE_AUDIO_PERM);
                        break;
                    case CODE_PLAY_AUDIO_PERM:
                        Intent intent5 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent5.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent5, CODE_PLAY_AUDIO_PERM);
                        break;
                    case CODE_VIDEO_PERM:
                        Intent intent6 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent6.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent6, CODE_VIDEO_PERM);
                        break;
                }
            }
        });
        dialog.setOnCancelClick(new HintingDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "hint");
    }

    /**
     * 判断是否拥有权限
     * @param grantResults 权限
     * @return true:拥有  false:未拥有
     */
    protected boolean verifyPermissions(int[] grantResults){
        // Returns false at the first result that is not granted. For example, {GRANTED, DENIED}
        // gives false. An empty array gives true, since the loop never runs.
        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * 判断是否至少拥有一项权限
     * @param grantResults 权限
     * @return true:至少拥有一项  false:均未拥有
     */
    protected boolean verifyPermissions2(int[] grantResults){
        // An empty array returns false.
        for (int result : grantResults)
            if (result == PackageManager.PERMISSION_GRANTED)
                return true;
        // Reached only when no entry was granted. For example, {DENIED, GRANTED} returns true
        // earlier, at the second entry.
        return false;
    }

}
