/*
 * Uploads a caller-built OkHttp RequestBody with a path query parameter and needToken true. Unlike
 * the other interfaces, responses decode straight into FileData, not ApiResult.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.FileData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FileApi {

    @Headers("needToken:true")
    @POST("file/upload")
    Observable<FileData> upload(@Query("path") String path, @Body RequestBody params);

    /**
     * Plural endpoint that answers with a list of FileData.
     */
    @Headers("needToken:true")
    @POST("files/upload")
    Observable<List<FileData>> uploads(@Query("path") String path, @Body RequestBody params);
}
