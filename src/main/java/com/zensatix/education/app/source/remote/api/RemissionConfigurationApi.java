/*
 * Fetches one RemissionConfiguration, selected by the type query parameter, through a GET with
 * needToken false; the result arrives inside ApiResult on an Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.RemissionConfiguration;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RemissionConfigurationApi {

    @Headers("needToken:false")
    @GET("api/client/remission/query")
    Observable<ApiResult<RemissionConfiguration>> getByType(@Query("type") String type);
}
