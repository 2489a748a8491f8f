/*
 * Declares one Retrofit GET, sent with needToken false, that returns the appointment screening
 * entries as a list inside ApiResult on an RxJava Observable.
 */
package com.zensatix.education.app.source.remote.api;

import com.zensatix.education.app.source.bean.AppointmentScreening;
import com.zensatix.mobile.common.network.company.result.ApiResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface AppointmentApi {

    @Headers("needToken:false")
    @GET("api/client/appointment/screening/showList")
    Observable<ApiResult<List<AppointmentScreening>>> showList();

}
