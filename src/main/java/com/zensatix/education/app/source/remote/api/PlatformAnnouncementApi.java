/*
 * Reads platform announcements without a token: a list filtered by a type query parameter, and one
 * announcement fetched by its path id.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.PlatformAnnouncement;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlatformAnnouncementApi {

    /**
     * A null type drops the query parameter from the request entirely.
     */
    @Headers("needToken:false")
    @GET("api/client/announcement/list")
    Observable<ApiResult<List<PlatformAnnouncement>>> getAnnouncementList(@Query("type") String type);

    @Headers("needToken:false")
    @GET("api/client/announcement/{id}")
    Observable<ApiResult<PlatformAnnouncement>> getAnnouncementById(@Path("id") Integer id);


}
