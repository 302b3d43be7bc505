package com.xc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Reads the "loginKey" preferences that LoginActivity saves, and moves between screens.
 */
public class BaseUtil {

    private static SharedPreferences loginKey(Context context) {
        return context.getSharedPreferences("loginKey", Context.MODE_PRIVATE);
    }

    public static boolean getPreferencesBoolean(Context context, String key) {
        return loginKey(context).getBoolean(key, false);
    }

    public static String getPreferencesString(Context context, String key) {
        return loginKey(context).getString(key, "");
    }

    /** The saved accounts, or null when none are saved. */
    public static Set<String> getPreferencesSet(Context context) {
        return loginKey(context).getStringSet("accounts", null);
    }

    public static void skipFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }
}
