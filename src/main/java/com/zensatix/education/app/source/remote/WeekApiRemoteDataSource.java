/*
 * Fetches the Week list from WeekApi through one lazily built instance. The call uses the
 * interface from getApi() and is composed with RxBus.ApplySchedulers() before callers subscribe.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.Week;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.WeekApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class WeekApiRemoteDataSource extends BaseApiRemoteDataSource<WeekApi> {

    private static WeekApiRemoteDataSource instance;

    private WeekApiRemoteDataSource() {
        super(WeekApi.class);
    }

    /**
     * Synchronizes only while the field is null; the second check keeps construction to one.
     */
    public static WeekApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (WeekApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new WeekApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Takes no arguments and returns the full list in one ApiResult.
     */
    public Observable<ApiResult<List<Week>>> getWeekList(){
        return getApi().getWeekList().compose(RxBus.ApplySchedulers());
    }

}
