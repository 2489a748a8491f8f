/*
 * Singleton over one private SharedPreferences file. The file is opened once, with the application
 * context, so the instance does not keep an Activity alive.
 */
package com.zensatix.mobile.common.storage.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store. A key that was never set reads as "".
 */
public class SettingSaveValueUtils {
    private static final String SETTING_NAME = "setting_save_value";

    private static SettingSaveValueUtils instance;
    private SharedPreferences preferences;

    private SettingSaveValueUtils(Context context) {
        // Falls back to the given context only when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SettingSaveValueUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SettingSaveValueUtils(context);
        }
        return instance;
    }

    public String getKeyFromSetting(String key) {
        return preferences.getString(key, "");
    }

    public void setKeyToSetting(String key, String value) {
        // apply writes to disk in the background, but this instance can read the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }
}
