/*
 * One tokenless GET that returns the list of Week entries inside ApiResult through an RxJava
 * Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.Week;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface WeekApi {

    @Headers("needToken:false")
    @GET("api/client/week/list")
    Observable<ApiResult<List<Week>>> getWeekList();
}
