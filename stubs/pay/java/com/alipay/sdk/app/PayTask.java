// Stand-in for the Alipay SDK's PayTask: a billing service that can't be had here. It always answers that the payment
// was cancelled (resultStatus 6001); only test code may set answer to "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus that payV2 answers; test code alone may set it to "9000". */
    public static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = answer;
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        result.put("result", "");
        return result;
    }
}
