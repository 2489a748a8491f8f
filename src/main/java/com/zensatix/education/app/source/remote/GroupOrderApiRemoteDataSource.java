/*
 * Singleton remote source for group orders. The constructor builds the GroupOrderApi proxy through
 * the base class. Every method forwards its arguments unchanged and applies the RxBus scheduler
 * transformer. It covers creating, updating and fetching an order, listing orders by teacher or
 * parents id, listing in-progress entries, and adding a comment record.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.GroupOrderApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class GroupOrderApiRemoteDataSource extends BaseApiRemoteDataSource<GroupOrderApi>{

    private static GroupOrderApiRemoteDataSource instance;
    private GroupOrderApiRemoteDataSource() {
        super(GroupOrderApi.class);
    }
    /**
     * The second null check inside the lock prevents a second instance when two threads reach the
     * first call together.
     */
    public static GroupOrderApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (GroupOrderApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new GroupOrderApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<GroupOrder>> insert(GroupOrder order) {
        return getApi().insert(order).compose(RxBus.ApplySchedulers());
    }

    /**
     * Returns the details grouped in a map keyed by strings exactly as the API supplies them. No
     * regrouping happens here.
     */
    public Observable<ApiResult<Map<String, List<GroupOrderListDetail>>>> listByTeacherId(Integer id) {
        return getApi().listByTeacherId(id).compose(RxBus.ApplySchedulers());
    }

    /**
     * Same grouped map shape as listByTeacherId, but looked up by the parents id.
     */
    public Observable<ApiResult<Map<String, List<GroupOrderListDetail>>>> listByParentsId(Integer id) {
        return getApi().listByParentsId(id).compose(RxBus.ApplySchedulers());
    }

    /**
     * The target id travels separately from the order body, so the body's own fields do not choose
     * which order is updated.
     */
    public Observable<ApiResult<Boolean>> update(Integer id, GroupOrder order) {
        return getApi().update(id, order).compose(RxBus.ApplySchedulers());
    }


    /**
     * Forwards to the API's comment call in this order: parents id, order id, then the record
     * body.
     */
    public Observable<ApiResult<Boolean>> insertComment(Integer parentsId,Integer orderId,OrderRecord orderRecord) {
        return getApi().comment(parentsId,orderId,orderRecord).compose(RxBus.ApplySchedulers());
    }


    public Observable<ApiResult<List<GroupOrderListDetail>>> doing(Integer teacherId, String type) {
        // teacherId and type are passed through unchanged. The result is a flat list, not a grouped
        // map.
        return getApi().doing(teacherId,type).compose(RxBus.ApplySchedulers());
    }

    /**
     * Fetches one order by id and returns it wrapped in ApiResult, the same shape that insert
     * returns.
     */
    public Observable<ApiResult<GroupOrder>> get(Integer id) {
        return getApi().get(id).compose(RxBus.ApplySchedulers());
    }

}
