/*
 * User account endpoints: phone verification codes, lookup by phone or by id, login, a choose
 * step, account cancellation and a customer phone number, plus two calls to the public WeChat
 * OAuth service. Only getByUserId sets needToken true; every other call sets it false.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.bean.LoginModel;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * Phone and code are query parameters, so both appear in the request URL.
     */
    @Headers("needToken:false")
    @GET("api/users/code/check")
    Observable<ApiResult<Boolean>> checkSmsCode(@Query("phone") String phone, @Query("code") String code);

    @Headers("needToken:false")
    @GET("api/users/password/send")
    Observable<ApiResult<Boolean>> getPasswordPhoneCode(@Query("phone") String phone);

    @Headers("needToken:false")
    @GET("api/users/detail")
    Observable<ApiResult<Users>> getByPhone(@Query("phone") String phone);

    @Headers("needToken:false")
    @POST("api/users/choose")
    Observable<ApiResult<Users>> choose(@Body ChooseModel chooseModel);

    @Headers("needToken:false")
    @POST("api/users/login")
    Observable<ApiResult<Users>> userLogin(@Body LoginModel loginModel);

    /**
     * The id goes into the path and userType travels as a query parameter; a null userType is left
     * off the URL.
     */
    @Headers("needToken:true")
    @GET("api/users/{userId}")
    Observable<ApiResult<Users>> getByUserId(@Path("userId")Integer userId, @Query("userType") String userType);

    @Headers("needToken:false")
    @PUT("api/users/cancellation/{userId}")
    Observable<ApiResult<Boolean>> cancellation(@Path("userId") Integer userId);

    @Headers("needToken:false")
    @GET("api/users/send")
    Observable<ApiResult<Boolean>> getPhoneCode(@Query("phone") String phone);

    /**
     * An absolute URL in the annotation overrides the Retrofit base URL, so this request goes to
     * the WeChat host. The body comes back as a raw String, not ApiResult, and the caller must
     * parse it.
     */
    @Headers("needToken:false")
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<String> getWXAccessToken(@Query("appid") String appid,
                                        @Query("secret") String secret,
                                        @Query("code") String code,
                                        @Query("grant_type") String grant_type);

    /**
     * Takes the access_token and openid returned by the access token call, so it runs after
     * getWXAccessToken. It also returns the raw body as a String.
     */
    @Headers("needToken:false")
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<String> getWXUserInfo(@Query("access_token") String access_token,
                                     @Query("openid") String openid);

    @Headers("needToken:false")
    @GET("api/users/customer")
    Observable<ApiResult<String>> getCustomerPhone(); // 获取客服电话
}
