/*
 * Forwards teacher schooling records to TeacherSchoolingApi from one lazily built instance. The
 * interface comes from getApi() in the base class and the call is composed through
 * RxBus.ApplySchedulers().
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.TeacherSchoolingRecord;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.TeacherSchoolingApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class TeacherSchoolingApiRemoteDataSource extends BaseApiRemoteDataSource<TeacherSchoolingApi> {

    private static TeacherSchoolingApiRemoteDataSource instance;

    private TeacherSchoolingApiRemoteDataSource() {
        super(TeacherSchoolingApi.class);
    }

    /**
     * Only the first callers race into the lock; the inner null check keeps one instance.
     */
    public static TeacherSchoolingApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (TeacherSchoolingApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new TeacherSchoolingApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the TeacherSchoolingRecord in the ApiResult rather than a Boolean flag.
     */
    public Observable<ApiResult<TeacherSchoolingRecord>> insertSchooling(TeacherSchoolingRecord model){
        return getApi().insertSchooling(model).compose(RxBus.ApplySchedulers());
    }

}
