/*
 * Singleton remote source for parents data. The constructor builds the ParentsApi proxy once, and
 * updateByKey forwards to it with the RxBus scheduler transformer applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.ParentsApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class ParentsApiRemoteDataSource extends BaseApiRemoteDataSource<ParentsApi>{

    private static ParentsApiRemoteDataSource instance;
    private ParentsApiRemoteDataSource() {
        super(ParentsApi.class);
    }
    /**
     * Checks for null both outside and inside the class lock, so racing first callers receive the
     * same instance.
     */
    public static ParentsApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (ParentsApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new ParentsApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The id selecting the record and the Parents body are passed separately, so the key does not
     * come from the body.
     */
    public Observable<ApiResult<Boolean>> updateByKey(Integer id,final Parents parents) {
        return getApi().updateByKey(id,parents).compose(RxBus.ApplySchedulers());
    }

}
