/*
 * One Retrofit GET, sent with needToken false, that returns the grade list wrapped in ApiResult on
 * an Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface GradeApi {
    @Headers("needToken:false")
    @GET("api/client/grade/list")
    Observable<ApiResult<List<Grade>>> getGradeList();
}
