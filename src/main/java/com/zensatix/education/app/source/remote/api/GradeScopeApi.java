/*
 * One GET, with needToken false, that yields the list of grade scopes inside ApiResult through an
 * RxJava Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface GradeScopeApi {
    @Headers("needToken:false")
    @GET("api/client/grade/scope/list")
    Observable<ApiResult<List<GradeScope>>> getGradeScopeList();
}
