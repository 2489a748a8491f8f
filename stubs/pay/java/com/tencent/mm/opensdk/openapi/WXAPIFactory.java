// Stand-in for the WeChat open SDK's WXAPIFactory and its API object: a billing service that can't be had here. A pay
// request starts the app's own <package>.wxapi.WXPayEntryActivity with the answer in extras, which handleIntent reads
// back; the answer is always -2 (cancelled).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true in this stub, whatever the id, whereas the real SDK's registration
                // can return false.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only pay requests go through in this stub; the real SDK also sends other request
                // types, such as login or share, to WeChat.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity"));
                intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
                intent.putExtra(EXTRA_ERR_CODE, -2);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
