/*
 * Singleton remote source for grade scopes. The constructor builds the GradeScopeApi proxy once,
 * and getGradeScopeList forwards to it with the RxBus scheduler transformer applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.GradeScopeApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class GradeScopeApiRemoteDataSource extends BaseApiRemoteDataSource<GradeScopeApi>{

    private static GradeScopeApiRemoteDataSource instance;
    private GradeScopeApiRemoteDataSource() {
        super(GradeScopeApi.class);
    }
    /**
     * The null check is repeated under the class lock so that racing first callers still end up
     * sharing a single instance.
     */
    public static GradeScopeApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (GradeScopeApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new GradeScopeApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<List<GradeScope>>> getGradeScopeList() {
        return getApi().getGradeScopeList().compose(RxBus.ApplySchedulers());
    }

}
