/*
 * Drives BaseActivity's dialogs and permission checks through a LoginActivity built by
 * Robolectric. Dialogs are found by fragment tag after the main looper is idled, and count as
 * shown only while their dialog is showing. The tests check the default and custom loading texts.
 * They check that the single-button hint closes, and finishes the activity when given one. They
 * check that the settings dialog's confirm opens this app's system settings page while cancel
 * opens nothing, and they cover both permission-result checks.
 */
package com.xc.mapcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.xc.patrolpalmfarm.LoginActivity;
import com.xc.patrolpalmfarm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    private View shown(String tag) {
        // Idling first lets pending fragment transactions commit, so the tag lookup sees both
        // shows and dismissals.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Null when the dialog is absent or closed, so assertNull means it was dismissed.
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadingAndHintDialogsShowTheirTextsAndClose() {
        activity.showLoadingDialog("正在登录...");
        assertEquals("正在登录...", text(shown("loading"), R.id.tv_loading_dialog));
        activity.hideLoadingDialog();
        assertNull(shown("loading"));
        activity.showLoadingDialog();
        assertEquals("数据加载中...", text(shown("loading"), R.id.tv_loading_dialog));
        activity.hideLoadingDialog();

        activity.showHintingDialog("保存成功");
        View hint = shown("hinting");
        assertEquals("提示", text(hint, R.id.tv_hinting_dialog_title));
        assertEquals("保存成功", text(hint, R.id.tv_hinting_dialog_content));
        // findViewById gives null here, so this plain hint has no two-button confirm.
        assertNull(hint.findViewById(R.id.tv_hinting_dialog_normal_btn_confirm));
        hint.findViewById(R.id.tv_hinting_dialog_single_btn_confirm).performClick();
        assertNull(shown("hinting"));
        // Without an activity argument, confirming only closes the dialog.
        assertFalse(activity.isFinishing());

        activity.showHintingDialog("无数据", activity);
        shown("hinting").findViewById(R.id.tv_hinting_dialog_single_btn_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsDialogOpensThisAppsSettingsPageOrCloses() {
        activity.showSettingDialog(BaseActivity.CODE_LOCATION_PERM, "定位");
        View dialog = shown("hint");
        assertEquals("缺少定位权限，请点击设置-权限-打开权限。", text(dialog, R.id.tv_hinting_dialog_content));
        assertEquals("设置", text(dialog, R.id.tv_hinting_dialog_normal_btn_confirm));
        dialog.findViewById(R.id.tv_hinting_dialog_normal_btn_confirm).performClick();
        assertNull(shown("hint"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package: data URI names this app, so the page opened is this app's own details page.
        assertEquals("package:com.xc.patrolpalmfarm", settings.getDataString());

        activity.showSettingDialog(BaseActivity.CODE_CAMERA_PERM, "相机");
        shown("hint").findViewById(R.id.tv_hinting_dialog_normal_btn_cancel).performClick();
        assertNull(shown("hint"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionResultsAreAllOrAnyGranted() {
        // verifyPermissions needs every result to be 0 (granted) and is true for an empty array.
        // verifyPermissions2 needs at least one 0 and is false for an empty array.
        assertTrue(activity.verifyPermissions(new int[]{0, 0}));
        assertFalse(activity.verifyPermissions(new int[]{0, -1}));
        assertTrue(activity.verifyPermissions(new int[]{}));
        assertTrue(activity.verifyPermissions2(new int[]{-1, 0}));
        assertFalse(activity.verifyPermissions2(new int[]{-1}));
        assertFalse(activity.verifyPermissions2(new int[]{}));
    }
}
