/*
 * Posts UserPaymentRecord entries to UserPaymentRecordApi through one lazily created instance. The
 * interface comes from getApi() and each call is composed through RxBus.ApplySchedulers().
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.UserPaymentRecord;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.UserPaymentRecordApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class UserPaymentRecordApiRemoteDataSource extends BaseApiRemoteDataSource<UserPaymentRecordApi> {

    private static UserPaymentRecordApiRemoteDataSource instance;

    private UserPaymentRecordApiRemoteDataSource() {
        super(UserPaymentRecordApi.class);
    }

    /**
     * The inner null check under the class lock lets a thread that waited reuse the instance
     * another thread built.
     */
    public static UserPaymentRecordApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (UserPaymentRecordApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new UserPaymentRecordApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The stored record comes back in the ApiResult rather than a Boolean.
     */
    public Observable<ApiResult<UserPaymentRecord>> insert(UserPaymentRecord model){
        return getApi().insert(model).compose(RxBus.ApplySchedulers());
    }


}
