/*
 * Singleton remote source with one call that marks an order record complete by its id. The call
 * goes through the OrderRecordApi proxy with the RxBus scheduler transformer applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.OrderRecordApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

public class OrderRecordApiRemoteDataSource extends BaseApiRemoteDataSource<OrderRecordApi> {
    private static OrderRecordApiRemoteDataSource instance;
    private OrderRecordApiRemoteDataSource() {
        super(OrderRecordApi.class);
    }

    /**
     * Creates the instance under the class lock after a second null check, so the API proxy is
     * built only once.
     */
    public static OrderRecordApiRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (OrderRecordApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new OrderRecordApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The record id goes through unchanged, and the Boolean in the ApiResult is whatever the API
     * reports.
     */
    public Observable<ApiResult<Boolean>> completeRecord(Integer recordId) {
        return getApi().completeRecord(recordId).compose(RxBus.ApplySchedulers());
    }

}
