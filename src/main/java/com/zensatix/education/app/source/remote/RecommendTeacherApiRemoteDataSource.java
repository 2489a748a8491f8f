/*
 * Singleton remote source for recommended teachers. The constructor builds the RecommendTeacherApi
 * proxy once, and getRecommendTeacherList forwards to it with the RxBus scheduler transformer
 * applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.RecommendTeacher;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.RecommendTeacherApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class RecommendTeacherApiRemoteDataSource extends BaseApiRemoteDataSource<RecommendTeacherApi>{

    private static RecommendTeacherApiRemoteDataSource instance;
    private RecommendTeacherApiRemoteDataSource() {
        super(RecommendTeacherApi.class);
    }
    /**
     * The null check is repeated inside the class lock, so only the first call constructs the
     * instance and the API proxy.
     */
    public static RecommendTeacherApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (RecommendTeacherApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new RecommendTeacherApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<List<RecommendTeacher>>> getRecommendTeacherList() {
        // Takes no arguments, and the list arrives wrapped in ApiResult just as the API returns
        // it.
        return getApi().getRecommendTeacherList().compose(RxBus.ApplySchedulers());
    }

}
