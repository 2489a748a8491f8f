/*
 * Hosts TeacherSettledFragment for the teacher application flow and passes it the launching
 * intent's extras as arguments. A "提交" button in the top bar calls the fragment's checkUpdate. An
 * RxBus subscription started in initView lets other code hide or restore that button through
 * "hide_submmit" and "show_submmit" events, and onDestroy disposes of that subscription.
 */
package com.zensatix.education.app.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.fragment.settled.TeacherSettledFragment;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;

import io.reactivex.disposables.Disposable;

public class TeacherSettledActivity extends BaseTopActivity {

    TeacherSettledFragment teacherSettledFragment;

    private Disposable rxSubscription;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_teacher_settled, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // A recreated activity gets its old fragment back from the fragment manager.
        teacherSettledFragment = (TeacherSettledFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (teacherSettledFragment == null) {
            teacherSettledFragment = new TeacherSettledFragment();
            teacherSettledFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, teacherSettledFragment)
                    .commit();
        }

        // This runs for both a new fragment and one restored by the fragment manager, so the call
        // is repeated after recreation.
        teacherSettledFragment.hideTopBar();

        // The show event installs this same handler again, so a hidden button comes back with the
        // same behaviour.
        setRightButton("提交", view -> {
            teacherSettledFragment.checkUpdate();
        });

        initRxEvent();
    }

    private void initRxEvent(){
        // Events with a null tag or any other tag are ignored. An error is only logged, and under
        // RxJava's contract it ends the subscription, so later show or hide events would no longer
        // reach this screen.
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(rxBusEvent -> {
                    if (rxBusEvent.getTag() != null) {
                        if ("hide_submmit".equals(rxBusEvent.getTag())){
                            hideRightView();
                        }else if ("show_submmit".equals(rxBusEvent.getTag())){
                            setRightButton("提交", view -> {
                                teacherSettledFragment.checkUpdate();
                            });
                        }

                    }
                }, throwable -> Log.e(TAG, "error: " + throwable), () -> Log.e(TAG, "completed!!"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops events from calling hideRightView or setRightButton on a destroyed
        // activity.
        if (rxSubscription != null && !rxSubscription.isDisposed()){
            rxSubscription.dispose();
        }
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "老师入驻";
    }
}
