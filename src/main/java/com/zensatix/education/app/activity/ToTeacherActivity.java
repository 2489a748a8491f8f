/*
 * Switches the logged-in account to the teacher role as soon as the screen is built. It shows the
 * loading dialog and sends a choose request for the userId extra with type "teacher". On success
 * it replaces the stored session (user id, token, identity), saves the returned user, posts
 * "em_login" and "update_main", then opens a new MainActivity and finishes. On any failure the
 * stored session is left as it was and the screen stays open with a toast.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.zensatix.education.app.MainActivity;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;

public class ToTeacherActivity extends BaseTopActivity {

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_to_teacher, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The inherited loading dialog stays up until the request returns, and both callbacks
        // dismiss it.
        tipDialog.show();
        chooseType();
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "正在切换老师端";
    }

    private void chooseType(){
        ChooseModel model = new ChooseModel();
        model.setUserType("teacher");
        // A missing userId extra is sent as 0.
        model.setUserId(getIntent().getIntExtra("userId", 0));

        UserApiRemoteDataSource.getInstance().choose(model).subscribe(result -> {
            tipDialog.dismiss();

            if (result.getResult() == 0){
                if (result.getData() != null){
                    // Stored params are cleared before the new id, token and identity are written;
                    // doing this after the writes would remove them.
                    new BasicsUserLocalDataSource().cleanParams();

                    new BasicsUserLocalDataSource().saveUserId(result.getData().getUsersId());
                    new BasicsUserLocalDataSource().saveToken(result.getData().getToken());
                    new BasicsUserLocalDataSource().saveIdentity("teacher");

                    MainApplication.showToast("切换成功");

                    new ApplicationLocalDataSource().saveUser(result.getData());
                    RxBus.getInstance().post(RxBusEvent.newInstance("em_login", null));
                    RxBus.getInstance().post(RxBusEvent.newInstance("update_main", null));
                    // MainActivity finished before the switch; a new one opens the teacher's page and logs chat in
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }else {
                    // A success code with no data gets the same message as an error code.
                    MainApplication.showToast("用户信息错误");
                }
            }else {
                MainApplication.showToast("用户信息错误");
            }
        }, e -> {
            tipDialog.dismiss();

            // The network error is recognised by its exact message text; everything else is shown
            // as "选择失败".
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else  {
                MainApplication.showToast("选择失败");
            }
        });
    }
}
