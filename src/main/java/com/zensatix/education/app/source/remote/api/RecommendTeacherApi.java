/*
 * A single tokenless GET that returns the recommended teachers as a list wrapped in ApiResult,
 * emitted on an RxJava Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.RecommendTeacher;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface RecommendTeacherApi {

    @Headers("needToken:false")
    @GET("api/client/recommend/teacher/list")
    Observable<ApiResult<List<RecommendTeacher>>> getRecommendTeacherList();
}
