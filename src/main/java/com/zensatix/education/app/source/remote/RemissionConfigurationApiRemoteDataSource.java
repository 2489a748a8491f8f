/*
 * Exposes the RemissionConfiguration lookup as an RxJava Observable. One lazily built instance
 * hands RemissionConfigurationApi.class to BaseApiRemoteDataSource. Each call takes the interface
 * from getApi() and composes it through RxBus.ApplySchedulers().
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.RemissionConfiguration;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.RemissionConfigurationApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class RemissionConfigurationApiRemoteDataSource extends BaseApiRemoteDataSource<RemissionConfigurationApi> {

    private static RemissionConfigurationApiRemoteDataSource instance;

    private RemissionConfigurationApiRemoteDataSource() {
        super(RemissionConfigurationApi.class);
    }

    /**
     * Constructs the instance on first use; the second null check inside the class lock keeps two
     * threads that both passed the first check from each building one.
     */
    public static RemissionConfigurationApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (RemissionConfigurationApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new RemissionConfigurationApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Forwards type unchanged and returns the ApiResult stream as composed.
     */
    public Observable<ApiResult<RemissionConfiguration>> getByType(String type){
        return getApi().getByType(type).compose(RxBus.ApplySchedulers());
    }

}
