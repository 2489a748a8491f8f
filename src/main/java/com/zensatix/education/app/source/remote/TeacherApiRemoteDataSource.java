/*
 * Forwards teacher operations to TeacherApi through one lazily built instance. Each method fetches
 * the interface from getApi() and composes the call with RxBus.ApplySchedulers(), so every caller
 * gets the same stream setup. The methods are independent and need no call order. Only
 * getByOrderList transforms its argument before sending it.
 */
package com.zensatix.education.app.source.remote;

import com.alibaba.fastjson.JSONObject;
import com.zensatix.education.app.source.bean.FullWeekModel;
import com.zensatix.education.app.source.bean.OrderModel;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.TeacherApi;
import com.zensatix.education.app.utils.Base64CoderUtils;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class TeacherApiRemoteDataSource extends BaseApiRemoteDataSource<TeacherApi> {

    private static TeacherApiRemoteDataSource instance;

    private TeacherApiRemoteDataSource() {
        super(TeacherApi.class);
    }

    /**
     * Double-checked creation: the inner null check under the class lock makes a thread that
     * waited on the lock reuse the instance another thread just built.
     */
    public static TeacherApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (TeacherApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new TeacherApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the id and the Teacher body separately; the id is not read from the Teacher object
     * here.
     */
    public Observable<ApiResult<Boolean>> updateByKey(Integer teacherId, Teacher teacher){
        return getApi().updateByKey(teacherId,teacher).compose(RxBus.ApplySchedulers());
    }

    public Observable<ApiResult<Boolean>> setFullWeek(Integer teacherId, FullWeekModel fullWeekModel){
        return getApi().setFullWeek(teacherId,fullWeekModel).compose(RxBus.ApplySchedulers());
    }

    /**
     * Serializes model to a JSON string with fastjson, Base64-encodes that string through
     * Base64CoderUtils, and sends the encoded text as the single argument, so the API sees a
     * string rather than an OrderModel object.
     */
    public Observable<ApiResult<List<Teacher>>> getByOrderList(OrderModel model){
        // base64编码
        String base64Model = Base64CoderUtils.encodeString(JSONObject.toJSONString(model));
        return getApi().getByOrderList(base64Model).compose(RxBus.ApplySchedulers());
    }

    public Observable<ApiResult<Teacher>> getById(Integer teacherId){
        return getApi().getById(teacherId).compose(RxBus.ApplySchedulers());
    }

    /**
     * Passes both ids as given; parentId is forwarded alongside teacherId.
     */
    public Observable<ApiResult<Teacher>> getDetail(Integer teacherId, Integer parentId){
        return getApi().getDetail(teacherId,parentId).compose(RxBus.ApplySchedulers());
    }

    public Observable<ApiResult<List<Teacher>>> getByText(String keyStr){
        return getApi().getByText(keyStr).compose(RxBus.ApplySchedulers());
    }

    /**
     * The public name differs from the interface method it calls, commentListByTeacher; results
     * arrive as OrderRecord items.
     */
    public Observable<ApiResult<List<OrderRecord>>> commentListByTeacherId(Integer teacherId){
        return getApi().commentListByTeacher(teacherId).compose(RxBus.ApplySchedulers());
    }


}
