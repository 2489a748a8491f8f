package com.zensatix.education.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.zensatix.education.app.utils.Utils;
import com.qmuiteam.qmui.arch.QMUIActivity;

/**
 * Root of the app's activities. It keeps the activity in the foreground (set in onResume, cleared
 * in onPause) and registers every activity by its simple name, so Utils.clearAllActivity can
 * close them.
 */
public class BaseActivity extends QMUIActivity {

    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setActivity(getClass().getSimpleName(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onPause();
    }
}
