/*
 * One GET with needToken false that returns the subject list wrapped in ApiResult on an RxJava
 * Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface SubjectApi {
    @Headers("needToken:false")
    @GET("api/client/subject/list")
    Observable<ApiResult<List<Subjects>>> getSubjectList();
}
