/*
 * Wraps the private "app_prefs" file; getInstance builds a new wrapper on each call, and every
 * wrapper reads and writes that same file.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's one preferences file, such as the cached promo JSON.
 */
public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * A key that was never set gives the empty string rather than null.
     */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * apply() writes to disk in the background, but a read made right after it already sees the
     * new value.
     */
    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
