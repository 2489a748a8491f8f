/*
 * Singleton bound to the application context. It reports whether a network is up and reads version
 * names from the package manager.
 */
package com.zensatix.mobile.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device and app information.
 */
public class PhoneModelUtils {

    private static PhoneModelUtils instance;
    private Context context;

    private PhoneModelUtils(Context context) {
        // Keeps the application context, so the singleton does not hold on to any Activity passed
        // in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PhoneModelUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneModelUtils(context);
        }
        return instance;
    }

    /**
     * True when a network is connected or connecting.
     */
    @SuppressWarnings("deprecation")
    public boolean hasNetWork(Context context) {
        // Uses the context passed to this call, not the stored one. A missing system service
        // counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting also counts, so true does not mean requests will
        // succeed yet.
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Version name of this app.
     */
    public String getPhoneAppVersion() {
        // The same lookup, using this app's own package name.
        return getPhoneAppVersion(context.getPackageName());
    }

    /**
     * Version name of an installed package, "" when it is not installed or has none.
     */
    public String getPhoneAppVersion(String packageName) {
        try {
            // Flags of 0 ask for the basic package info only, which already includes versionName.
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
