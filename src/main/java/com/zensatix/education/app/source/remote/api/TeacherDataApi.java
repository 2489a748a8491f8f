/*
 * Reads a teacher and writes its TeacherData. Updates go through PUT with the record id in the
 * path, and inserts through POST to the collection path; both writes need a token.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface TeacherDataApi {

    /**
     * Same path and result type as TeacherApi.getById, under a different method name.
     */
    @Headers("needToken:false")
    @GET("api/client/teacher/{teacherId}")
    Observable<ApiResult<Teacher>> getByteacherId(@Path("teacherId") Integer teacherId);

    @Headers("needToken:true")
    @PUT("api/client/teacherData/{id}")
    Observable<ApiResult<Boolean>> updataTeacherData(@Path("id") Integer id, @Body TeacherData teacherData);

    @Headers("needToken:true")
    @POST("api/client/teacherData/")
    Observable<ApiResult<TeacherData>> insetTeacherData(@Body TeacherData teacherData);

}
