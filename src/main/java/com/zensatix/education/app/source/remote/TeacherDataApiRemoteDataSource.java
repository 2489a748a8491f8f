/*
 * Sends TeacherData creates, updates and a teacher lookup to TeacherDataApi through one lazily
 * created instance. Every method gets the interface from getApi() and composes its call with
 * RxBus.ApplySchedulers().
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.TeacherDataApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class TeacherDataApiRemoteDataSource extends BaseApiRemoteDataSource<TeacherDataApi> {

    private static TeacherDataApiRemoteDataSource instance;

    private TeacherDataApiRemoteDataSource() {
        super(TeacherDataApi.class);
    }

    public static TeacherDataApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (TeacherDataApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new TeacherDataApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The inserted TeacherData comes back inside the ApiResult, while the update below reports
     * only a Boolean.
     */
    public Observable<ApiResult<TeacherData>> insetTeacherData(TeacherData model){
        return getApi().insetTeacherData(model).compose(RxBus.ApplySchedulers());
    }

    /**
     * dataId selects the record and model carries the new values; both go to the API unchanged.
     */
    public Observable<ApiResult<Boolean>> updataTeacherData(Integer dataId,TeacherData model){
        return getApi().updataTeacherData(dataId,model).compose(RxBus.ApplySchedulers());
    }

    /**
     * Despite the TeacherData API, the result type is Teacher.
     */
    public Observable<ApiResult<Teacher>> getByteacherId(Integer teacherId){
        return getApi().getByteacherId(teacherId).compose(RxBus.ApplySchedulers());
    }

}
