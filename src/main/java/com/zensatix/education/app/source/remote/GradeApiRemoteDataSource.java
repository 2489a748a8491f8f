/*
 * Singleton remote source for grades. The constructor builds the GradeApi proxy once, and
 * getGradeList forwards to it with the RxBus scheduler transformer applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.GradeApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class GradeApiRemoteDataSource extends BaseApiRemoteDataSource<GradeApi>{

    private static GradeApiRemoteDataSource instance;
    private GradeApiRemoteDataSource() {
        super(GradeApi.class);
    }
    /**
     * The null check is repeated under the class lock so that only one instance, with one API
     * proxy, is ever built.
     */
    public static GradeApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (GradeApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new GradeApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<List<Grade>>> getGradeList() {
        return getApi().getGradeList().compose(RxBus.ApplySchedulers());
    }

}
