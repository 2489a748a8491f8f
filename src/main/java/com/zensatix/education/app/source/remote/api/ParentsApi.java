/*
 * One PUT that sends a Parents object as the body to the path built from the given id, with
 * needToken true, and yields a Boolean wrapped in ApiResult.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ParentsApi {
    @Headers("needToken:true")
    @PUT("api/client/parents/{id}")
    Observable<ApiResult<Boolean>> updateByKey(@Path("id") Integer id, @Body Parents parents);
}
