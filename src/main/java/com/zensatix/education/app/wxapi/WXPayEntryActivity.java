/*
 * Receives WeChat's result for a payment and maps its error code to one of PayActivity's three
 * broadcast actions. It sends that broadcast to this app only, then closes itself. Its API handle
 * is built with the app id that FuzhouWxPlayUtils stored in the most recent play call.
 */
package com.zensatix.education.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensatix.education.app.activity.pay.PayActivity;
import com.zensatix.education.app.utils.FuzhouWxPlayUtils;

/**
 * 微信支付结果回调页：把结果以 pay_success / pay_cancel / pay_fail 广播给 PayActivity 后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, FuzhouWxPlayUtils.getInstance().getAppId());
        // handleIntent returns false when the intent carries nothing WeChat can handle. Finishing
        // in that case keeps an empty page from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the result being handled now.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses send a broadcast; a response of any other type just closes the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String action;
            if (resp.errCode == 0) {
                action = PayActivity.PAY_SUCCESS;
            } else if (resp.errCode == -2) {
                action = PayActivity.PAY_CANCEL;
            } else {
                action = PayActivity.PAY_FAIL;
            }
            // PayActivity 用 registerReceiver 注册（无权限），这里发给本应用
            Intent intent = new Intent(action);
            // Without the package, the broadcast could reach any app that listens for the same
            // action.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // Runs for every response, so the page never stays open after WeChat reports back.
        finish();
    }
}
