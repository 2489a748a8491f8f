/*
 * Wraps the subject-list endpoint of SubjectApi in a lazily created single instance. The API
 * interface comes from the base class via getApi(), and the call is composed through
 * RxBus.ApplySchedulers() before reaching callers.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.SubjectApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class SubjectApiRemoteDataSource extends BaseApiRemoteDataSource<SubjectApi> {

    private static SubjectApiRemoteDataSource instance;

    private SubjectApiRemoteDataSource() {
        super(SubjectApi.class);
    }

    /**
     * The lock is taken only while the field is null; later calls return the stored instance
     * without synchronizing.
     */
    public static SubjectApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (SubjectApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new SubjectApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Takes no arguments and yields the whole list inside one ApiResult.
     */
    public Observable<ApiResult<List<Subjects>>> getSubjectList(){
        return getApi().getSubjectList().compose(RxBus.ApplySchedulers());
    }

}
