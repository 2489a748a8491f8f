/*
 * Builds the backend Retrofit client and image URLs from one base URL, taken from the system
 * property education.base_url or a fixed default. The interceptor list is static.
 */
package com.zensatix.mobile.common.network.company;

import android.content.Context;

import com.zensatix.mobile.common.network.Network;
import com.zensatix.mobile.common.network.company.interceptor.CompanyInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public class CompanyNetworkManager extends Network {
    public static final String BASE_URL = System.getProperty("education.base_url", "https://www.backend.example/education/");
    private static List<Interceptor> interceptorList = new ArrayList<>();
    public static Retrofit getApiInstance(Context context) {
        // The list is filled only on the first call, so the interceptor keeps that first call's
        // context for every later call.
        if (interceptorList.size()==0){
            interceptorList.add(CompanyInterceptor.create(context));
        }
        return getRetrofitInstance(BASE_URL,interceptorList);
    }

    /**
     * 获取图片地址头
     */
    public static String getImageUrl(String filePath) {
        // Null and absolute http or https paths are returned unchanged; "a/b.png" becomes BASE_URL
        // + "download/a/b.png" on Android, where the separator is "/".
        if (filePath == null || filePath.startsWith("http://") || filePath.startsWith("https://")) {
            return filePath;
        }
        return BASE_URL + "download" + File.separator + filePath;
    }
}
