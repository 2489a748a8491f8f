/*
 * Group order endpoints: reading orders by teacher, by parents or by order id, creating and
 * updating an order, and posting a parent's comment on one. Reads send needToken false and writes
 * send needToken true; every response is wrapped in ApiResult.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GroupOrderApi {

    /**
     * Returns the teacher's orders grouped in a map from a string key to detail lists;
     * listByParentsId returns the same shape for a parent.
     */
    @Headers("needToken:false")
    @GET("api/client/group/order/teacher/{id}")
    Observable<ApiResult<Map<String, List<GroupOrderListDetail>>>> listByTeacherId(@Path("id") Integer id);

    /**
     * Retrofit leaves a null type out of the URL instead of sending it empty.
     */
    @Headers("needToken:false")
    @GET("api/client/group/order/teacher/doing/{id}")
    Observable<ApiResult<List<GroupOrderListDetail>>> doing(@Path("id") Integer id, @Query("type") String type);

    @Headers("needToken:false")
    @GET("api/client/group/order/parents/{id}")
    Observable<ApiResult<Map<String, List<GroupOrderListDetail>>>> listByParentsId(@Path("id") Integer id);

    @Headers("needToken:false")
    @GET("api/client/group/order/{id}")
    Observable<ApiResult<GroupOrder>> get(@Path("id") Integer id);

    @Headers("needToken:true")
    @POST("api/client/group/order/")
    Observable<ApiResult<GroupOrder>> insert(@Body GroupOrder groupOrder);

    @Headers("needToken:true")
    @PUT("api/client/group/order/{id}")
    Observable<ApiResult<Boolean>> update(@Path("id") Integer id, @Body GroupOrder groupOrder);

    /**
     * Both ids go into the path, and the comment content travels in the OrderRecord body.
     */
    @Headers("needToken:true")
    @PUT("api/client/group/order/comment/{parentsId}/{orderId}")
    Observable<ApiResult<Boolean>> comment(@Path("parentsId") Integer parentsId, @Path("orderId") Integer orderId, @Body OrderRecord orderRecord);
}
