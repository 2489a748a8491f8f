/*
 * Builds an RxBusEventModel for the activity on construction and forwards subscribe and
 * unSubscribe to it behind null checks. After destory both references are null, so later subscribe
 * and unSubscribe calls do nothing.
 */
package com.zensatix.education.app.presenter;

import com.zensatix.education.app.MainActivity;
import com.zensatix.education.app.model.main.MainModel;
import com.zensatix.education.app.model.main.RxBusEventModel;

public class MainPresenter {

    private MainActivity mainActivity;
    private MainModel rxBusEventModel;

    public MainPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        init(mainActivity);
    }

    private void init(MainActivity mainActivity) {
        rxBusEventModel = new RxBusEventModel(mainActivity);
    }

    /**
     * 订阅
     */
    public void subscribe() {
        if (rxBusEventModel != null) {
            rxBusEventModel.subscribe();
        }
    }

    /**
     * 退订
     */
    public void unSubscribe() {
        if (rxBusEventModel != null) {
            rxBusEventModel.unSubscribe();
        }
    }

    /**
     * 清空
     */
    public void destory() {
        // Call unSubscribe first, because clearing this reference does not dispose the model's
        // subscription.
        rxBusEventModel = null;
        mainActivity = null;
    }
}
