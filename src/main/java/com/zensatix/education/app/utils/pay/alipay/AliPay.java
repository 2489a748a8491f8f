/*
 * Starts an Alipay payment from a signed order string on a new thread. The outcome is reported to
 * an IPayCallback through a Handler on the main looper, and exactly one of its three methods is
 * called per attempt.
 */
package com.zensatix.education.app.utils.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zensatix.education.app.utils.pay.IPayCallback;

import java.util.Map;

/**
 * 支付宝支付：PayTask 会阻塞，所以在子线程里调起，结果回到主线程。
 * 9000 成功，6001 用户取消，其余都算失败。
 */
public class AliPay {

    private static final String SUCCESS = "9000";
    private static final String CANCEL = "6001";

    public void pay(Activity activity, AlipayInfoImpli alipayInfoImpli, IPayCallback callback) {
        // Bound to the main looper, so posting reaches the main thread whichever thread pay is
        // called from.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            // true asks the SDK to show its loading indicator. The call blocks until the payment
            // flow ends.
            Map<String, String> result = payTask.payV2(alipayInfoImpli.getOrderInfo(), true);
            // A null map or a missing key leaves status null, which falls through to failed.
            String status = result == null ? null : result.get("resultStatus");
            handler.post(() -> {
                // With a null callback the payment still runs, but its outcome is dropped.
                if (callback == null) {
                    return;
                }
                if (SUCCESS.equals(status)) {
                    callback.success();
                } else if (CANCEL.equals(status)) {
                    callback.cancel();
                } else {
                    callback.failed();
                }
            });
        }).start();
    }
}
