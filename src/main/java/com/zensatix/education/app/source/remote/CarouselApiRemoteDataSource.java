/*
 * Singleton remote source for carousel entries. The constructor builds the CarouselApi proxy once,
 * and getCarouselList forwards to it with the RxBus scheduler transformer applied.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.Carousel;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.CarouselApi;
import com.zensatix.mobile.common.network.company.result.ApiResult;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.util.List;

public class CarouselApiRemoteDataSource extends BaseApiRemoteDataSource<CarouselApi>{

    private static CarouselApiRemoteDataSource instance;
    private CarouselApiRemoteDataSource() {
        super(CarouselApi.class);
    }
    /**
     * The second null check inside the lock makes sure the constructor, and the API creation it
     * performs, runs on the first call only.
     */
    public static CarouselApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (CarouselApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new CarouselApiRemoteDataSource();
                }
            }
        }
        return instance;
    }

    public Observable<ApiResult<List<Carousel>>> getCarouselList() {
        return getApi().getCarouselList().compose(RxBus.ApplySchedulers());
    }

}
