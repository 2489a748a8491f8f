/*
 * Checks CompanyInterceptor through an OkHttp client whose second interceptor answers with a fixed
 * JSON body in place of the network. That second interceptor also records the request it got, so
 * each test can see what CompanyInterceptor passed on. The needToken header decides whether the
 * stored token is attached, and the header itself is expected not to be forwarded. With no stored
 * token and no needToken header, the call is expected to fail before anything reaches the
 * recorder.
 */
package com.zensatix.mobile.common.network.company.interceptor;

import com.zensatix.education.app.AppTestBase;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CompanyInterceptorTest extends AppTestBase {

    /**
     * Holds the last request that reached the recorder. JUnit builds a new instance for each test,
     * so it starts null, and it stays null when the interceptor stops a call first, which the
     * no-token test relies on.
     */
    private final AtomicReference<Request> sent = new AtomicReference<>();

    /** The interceptor under test, then one that answers in place of the network and keeps what was sent. */
    private OkHttpClient client() {
        return new OkHttpClient.Builder()
                .addInterceptor(CompanyInterceptor.create(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), "{\"result\":0,\"code\":0}")).build();
                }).build();
    }

    private Request request(String needToken) {
        Request.Builder builder = new Request.Builder().url("http://127.0.0.1:1/education/api/users/customer");
        // Passing null sends no needToken header at all; the no-token test expects such a call to
        // be treated as one that needs a token.
        return needToken == null ? builder.build() : builder.header("needToken", needToken).build();
    }

    @Test
    public void tokenCallsCarryTheStoredTokenAndOthersNone() throws IOException {
        new BasicsUserLocalDataSource().saveToken("raw-token");
        // With needToken true, Authorization must carry the stored token exactly as saved, with no
        // prefix added, and needToken must be removed.
        client().newCall(request("true")).execute().close();
        assertEquals("raw-token", sent.get().header("Authorization"));
        assertNull(sent.get().header("needToken"));

        // With needToken false, no Authorization is added even though a token is still stored.
        client().newCall(request("false")).execute().close();
        assertNull(sent.get().header("Authorization"));
        assertNull(sent.get().header("needToken"));
    }

    @Test
    public void tokenCallFailsBeforeSendingWhenNoTokenIsStored() {
        new BasicsUserLocalDataSource().cleanParams();
        try {
            client().newCall(request(null)).execute();
            fail("a token call without a token must fail");
        } catch (IOException e) {
            assertEquals("Token数据异常", e.getMessage());
        }
        assertNull(sent.get());
    }
}
