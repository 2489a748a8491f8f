package com.zensatix.mobile.common.storage.interprocess;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store shared by the app's processes. The preferences are fetched again on every access
 * in multi-process mode, so a value written by another process is read back.
 */
public class InterProcessSharedPreferences {
    private static final String PREFERENCES_NAME = "inter_process_preferences";

    private static InterProcessSharedPreferences instance;
    private Context context;

    private InterProcessSharedPreferences(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized InterProcessSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new InterProcessSharedPreferences(context);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
