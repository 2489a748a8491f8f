/*
 * Keeps per-app session strings (token, head, identity and user id) under keys made of the
 * caller's application class name followed by a fixed suffix. Reads go through three layers: the
 * in-memory LRU cache, then the settings store, then inter-process shared preferences. Each value
 * found is put back into the cache. Writes update all three layers. The single instance is created
 * lazily from the application context, and every getInstance call resets the key prefix, so
 * callers always reach it through getInstance.
 */
package com.zensatix.mobile.common.network.company;

import android.content.Context;
import android.text.TextUtils;

import com.zensatix.mobile.common.storage.interprocess.InterProcessSharedPreferences;
import com.zensatix.mobile.common.storage.setting.SettingSaveValueUtils;
import com.zensatix.mobile.common.util.Strings;

import org.json.JSONObject;

public class BasicsParams {
    public static final String SETTING_KEY_OF_TOKEN = "education_token";
    public static final String SETTING_KEY_OF_HEAD = "education_head";
    public static final String SETTING_KEY_OF_IDENTITY = "education_identity";
    public static final String SETTING_KEY_OF_USER_ID = "education_user_id";


    private Context context;


    private BasicsParamsLruCache basicsParamsLruCache;
    private String setting;

    private static BasicsParams ourInstance = null;

    /**
     * The first context passed fixes the stored context. The prefix, however, is overwritten on
     * each call from context.getApplicationInfo().className, so two apps sharing this code keep
     * separate keys.
     */
    public static BasicsParams getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new BasicsParams(context.getApplicationContext());
        }
        ourInstance.setSetting(context.getApplicationInfo().className);
        return ourInstance;
    }

    private BasicsParams() {
    }

    private void setSetting(String className) {
        setting = className;
    }

    private BasicsParams(Context context) {
        this.context = context;
        basicsParamsLruCache = new BasicsParamsLruCache();
    }


    /**
     * Swaps in the application context and returns a new empty object each time; InterceptorTool
     * fills it with query parameters.
     */
    public JSONObject getBasicsParams(Context context) {
        this.context = context.getApplicationContext();
        return new JSONObject();
    }

    public boolean isTokenExist() {
        return !TextUtils.isEmpty(getToken());
    }


    public String getToken() {
        return getBasicsParamsByKey(setting + SETTING_KEY_OF_TOKEN);
    }

    public void saveToken(String token) {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_TOKEN, token, false);
    }

    public void saveHead(String head) {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_HEAD, head, false);
    }

    public String getHead() {
        return getBasicsParamsByKey(setting + SETTING_KEY_OF_HEAD);
    }

    public String getIdentity() {
        return getBasicsParamsByKey(setting + SETTING_KEY_OF_IDENTITY);
    }

    /**
     * Missing or empty storage gives 0; otherwise the stored string is parsed, so a non-numeric
     * value makes Integer.valueOf throw NumberFormatException.
     */
    public Integer getUserId() {
        if (Strings.isNullOrEmpty(getBasicsParamsByKey(setting + SETTING_KEY_OF_USER_ID))) {
            return 0;
        } else {
            return Integer.valueOf(getBasicsParamsByKey(setting + SETTING_KEY_OF_USER_ID));
        }
    }

    /**
     * A null id clears the stored one, so getUserId returns 0 again.
     */
    public void saveUserId(Integer id) {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_USER_ID, id == null ? "" : String.valueOf(id), id == null);
    }


    public void saveIdentity(String identity) {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_IDENTITY, identity, false);
    }

    /**
     * Passing clean as true lets the empty string past the guard in saveBasicsParamsByKey,
     * overwriting the token in all three layers.
     */
    public void cleanToken() {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_TOKEN, "", true);
    }

    public void cleanIdentity() {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_IDENTITY, "", true);
    }

    public void cleanUserId() {
        saveBasicsParamsByKey(setting + SETTING_KEY_OF_USER_ID, "", true);
    }


    /**
     * A null key returns "". An empty string from any layer counts as a miss, so a cached "" never
     * hides a value stored in settings or preferences. For example, with the token only in
     * preferences, the cache and settings give "", and the preferences value is returned and
     * cached.
     */
    private String getBasicsParamsByKey(String key) {
        String value = "";
        if (key != null) {
            if (basicsParamsLruCache != null) {
                value = basicsParamsLruCache.get(key);
            }
            if (TextUtils.isEmpty(value)) {
                value = SettingSaveValueUtils.getInstance(context).getKeyFromSetting(key);
                if (basicsParamsLruCache != null) {
                    basicsParamsLruCache.put(key, value);
                }

            }
            if (TextUtils.isEmpty(value)) {
                value = InterProcessSharedPreferences.
                        getInstance(context).
                        getString(key, "");
                if (basicsParamsLruCache != null) {
                    basicsParamsLruCache.put(key, value);
                }
            }
        }
        return value;
    }

    /**
     * Null becomes "". An empty value is only written when clean is set, so saveToken("") or
     * saveToken(null) leaves the old token in place.
     */
    private void saveBasicsParamsByKey(String key, String value, boolean clean) {
        if (value == null) value = "";
        if (key != null && (!TextUtils.isEmpty(value) || clean)) {
            if (basicsParamsLruCache != null) {
                basicsParamsLruCache.put(key, value);
            }

            SettingSaveValueUtils.getInstance(context).setKeyToSetting(key, value);

            // Compares with the current inter-process value so an unchanged value is not written
            // again.
            if (!value.equals(
                    InterProcessSharedPreferences.
                            getInstance(context).
                            getString(key, ""))) {

                InterProcessSharedPreferences.
                        getInstance(context).
                        putString(key, value);
            }
        }
    }

}
