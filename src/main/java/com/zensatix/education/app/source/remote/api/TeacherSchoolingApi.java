/*
 * One POST, sent with needToken true, that creates a TeacherSchoolingRecord from the body and
 * returns the stored record inside ApiResult.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.TeacherSchoolingRecord;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TeacherSchoolingApi {

    @Headers("needToken:true")
    @POST("api/client/teacherSchoolingRecord/")
    Observable<ApiResult<TeacherSchoolingRecord>> insertSchooling(@Body TeacherSchoolingRecord teacherSchoolingRecord);
}
