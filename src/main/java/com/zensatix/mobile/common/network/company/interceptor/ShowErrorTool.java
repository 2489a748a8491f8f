/*
 * Singleton that logs every code it is given. For non-zero codes it posts work to the main thread,
 * where only 5003 has an effect: it sends a TOKEN_FAILURE broadcast through the given context.
 */
package com.zensatix.mobile.common.network.company.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zensatix.mobile.common.network.company.BroadcastActions;

public class ShowErrorTool {
    private static ShowErrorTool ourInstance = new ShowErrorTool();
    public static ShowErrorTool getInstance() {
        return ourInstance;
    }
    private ShowErrorTool() {
    }

    public void showSystemDialog(Context context, int code) {
        Log.e(getClass().getSimpleName(), "showSystemDialog: " + code);
        // Code 0, the success case, posts nothing.
        if (code != 0)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (code == 5003) {
                        context.sendBroadcast(new Intent(BroadcastActions.TOKEN_FAILURE));
                    }

                }
            });
    }


    private void relogin(Context context) {
    }
}
