/*
 * Tests the login screen against a stub server: the form's texts, good and bad logins, the
 * empty-field checks, the remembered account and password, the list of past accounts and the
 * password toggle. The login helper builds the screen, fills both fields and the remember box,
 * then clicks the button and returns without waiting. Callers wait for the activity to finish,
 * which marks a good login, or for a toast, which marks a failed one. Saved values are checked in
 * the loginKey shared preferences or by building a new login screen and reading the fields it
 * fills from them.
 */
package com.xc.patrolpalmfarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xc.mapcomponent.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() throws Exception {
        // Each test talks to the stub, which must accept admin/123456 and hexi/hx2024 and refuse
        // other passwords with its own message.
        StubServer.start();
    }

    /**
     * The click only starts the request, so results must be awaited with idleUntil before they are
     * checked.
     */
    private static LoginActivity login(String username, String password, boolean remember) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_activity_login_user_name)).setText(username);
        ((EditText) activity.findViewById(R.id.et_activity_login_pass_word)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_activity_login)).setChecked(remember);
        activity.findViewById(R.id.btn_activity_login).performClick();
        return activity;
    }

    @Test
    public void launchesWithTheAppsApplicationAndShowsTheLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The application must be Configurations, because the other tests cast it to read the
        // stored user, token and project.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Configurations);
        List<String> texts = new ArrayList<>();
        AppTestSupport.collectTexts(activity.getWindow().getDecorView(), texts);
        // The collected texts are passed as the failure message, so a missing label shows what the
        // screen did contain.
        assertTrue(texts.toString(), texts.contains("登 录"));
        assertEquals("账户", ((EditText) activity.findViewById(R.id.et_activity_login_user_name)).getHint().toString());
    }

    @Test
    public void rightLoginStoresTheUserOpensTheProjectListAndIsRemembered() {
        LoginActivity activity = login("admin", "123456", true);
        // Waiting for the activity to finish ensures the login has completed before its stored
        // results are read.
        AppTestSupport.idleUntil(activity::isFinishing);
        Configurations app = (Configurations) activity.getApplication();
        assertEquals("城关镇", app.user_district);
        // The token must be the Bearer prefix followed by at least one more character, hence a
        // length above 7.
        assertTrue(app.token, app.token.startsWith("Bearer ") && app.token.length() > 7);
        AppTestSupport.nextStarted(activity, GBProjectActivity.class);
        assertEquals("admin", app.getSharedPreferences("loginKey", Context.MODE_PRIVATE).getString("username", null));

        // A new screen must fill the form from the saved username, password and remember flag.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditText) next.findViewById(R.id.et_activity_login_user_name)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.et_activity_login_pass_word)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.cb_activity_login)).isChecked());
    }

    @Test
    public void aLoginNotRememberedKeepsNoPassword() {
        Context app = RuntimeEnvironment.getApplication();
        // The first login is remembered and saves the password. The second is not remembered, so
        // the saved password must be removed, not just left in place.
        AppTestSupport.idleUntil(login("admin", "123456", true)::isFinishing);
        AppTestSupport.idleUntil(login("admin", "123456", false)::isFinishing);
        assertFalse(app.getSharedPreferences("loginKey", Context.MODE_PRIVATE).contains("password"));
        assertEquals("", ((EditText) Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.et_activity_login_pass_word)).getText().toString());
    }

    @Test
    public void emptyFieldsAreRefusedOnTheFieldAndAWrongPasswordShowsTheServersMessage() {
        // Empty fields are refused through the field's error text, and no toast is shown for
        // either case.
        LoginActivity activity = login("", "123456", false);
        assertEquals("请输入账户", ((EditText) activity.findViewById(R.id.et_activity_login_user_name)).getError().toString());
        activity = login("admin", "", false);
        assertEquals("请输入密码", ((EditText) activity.findViewById(R.id.et_activity_login_pass_word)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        LoginActivity wrong = login("admin", "wrong", false);
        // The server's refusal arrives asynchronously, so the test waits for the toast and then
        // checks the screen stayed open.
        AppTestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
    }

    @Test
    public void theAccountArrowListsTheAccountsThatLoggedInAndATapFillsTheAccountField() {
        // Two successful logins with different accounts, each awaited, supply the history that the
        // arrow lists.
        AppTestSupport.idleUntil(login("admin", "123456", false)::isFinishing);
        AppTestSupport.idleUntil(login("hexi", "hx2024", false)::isFinishing);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View arrow = activity.findViewById(R.id.iv_activity_login_username);
        arrow.performClick();
        // popupWindow is a private field read by reflection, so renaming it breaks this test.
        PopupWindow popup = ReflectionHelpers.getField(activity, "popupWindow");
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add((String) list.getAdapter().getItem(i));
        // The names are compared as sets, so the order in which past accounts are listed is free.
        assertEquals(new HashSet<>(Arrays.asList("admin", "hexi")), new HashSet<>(shown));
        int hexi = shown.indexOf("hexi");
        // A null view still reaches the item listener with the position. The listener fills the
        // account field and closes the popup.
        list.performItemClick(null, hexi, hexi);
        assertEquals("hexi", ((EditText) activity.findViewById(R.id.et_activity_login_user_name)).getText().toString());
        assertFalse(popup.isShowing());

        // The field is read again after reopening in case a new popup object is made. A second
        // click on the arrow closes the open popup.
        arrow.performClick();
        popup = ReflectionHelpers.getField(activity, "popupWindow");
        assertTrue(popup.isShowing());
        arrow.performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void theEyeIconShowsAndHidesThePassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.et_activity_login_pass_word);
        // Each tap flips the mode: the first shows plain text, and the second restores the
        // password mask.
        activity.findViewById(R.id.iv_activity_login_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        activity.findViewById(R.id.iv_activity_login_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
