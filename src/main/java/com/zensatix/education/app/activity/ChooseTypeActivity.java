/*
 * Lets a user pick the teacher or parent identity, then opens the main screen. Each choice goes
 * through initData, which marks it with the two check images and then takes one of two paths. With
 * a non-empty login_type extra, it asks the server to record the choice and stores the returned
 * token, identity and user. Otherwise it stores only the identity, as a guest. On success, either
 * path closes any open login screen and then this one.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainActivity;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.ChooseModel;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Objects;

public class ChooseTypeActivity extends BaseTopActivity {
    @BindView(R.id.teacher_img)
    ImageView teacher_img;
    @BindView(R.id.parents_img)
    ImageView parents_img;
    @BindView(R.id.choose_parents)
    Button choose_parents;
    @BindView(R.id.choose_teacher)
    Button choose_teacher;
    /**
     * A loading dialog, shown at the start of initData and dismissed on every outcome of both
     * paths.
     */
    private QMUITipDialog tipDialog;

    @Override
    public View initContentView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.choose_type, null);
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        hideBackView();
        // Clears any earlier identity, so an identity is set again only by a successful choice.
        new BasicsUserLocalDataSource().saveIdentity(null);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        // If the stored user's mobile number matches Utils.getPhone(), the teacher path starts
        // without a tap. Errors here are only printed.
        new ApplicationLocalDataSource().getUser().subscribe(user -> {
            if(user!=null){
                if (user.getMobile().equals(Utils.getPhone())){
                    initData("teacher");
                }
            }
        },throwable -> throwable.printStackTrace());
        choose_parents.setOnClickListener(view -> {
            initData("parents");
        });
        choose_teacher.setOnClickListener(view -> {
            initData("teacher");
        });
    }
    private void initData(String type){
        tipDialog.show();
        if (type.equals("teacher")){
            teacher_img.setVisibility(View.VISIBLE);
            parents_img.setVisibility(View.GONE);
        }
        else{
            teacher_img.setVisibility(View.GONE);
            parents_img.setVisibility(View.VISIBLE);
        }
        if (!Strings.isNullOrEmpty(getIntent().getStringExtra("login_type"))){
            ChooseModel chooseModel = new ChooseModel();
            chooseModel.setUserType(type);
            // The user id comes from local storage, so a logged-in session must already have saved
            // it.
            chooseModel.setUserId(new BasicsUserLocalDataSource().getUserId());
            UserApiRemoteDataSource.getInstance().choose(chooseModel).subscribe(result -> {
                tipDialog.dismiss();
                // Result 0 means success. Any other code is turned into a message by
                // ErrorCodeUtils.
                if(result.getResult() == 0){
                    if (result.getData()!=null){
                        MainApplication.showToast("选择成功");
                        // Saved before the screen switch. A result of 0 with a null data payload
                        // saves nothing and keeps this screen open.
                        new BasicsUserLocalDataSource().saveToken(result.getData().getToken());
                        new BasicsUserLocalDataSource().saveIdentity(type);
                        new ApplicationLocalDataSource().saveUser(result.getData());
                        // LoginActivity is looked up by its simple class name in the
                        // Utils.getActivity() map and is finished only if it is found there.
                        if (Utils.getActivity().get(LoginActivity.class.getSimpleName())!=null)Objects.requireNonNull(Utils.getActivity().get(LoginActivity.class.getSimpleName())).finish();
                        startActivity(new Intent(this, MainActivity.class));
                        this.finish();
                    }else {
                        MainApplication.showToast("用户信息错误");
                    }
                }else {
                    MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                }
            }, throwable -> {
                tipDialog.dismiss();
                // Only an error whose message equals this exact no-network text is shown as is;
                // every other failure shows the generic message.
                if ("无网络,请检查网络".equals(throwable.getMessage())){
                    MainApplication.showToast("无网络,请检查网络");
                }else {
                    MainApplication.showToast("选择失败");
                }
            });

        } else {
            // Guest path: no request is sent and no token is stored; only the identity is saved.
            tipDialog.dismiss();
            MainApplication.showToast("游客选择成功");
            if (Utils.getActivity().get(LoginActivity.class.getSimpleName())!=null)Objects.requireNonNull(Utils.getActivity().get(LoginActivity.class.getSimpleName())).finish();
            new BasicsUserLocalDataSource().saveIdentity(type);
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "选择身份";
    }
}
