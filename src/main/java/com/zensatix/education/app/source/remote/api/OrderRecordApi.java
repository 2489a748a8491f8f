/*
 * One PUT, sent with needToken true, that targets the order record with the given path id and
 * returns a Boolean inside ApiResult.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OrderRecordApi {

    @Headers("needToken:true")
    @PUT("api/client/orderRecord/complete/{id}")
    Observable<ApiResult<Boolean>> completeRecord(@Path("id") Integer id);
}
