/*
 * Singleton remote source for announcements. Its constructor creates the PlatformAnnouncementApi
 * proxy once through the base class. Each method forwards its argument to that proxy and applies
 * the RxBus.ApplySchedulers transformer before returning the observable.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.PlatformAnnouncement;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.PlatformAnnouncementApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

//公告
public class AnnoucementApiRemoteDataSource extends BaseApiRemoteDataSource<PlatformAnnouncementApi>{

    private static volatile AnnoucementApiRemoteDataSource instance;
    private AnnoucementApiRemoteDataSource() {
        super(PlatformAnnouncementApi.class);
    }
    /**
     * Checks for null before and after taking the class lock, so only one instance is constructed
     * even when callers race on the first call.
     */
    public static AnnoucementApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (AnnoucementApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new AnnoucementApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<List<PlatformAnnouncement>>> getAnnouncementList(String userLevel) {
        // The userLevel string is passed through unchanged, and the result arrives wrapped in
        // ApiResult.
        return getApi().getAnnouncementList(userLevel).compose(RxBus.ApplySchedulers());
    }

    public Observable<ApiResult<PlatformAnnouncement>> getAnnouncementById(Integer id) {
        return getApi().getAnnouncementById(id).compose(RxBus.ApplySchedulers());
    }
}
