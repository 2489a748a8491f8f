/*
 * Shows a payment web page in a WebView and connects it to native WeChat and Alipay payment. The
 * page URL is built from the "userId" and "orderId" intent extras. The page calls the object
 * exposed as "appPay" to start a payment, show toasts, log and close the screen. Results that
 * arrive as broadcasts with the PAY_SUCCESS, PAY_FAIL or PAY_CANCEL actions are passed into the
 * page as JavaScript function calls. Any Alipay outcome reloads an order check page through
 * mHandler. The receiver is registered at the end of initView and unregistered in onDestroy, which
 * also posts an RxBus refresh event.
 */
package com.zensatix.education.app.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zensatix.ecommerce.common.ui.dialog.AnyscHttpLoading;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.ActivityParentsOrder;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.pay.WeChatPay;
import com.zensatix.education.app.utils.FuzhouWxPlayUtils;
import com.zensatix.education.app.utils.pay.IPayCallback;
import com.zensatix.education.app.utils.pay.alipay.AliPay;
import com.zensatix.education.app.utils.pay.alipay.AlipayInfoImpli;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.Base64CoderUtils;
import com.zensatix.mobile.common.util.GsonUtils;

/**
 * 支付页面
 *
 */
public class PayActivity extends BaseTopActivity {


    /**
     * Set from the "userId" extra in initView; stays 0 when the extra is absent and goes into the
     * page URL as is.
     */
    private int userId;

    /**
     * Set from the "orderId" extra; used in the page URL and as the message object that picks the
     * check page after Alipay.
     */
    private int orderId;

    private String openType;

    /**
     * Broadcast actions the receiver listens for; each one maps to a different JavaScript function
     * in the page.
     */
    public static final String PAY_SUCCESS = "pay_success";

    public static final String PAY_FAIL = "pay_fail";

    public static final String PAY_CANCEL = "pay_cancel";

    private BroadcastReceiver broadcastReceiver;

    private String path;

    //微信支付方法
    public void weChatPay(String weChatInfo) {
        Log.e("PayActivity", "wechatInfo " + weChatInfo);
        //微信支付
        try {
            // Parses the JSON into WeChatPay, initialises the singleton with this activity, then
            // passes the six signed fields to it. A parse failure or a null result throws inside
            // the try, is only logged, and the page then gets no callback.
            WeChatPay chatPay = GsonUtils.loadAs(weChatInfo, WeChatPay.class);
            FuzhouWxPlayUtils.getInstance().init(this);
            Log.e("PayActivity", "weChatPay " + GsonUtils.toJson(chatPay));
            FuzhouWxPlayUtils.getInstance().play(chatPay.getAppid(), chatPay.getPartnerid(), chatPay.getPrepayid(),chatPay.getNoncestr(),chatPay.getTimestamp(),chatPay.getSign());
        } catch (Exception e) {
            Log.e("PayActivity", "e " + e);
            e.printStackTrace();
        }
    }

    public static final int INTENT_FINISH = 10000;
    /**
     * Shared by the receiver, mHandler and the key handler, so it must be assigned in initView
     * before any of them run.
     */
    public WebView activity_webview;

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_web, null);
    }

    // 支付宝支付结束后打开订单校验页面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores msg.what; msg.obj is the orderId boxed by the Alipay callbacks. The Handler
            // is built during construction, so it is tied to the main thread's looper and the load
            // runs there.
            activity_webview.loadUrl("https://www.pay-portal.example/education/check?orderId=" + msg.obj);
        }
    };

    @Override
    protected void initView() {

        // Also dismisses the loading dialog, because onPageStarted may have shown it and no
        // onPageFinished follows once the activity is gone.
        setRightButton("关闭", view -> {
            AnyscHttpLoading.dismissLoadingDialog();
            finish();
        });

        if (getIntent() != null) {
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getIntExtra("orderId", -1);
            }
            if (getIntent().hasExtra("userId")) {
                userId = getIntent().getIntExtra("userId", -1);
            }
            if (getIntent().hasExtra("openType")) {
                openType = getIntent().getStringExtra("openType");
            }

        }

        // Example: userId 5 and orderId 12 give a query of "userId=5&orderId=12"; missing extras
        // give 0 for both.
        path = "https://www.pay-portal.example/education/pay_mid_page?userId=" + userId + "&orderId=" + orderId;

        Log.e("PayActivity", path);

        activity_webview = findViewById(R.id.activity_webview);
        activity_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be on for the page to reach the "appPay" bridge and for the receiver's
        // "javascript:" calls to run.
        activity_webview.getSettings().setJavaScriptEnabled(true);
        activity_webview.getSettings().setAppCacheEnabled(true);

        activity_webview.getSettings().setDomStorageEnabled(true);
        // Exposes JavaScriptObject to the page as window.appPay.
        activity_webview.addJavascriptInterface(new JavaScriptObject(this), "appPay");

        activity_webview.loadUrl(path);

        activity_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView handle the request itself.
                if (request.getUrl() == null) {
                    return false;
                }

                String url = request.getUrl().toString();

                // 非http协议的链接交给外部应用处理
                try {
                    // These schemes go to an external app through ACTION_VIEW, and returning true
                    // keeps the WebView from loading them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false here hands the URL back to the WebView when no app can open
                    // it.
                    return false;
                }
                // Every other URL is loaded in this same WebView, so it stays in its back history.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A loading dialog is shown on each page start and dismissed when that page
                // finishes.
                AnyscHttpLoading.showLoadingDialog(PayActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AnyscHttpLoading.dismissLoadingDialog();
            }
        });
        initBroadCast();
    }


    //接收支付结果广播并通知页面
    private void initBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each known action calls its own page function: PaySuccess(), PayFail() or
                // PAY_CANCEL(). The default branch cannot match, because the filter admits only
                // these three actions.
                switch (intent.getAction()) {
                    case PAY_SUCCESS:
                        Log.e("RechargeActivity", "支付成功");
                        activity_webview.loadUrl("javascript:PaySuccess()");
                        break;
                    case PAY_FAIL:
                        Log.e("RechargeActivity", "支付失败");
                        activity_webview.loadUrl("javascript:PayFail()");
                        break;
                    case PAY_CANCEL:
                        Log.e("RechargeActivity", "支付取消");
                        activity_webview.loadUrl("javascript:PAY_CANCEL()");
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(PAY_SUCCESS);
        filter.addAction(PAY_FAIL);
        filter.addAction(PAY_CANCEL);
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public String initTitle() {
        return "支付页面";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. With no history left it closes the screen,
        // and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && activity_webview.canGoBack()) {//表示按返回键时的操作
            activity_webview.goBack();//后退
            return true;//已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void closeActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only created in initBroadCast, so the null check covers a destroy that
        // happens before initView ran.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // Posts the "update_mine_fragment_data" event with no payload each time the screen is
        // destroyed, whatever the payment outcome.
        RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
    }

    class JavaScriptObject {
        Context mContxt;

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        public JavaScriptObject(Context c) {
            mContxt = c;
        }


        @JavascriptInterface
        public void Toast(String toast) {
            Toast.makeText(mContxt, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String JiaMi(String lastJiaMi) {
            // Returns the Base64CoderUtils encoding of the given string to the page.
            return Base64CoderUtils.encodeString(lastJiaMi);
        }


        @JavascriptInterface
        public void Finish(boolean isUrl) {
            // true opens ActivityParentsOrder on page 0 and then closes this screen; false only
            // closes it.
            if (isUrl) {
                Intent intent = new Intent(getApplicationContext(), ActivityParentsOrder.class);
                intent.putExtra("page", 0);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }

        @JavascriptInterface
        public void toAliPay(String orderInfo) {
            // Wraps the raw order string from the page for the AliPay call. success, failed and
            // cancel each send the same message, so every outcome loads the check page for orderId
            // through mHandler.
            AlipayInfoImpli alipayInfoImpli = new AlipayInfoImpli();
            alipayInfoImpli.setOrderInfo(orderInfo);
            AliPay aliPay = new AliPay();
            aliPay.pay(PayActivity.this, alipayInfoImpli, new IPayCallback() {


                @Override
                public void success() {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = orderId;
                    mHandler.sendMessage(message);
                }

                @Override
                public void failed() {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = orderId;
                    mHandler.sendMessage(message);
                }

                @Override
                public void cancel() {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = orderId;
                    mHandler.sendMessage(message);
                }
            });
        }

        @JavascriptInterface
        public void Log(String logs) {
            Log.e("PayActivity", logs);
        }

        @JavascriptInterface
        public void WeChatInfo(String wechatInfo) {
            // Hands the page's JSON string to weChatPay.
            weChatPay(wechatInfo);
        }
    }

}
