/*
 * One POST, sent with needToken true, that submits a UserPaymentRecord body and returns the
 * created record wrapped in ApiResult on an Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.UserPaymentRecord;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserPaymentRecordApi {

    @Headers("needToken:true")
    @POST("api/client/userPaymentRecord/")
    Observable<ApiResult<UserPaymentRecord>> insert(@Body UserPaymentRecord userPaymentRecord);
}
