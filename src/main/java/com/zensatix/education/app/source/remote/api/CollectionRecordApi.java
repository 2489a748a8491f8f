/*
 * Retrofit endpoints that list, insert and delete collection records. Each one carries the
 * needToken header set to true, and each result comes back wrapped in ApiResult on an Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.CollectionRecord;
import com.zensatix.education.app.source.bean.CollectionRecordModel;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CollectionRecordApi {

    /**
     * Deletes by the pair of teacher and parents ids, both written into the path; a null id cannot
     * fill a path segment, and Retrofit raises an IllegalArgumentException.
     */
    @Headers("needToken:true")
    @DELETE("api/client/collection/record/{teacherId}/{parentsId}")
    Observable<ApiResult<Boolean>> deleteCollection(@Path("teacherId") Integer teacherId, @Path("parentsId") Integer parentsId);

    @Headers("needToken:true")
    @GET("api/client/collection/record/list/{id}")
    Observable<ApiResult<List<CollectionRecordModel>>> getCollectionList(@Path("id") Integer id);

    @Headers("needToken:true")
    @POST("api/client/collection/record/")
    Observable<ApiResult<CollectionRecord>> insert(@Body CollectionRecord collectionRecord);

    /**
     * Deletes by a single record id, while deleteCollection addresses the record through the
     * teacher and parents pair.
     */
    @Headers("needToken:true")
    @DELETE("api/client/collection/record/{id}")
    Observable<ApiResult<Boolean>> delete(@Path("id") Integer id);
}
