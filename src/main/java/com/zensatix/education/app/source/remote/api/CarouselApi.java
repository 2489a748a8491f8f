/*
 * A single Retrofit GET that returns the carousel entries as a list wrapped in ApiResult; nothing
 * is sent until the returned Observable is subscribed.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.Carousel;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CarouselApi {
    @Headers("needToken:false")
    @GET("api/client/carousel/list")
    Observable<ApiResult<List<Carousel>>> getCarouselList();
}
