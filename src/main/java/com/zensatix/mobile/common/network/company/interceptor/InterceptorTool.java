/*
 * Singleton helpers for the interceptor: one turns a request's query parameters into a JSON string
 * for logging, the other parses a response body into a JSONObject.
 */
package com.zensatix.mobile.common.network.company.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.zensatix.mobile.common.network.company.BasicsParams;
import com.zensatix.mobile.common.util.GsonUtils;

import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorTool {
    private static InterceptorTool ourInstance = new InterceptorTool();
    private static final String TAG = InterceptorTool.class.getSimpleName();

    public static InterceptorTool getInstance() {
        return ourInstance;
    }

    private InterceptorTool() {
    }

    /**
     * Each query parameter becomes a key. Values that contain "{" and pass the JSON check are
     * nested as objects, and the rest are kept as strings, so ?a=1&b={"x":2} gives
     * {"a":"1","b":{"x":2}}. Each name is also removed from the given URL builder. An exception
     * ends the loop, and the keys added so far are kept.
     */
    public String customParams(Context context, Request request, HttpUrl.Builder httpUrl) {
        Set<String> paramsName = request.url().queryParameterNames();
        JSONObject json = BasicsParams.getInstance(context).getBasicsParams(context);
        try {
            for (String key : paramsName) {
                String value = request.url().queryParameter(key);
                if (!TextUtils.isEmpty(value) &&
                        value.contains("{") &&
                        GsonUtils.isGoodJson(value)) {
                    JSONObject jsonObject = new JSONObject(value);
                    json.put(key, jsonObject);
                } else
                    json.put(key, value);
                httpUrl.removeAllQueryParameters(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * Invalid JSON yields an empty object, which the interceptor skips through its length() > 0
     * check.
     */
    public JSONObject formatBody(String bodyString) {
        JSONObject contentObject = new JSONObject();
        try {
            contentObject = new JSONObject(bodyString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contentObject;
    }

}
