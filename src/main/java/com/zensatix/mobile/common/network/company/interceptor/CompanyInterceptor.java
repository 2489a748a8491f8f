/*
 * OkHttp interceptor that refuses calls when there is no network and adds the stored token as an
 * Authorization header unless the request sends needToken: false. It logs the request, its query
 * parameters, the response body and the elapsed time. The whole response body is read into a
 * string. For JSON replies from BASE_URL, the body's code field goes to ShowErrorTool, which
 * broadcasts a token failure for code 5003. Because the body source has been read, a new response
 * is built from that string and returned.
 */
package com.zensatix.mobile.common.network.company.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zensatix.mobile.common.network.company.BasicsParams;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.GsonUtils;
import com.zensatix.mobile.common.util.PhoneModelUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class CompanyInterceptor implements Interceptor {

    private static final String TAG = CompanyInterceptor.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String NO_NETWORK = "无网络,请检查网络";
    private Context context;

    public static CompanyInterceptor create(Context context) {
        return new CompanyInterceptor(context);
    }

    private CompanyInterceptor() {
    }

    private CompanyInterceptor(Context context) {
        this.context = context;
    }

    /**
     * DecimalFormat is not thread-safe, and interceptors can run on several OkHttp threads at
     * once, so each thread gets its own copy. For example, 1234 ms gives 1.234F, which prints as
     * "1.23".
     */
    final ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

    @Override
    public Response intercept(Chain chain) throws IOException {
        //判断是否有网络
        if (!PhoneModelUtils.getInstance(context).hasNetWork(context)) {
            Log.e(TAG, " CompanyInterceptor:  无网络,请检查网络！");
            // Code 1000 is non-zero, so a task is posted to the main thread, but ShowErrorTool
            // acts only on 5003.
            ShowErrorTool.getInstance().showSystemDialog(context, 1000);
            throw new IOException(NO_NETWORK);
        }
        long currentTimes = System.currentTimeMillis();
        Request request = chain.request();
        String contentType = request.header("format-data");
        Request.Builder builder = request.newBuilder();
        boolean needToken = true;
        Request newRequest;
        // Only the exact value "false" skips the token; a missing header or any other value
        // requires it. The header is removed in both branches, so it never reaches the server.
        String param_needToken = request.header("needToken");
        if (!TextUtils.isEmpty(param_needToken)) {
            if (param_needToken.equals("false")) needToken = false;
        }
        if (needToken) {
            //添加token
            if (BasicsParams.getInstance(context).isTokenExist()) {
                String tokenValue = BasicsParams.getInstance(context).getToken();
                newRequest = builder.addHeader("Authorization", tokenValue).removeHeader("needToken").build();
            } else {
                Log.e(TAG, " token: " + BasicsParams.getInstance(context).getToken());
                // With no stored token the call fails here, before anything is sent.
                throw new IOException("Token数据异常");
            }
        } else {
            newRequest = builder.removeHeader("needToken").build();
        }

        // the token header is left out of the log
        Log.e(this.getClass().getSimpleName(),
                GsonUtils.toJson(newRequest.newBuilder().removeHeader("Authorization").build()));
        Response response = chain.proceed(newRequest);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffers the entire body. Reading a clone of the buffer leaves the bytes in the original
        // buffer unconsumed.
        source.request(Long.MAX_VALUE);

        Buffer buffer = source.buffer();
        MediaType mediaType = responseBody.contentType();
        Charset charset = UTF8;
        if (mediaType != null) charset = mediaType.charset(UTF8);
        String bodyString = buffer.clone().readString(charset);

        // The JSON string is used only in the log below; the URL builder it strips is thrown away,
        // so the sent request is unchanged.
        String params = InterceptorTool.getInstance().customParams(context, newRequest, newRequest.url().newBuilder());

        Log.e(TAG, "url: " + newRequest.url() +
                "\r\n" + "params: " + params +
                "\r\n" + "response: " + bodyString +
                "\r\n" + "time: " + df.get().format((System.currentTimeMillis() - currentTimes) / 1000F) + "s");

        try {
            boolean goodJson = GsonUtils.isGoodJson(bodyString);
            // Only well-formed JSON from the base URL is inspected. Any failure here is logged,
            // and the response is still returned.
            if (goodJson && newRequest.url().toString().contains(CompanyNetworkManager.BASE_URL)) {
                JSONObject jsonObject = InterceptorTool.getInstance().formatBody(bodyString);
                if (jsonObject.length() > 0 && jsonObject.has("code")) {
                    int code = jsonObject.getInt("code");
                    ShowErrorTool.getInstance().showSystemDialog(context, code);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bodyString", e);
        }

        // The body is rebuilt from the decoded string with the original media type.
        return response.newBuilder().body(ResponseBody.create(mediaType, bodyString)).build();

    }


}
