/*
 * Subscribes on behalf of a MainActivity to RxBusEvent objects from the shared RxBus, logging each
 * event as JSON and logging errors and completion. subscribe opens the subscription, then reads
 * the stored token twice, once directly and once inside upDateIndexData. unSubscribe disposes the
 * subscription, and since each subscribe call replaces the held Disposable, only the latest one
 * can be disposed that way.
 */
package com.zensatix.education.app.model.main;

import android.text.TextUtils;
import android.util.Log;

import com.zensatix.education.app.MainActivity;
import com.zensatix.mobile.common.network.company.BasicsParams;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.GsonUtils;

import io.reactivex.disposables.Disposable;

public class RxBusEventModel implements MainModel {

    /**
     * Null until subscribe runs; unSubscribe relies on that null to skip work.
     */
    private Disposable rxSubscription;
    private MainActivity mainActivity;
    private final static String TAG = "Main_" + RxBusEventModel.class.getSimpleName();

    public RxBusEventModel(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void subscribe() {

        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(rxBusEvent -> {
                    // Runs for every event, before the activity check, serializing the whole event
                    // with GsonUtils.
                    Log.e(TAG, "rxBus>>subscribe: " + GsonUtils.toJson(rxBusEvent));
                    // A null activity passed to the constructor makes each event be logged and
                    // skipped.
                    if (mainActivity == null) {
                        Log.e(TAG, "subscribe >>> mainActivity is null!!!!");
                        return;
                    }
                    if (rxBusEvent.getData() == null) {

                    }
                }, throwable -> {
                    Log.e(TAG, "error: " + throwable);
                }, () -> {
                    Log.e(TAG, "completed!!");
                });

        TextUtils.isEmpty(BasicsParams.getInstance(mainActivity).getToken());
        upDateIndexData();

    }

    private void upDateIndexData() {
        if (!TextUtils.isEmpty(BasicsParams.getInstance(mainActivity).getToken())) {

        }
    }

    @Override
    public void unSubscribe() {
        // The null check covers unSubscribe before any subscribe; the isDisposed check skips a
        // handle already disposed.
        if (rxSubscription != null) {
            if (!rxSubscription.isDisposed()) {
                rxSubscription.dispose();
            }
        }
    }

}
