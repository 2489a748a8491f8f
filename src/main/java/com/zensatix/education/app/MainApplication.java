/*
 * Starts the process-wide services when the app process is created and exposes them through static
 * getters, which return null until onCreate has run. MultiDex is installed in attachBaseContext,
 * before onCreate. onCreate then builds the storage, preference and screen helpers, the swipe-back
 * manager, Fresco and the chat UI. Non-main processes get their own WebView data directory, and
 * toasts from any thread are posted through a static handler created on the main thread.
 */
package com.zensatix.education.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zensatix.mobile.common.storage.db.LongTextStringDao;
import com.zensatix.mobile.common.storage.interprocess.InterProcessSharedPreferences;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import java.lang.ref.WeakReference;

public class MainApplication extends Application {


    public static final int WHAT_SHOW_TOAST = 1010101;
    private static final String PROCESS = "com.zensatix.education";
    public static final String HUANXIN_PW = "<huanxin-password>";
    /**
     * Set in onCreate; getApplication returns null before that.
     */
    private static MainApplication application;

    public static MainApplication getApplication() {
        return application;
    }

    /**
     * Replaced in onCreate by a ShowToastHandler. A message sent before then reaches a plain
     * Handler, which does nothing with it.
     */
    private static Handler handler = new Handler();

    private static PhoneScreenUtils phoneScreenUtils;
    private static LongTextStringDao longTextStringDao;
    private static InterProcessSharedPreferences interProcessSharedPreferences;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        longTextStringDao = LongTextStringDao.getInstance(this);
        interProcessSharedPreferences = InterProcessSharedPreferences.getInstance(this);
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        QMUISwipeBackActivityManager.init(this);

        // Holds the application only weakly.
        handler = new ShowToastHandler(new WeakReference<Context>(this));

        Fresco.initialize(this);
        initEasemob();
        webviewSetPath(this.getBaseContext());
    }

    private void initEasemob() {
        EMOptions options = new EMOptions();
        EaseUI.getInstance().init(this, options);
    }



    public void webviewSetPath(Context context) {
        // From Android 9 a WebView data directory cannot be shared between processes, so any
        // process whose name differs from PROCESS gets a suffix equal to its own name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            // each non-main process needs its own WebView data directory
            if (!PROCESS.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    public static PhoneScreenUtils getPhoneScreenUtils() {
        return phoneScreenUtils;
    }

    public static int getScaleWidth(int originalViewWidth) {
        return getPhoneScreenUtils().getScale(originalViewWidth);
    }

    public static LongTextStringDao getLongTextStringDao() {
        return longTextStringDao;
    }

    public static InterProcessSharedPreferences getInterProcessSharedPreferences() {
        return interProcessSharedPreferences;
    }

    public static void showToast(String content) {
        showToast(content, Toast.LENGTH_SHORT);
    }

    public static void showToast(String content, int duration) {
        // Dropping any toast message still queued means rapid calls show only the latest pending
        // text.
        handler.removeMessages(WHAT_SHOW_TOAST);
        // The duration travels in arg1 and the text in obj.
        handler.obtainMessage(WHAT_SHOW_TOAST, duration, 0, content).sendToTarget();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    static class ShowToastHandler extends Handler {

        private WeakReference<Context> contextWeakReference;

        public ShowToastHandler(WeakReference<Context> contextWeakReference) {
            this.contextWeakReference = contextWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = contextWeakReference.get();
            // Messages are ignored once the application has been collected, when what differs, or
            // when there is no text. An arg1 equal to LENGTH_SHORT gives a short toast, and any
            // other value gives a long one.
            if (context != null && msg.what == WHAT_SHOW_TOAST && msg.obj != null) {
                String message = msg.obj.toString();
                if (msg.arg1 == Toast.LENGTH_SHORT) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
