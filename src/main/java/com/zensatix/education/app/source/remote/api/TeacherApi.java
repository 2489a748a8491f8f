/*
 * Teacher endpoints: detail lookups by id, an update, a full-week setter, a comment listing and
 * two list queries. The two PUT writes carry needToken true and every GET carries false; all
 * responses come wrapped in ApiResult.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.FullWeekModel;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TeacherApi {

    /**
     * The teacher id and the parents id are both path segments, so a detail request needs a
     * non-null parents id as well.
     */
    @Headers("needToken:false")
    @GET("api/client/teacher/detail/{teacherId}/{parentsId}")
    Observable<ApiResult<Teacher>> getDetail(@Path("teacherId") Integer teacherId, @Path("parentsId") Integer parentsId);

    @Headers("needToken:true")
    @PUT("api/client/teacher/{id}")
    Observable<ApiResult<Boolean>> updateByKey(@Path("id") Integer id, @Body Teacher teacher);

    /**
     * model is a plain query string; a null value removes the parameter instead of sending it
     * empty.
     */
    @Headers("needToken:false")
    @GET("api/client/teacher/order/list")
    Observable<ApiResult<List<Teacher>>> getByOrderList(@Query("model") String model);

    @Headers("needToken:true")
    @PUT("api/client/teacher/fullWeek/{id}")
    Observable<ApiResult<Boolean>> setFullWeek(@Path("id") Integer id, @Body FullWeekModel fullWeekModel);

    /**
     * Same GET path and result type as getByteacherId in TeacherDataApi.
     */
    @Headers("needToken:false")
    @GET("api/client/teacher/{teacherId}")
    Observable<ApiResult<Teacher>> getById(@Path("teacherId") Integer teacherId);

    @Headers("needToken:false")
    @GET("api/client/teacher/commentList/{teacherId}")
    Observable<ApiResult<List<OrderRecord>>> commentListByTeacher(@Path("teacherId") Integer teacherId);

    /**
     * A null text drops the query parameter, so the request goes out without it.
     */
    @Headers("needToken:false")
    @GET("api/client/teacher/query")
    Observable<ApiResult<List<Teacher>>> getByText(@Query("text") String text);

}
