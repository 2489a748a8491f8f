// Stand-in for the Alipay SDK's PayTask: a billing service that can't be had here. It always answers that the payment
// was cancelled (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
