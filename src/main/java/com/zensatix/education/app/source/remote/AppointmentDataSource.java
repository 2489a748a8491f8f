/*
 * Singleton remote source for appointment screenings. The constructor builds the AppointmentApi
 * proxy through the base class, and showList forwards to it with the RxBus scheduler transformer
 * applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.AppointmentScreening;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.AppointmentApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class AppointmentDataSource extends BaseApiRemoteDataSource<AppointmentApi> {
    private static volatile AppointmentDataSource instance;

    private AppointmentDataSource() {
        super(AppointmentApi.class);
    }

    /**
     * Creates the instance under the class lock with a second null check, so the first concurrent
     * callers still share one object.
     */
    public static AppointmentDataSource getInstance() {
        if (instance == null) {
            synchronized (AppointmentDataSource.class) {
                if (instance == null) {
                    instance = new AppointmentDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<List<AppointmentScreening>>> showList() {
        return getApi().showList().compose(RxBus.ApplySchedulers());
    }

}
