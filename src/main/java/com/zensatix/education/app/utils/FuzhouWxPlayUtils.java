/*
 * Process-wide singleton that holds one WeChat API handle, and init must run before play. play
 * registers the app id it is given, fills a PayReq from six caller-supplied values and sends it to
 * WeChat. The app id is kept so the result page can build its own handle with it.
 */
package com.zensatix.education.app.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：参数都由支付页面给出，结果由 wxapi.WXPayEntryActivity 收到后广播给 PayActivity
 */
public class FuzhouWxPlayUtils {

    private static FuzhouWxPlayUtils instance;

    private IWXAPI api;
    private String appId;

    private FuzhouWxPlayUtils() {
    }

    public static synchronized FuzhouWxPlayUtils getInstance() {
        if (instance == null) {
            instance = new FuzhouWxPlayUtils();
        }
        return instance;
    }

    public void init(Context context) {
        // Created without an app id, because play registers the id for each payment.
        api = WXAPIFactory.createWXAPI(context, null);
    }

    public void play(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        // Stored before sending, so WXPayEntryActivity can read it when the result comes back.
        appId = appid;
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        // This package value is fixed and not taken from the caller.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }

    /**
     * 最近一次支付用的 appid，回调页面用它处理结果
     */
    public String getAppId() {
        return appId;
    }
}
