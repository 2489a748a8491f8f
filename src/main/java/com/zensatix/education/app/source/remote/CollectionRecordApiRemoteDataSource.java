/*
 * Singleton remote source for collection records. The constructor builds the CollectionRecordApi
 * proxy through the base class. Every method forwards its arguments unchanged to the matching API
 * call and applies the RxBus scheduler transformer. Records can be added, listed by an id, and
 * removed either by record id or by a teacher and parents pair.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.CollectionRecord;
import com.zensatix.education.app.source.bean.CollectionRecordModel;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.CollectionRecordApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class CollectionRecordApiRemoteDataSource extends BaseApiRemoteDataSource<CollectionRecordApi>{

    private static CollectionRecordApiRemoteDataSource instance;
    private CollectionRecordApiRemoteDataSource() {
        super(CollectionRecordApi.class);
    }
    /**
     * The null check runs again inside the class lock, so callers racing on first use still get
     * one shared instance.
     */
    public static CollectionRecordApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (CollectionRecordApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new CollectionRecordApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The record is sent as given, and the answer comes back as an ApiResult of CollectionRecord.
     */
    public Observable<ApiResult<CollectionRecord>> insert(CollectionRecord collectionRecord) {
        return getApi().insert(collectionRecord).compose(RxBus.ApplySchedulers());
    }

    /**
     * The id is forwarded as is, and the list arrives as CollectionRecordModel items, a different
     * type from the one that insert takes.
     */
    public Observable<ApiResult<List<CollectionRecordModel>>> getCollectionList(Integer id) {
        return getApi().getCollectionList(id).compose(RxBus.ApplySchedulers());
    }

    /**
     * Removes by record id. deleteCollection instead finds the entry by teacher id together with
     * parents id.
     */
    public Observable<ApiResult<Boolean>> delete(Integer id) {
        return getApi().delete(id).compose(RxBus.ApplySchedulers());
    }

    public Observable<ApiResult<Boolean>> deleteCollection(Integer teacherId, Integer parentsId) {
        // Both arguments are forwarded unchanged, teacherId first, then parentsId.
        return getApi().deleteCollection(teacherId, parentsId).compose(RxBus.ApplySchedulers());
    }

}
