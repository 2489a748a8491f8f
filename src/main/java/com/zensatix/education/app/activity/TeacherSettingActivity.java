/*
 * Settings screen for a teacher account. initView builds one grouped list (avatar, nickname,
 * payment account, address, cache, version, cancel account) and a log-out button. Each onResume
 * reads the stored user and, when it has a teacher id, fetches the teacher record to fill
 * teacherDataId and accountData. The nickname, payment-account and address rows check
 * teacherDataId when tapped: while it is null they show an alert that leads to the teacher
 * application screen instead. Nickname edits go to the teacher-data service and post an RxBus
 * refresh event on success, and cache clearing asks for confirmation first, then updates the row's
 * size text.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Data;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherDataApiRemoteDataSource;
import com.zensatix.education.app.utils.CacheClear;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneModelUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Objects;

import io.reactivex.functions.Consumer;

public class TeacherSettingActivity extends BaseTopActivity {


    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    @BindView(R.id.log_out)
    QMUIRoundButton logOutButton;

    private PhoneScreenUtils phoneScreenUtils;
    private QMUICommonListItemView clearCacheItem;
    private QMUITipDialog tipDialog;
    /**
     * Comes from the stored user in onResume and stays null until a user with a teacher id is
     * read; updateNickName will not send a request without it.
     */
    private Integer teacherId;
    /**
     * Set only when the server returns teacher data with a non-null id, and never reset
     * afterwards, so once set it keeps its value for the life of this activity; null here is what
     * triggers showAlert.
     */
    private Integer teacherDataId;
    /**
     * Starts as an empty Data so AddAccountActivity always gets a non-null "data" extra, even when
     * the teacher has no money account; initData replaces it with the first listed account.
     */
    private Data accountData = new Data();
    /**
     * Set in onResume in the same step as teacherId. teacherDataId can only become non-null after
     * that, so updateNickName can read users itself; its teacher data may still be missing.
     */
    private Users users;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_setting_teacher, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);

        // Built once and shared: updateNickName shows and dismisses it, and cancelAccount receives
        // it.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();

        // Button dimensions are given as design-unit values (520 by 120, plus 68) and converted
        // through phoneScreenUtils so they scale with the screen.
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, logOutButton, 520, 120, null, null, null, phoneScreenUtils.getScale(68));
        logOutButton.setTextSize(phoneScreenUtils.getBigTextSize());
        logOutButton.setOnClickListener(view -> {
            Utils.logOut(TeacherSettingActivity.this);
        });

        QMUICommonListItemView iconItem = groupListView.createItemView(getResources().getString(R.string.setting_icon));
        iconItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUICommonListItemView nickNameItem = groupListView.createItemView(getResources().getString(R.string.setting_nick_name));
        nickNameItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUICommonListItemView receiveAccountItem = groupListView.createItemView(getResources().getString(R.string.setting_receive_account));
        receiveAccountItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        receiveAccountItem.setDetailText(getResources().getString(R.string.setting_receive_account_detail));

        QMUICommonListItemView addressItem = groupListView.createItemView(getResources().getString(R.string.setting_address));
        addressItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        addressItem.setDetailText(getResources().getString(R.string.setting_address_detail));

        clearCacheItem = groupListView.createItemView(getResources().getString(R.string.setting_clear_cache));
        clearCacheItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // The size is read once here; cleanCache reads it again after deleting, so the row
        // reflects the freed space.
        clearCacheItem.setDetailText(Utils.getDataSize(this));

        QMUICommonListItemView checkVersionItem = groupListView.createItemView(getResources().getString(R.string.setting_check_version));
        checkVersionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        checkVersionItem.setDetailText(PhoneModelUtils.getInstance(this).getPhoneAppVersion());

        QMUICommonListItemView cancelAccountItem = groupListView.createItemView(getResources().getString(R.string.setting_cancel_account));
        cancelAccountItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        // The same scaled value is used for the left and right separator insets between rows.
        int size = phoneScreenUtils.getScale(40);

        QMUIGroupListView.Section section = QMUIGroupListView.newSection(TeacherSettingActivity.this)
                .setUseTitleViewForSectionSpace(false);
        section.addItemView(iconItem, view -> {
            startActivity(new Intent(TeacherSettingActivity.this, EditIconActivity.class));
        });
        section.addItemView(nickNameItem, view -> {
            updateNickName();
        });
        section.addItemView(receiveAccountItem, view -> {
            // The check runs at tap time, so a tap before initData's response arrives also shows
            // the application alert.
            if (teacherDataId != null) {
                Intent intent = new Intent(TeacherSettingActivity.this, AddAccountActivity.class);
                intent.putExtra("isUpdate", true);
                // With isUpdate true the edit screen receives the current account, or the empty
                // Data when none was listed.
                intent.putExtra("data", accountData);
                startActivity(intent);
            } else {
                showAlert();
            }
        });
        section.addItemView(addressItem, view -> {
            // Address editing needs the same teacher record as the account row, so the same gate
            // applies.
            if (teacherDataId != null){
                startActivity(new Intent(TeacherSettingActivity.this, EditAddressActivity.class));
            }else {
                showAlert();
            }

        });
        section.addItemView(clearCacheItem, view -> {
            // Deletion happens only through the confirm button; the cancel button just dismisses
            // the dialog.
            Utils.showAlert(TeacherSettingActivity.this, "温馨提示",
                    "清除缓存将会清空聊天记录等信息，确定清除吗？",
                    "确定",
                    "取消",
                    dialog -> {
                        cleanCache();
                    },
                    dialog -> dialog.dismiss(),
                    true);
        });
        section.addItemView(checkVersionItem, view -> {

        });
        section.addItemView(cancelAccountItem, view -> {
            Utils.cancelAccount(this, tipDialog);
        });
        section.setMiddleSeparatorInset(size, size);
        section.addTo(groupListView);
    }

    /**
     * Result 0 counts as success; any other code is turned into a toast through ErrorCodeUtils,
     * and the fields keep their previous values.
     */
    private void initData(Integer teacherId) {

        TeacherApiRemoteDataSource.getInstance().getById(teacherId).subscribe(result -> {
            if (result.getResult() == 0) {
                // Both the teacher data and its id must be present before anything is stored; a
                // missing id leaves teacherDataId as it was, so the gated rows keep showing the
                // alert.
                if (result.getData().getTeacherData() != null && result.getData().getTeacherData().getTeacherDataId() != null) {
                    teacherDataId = result.getData().getTeacherData().getTeacherDataId();

                    // Only the first money account is kept; an empty or null list leaves
                    // accountData unchanged.
                    if (result.getData().getTeacherData().getTeacherDataMoneyAccountList() != null && result.getData().getTeacherData().getTeacherDataMoneyAccountList().size() > 0) {
                        accountData = result.getData().getTeacherData().getTeacherDataMoneyAccountList().get(0);
                    }
                }
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, e -> {
            e.printStackTrace();
            // The network error is recognised by its exact message text; Objects.equals also copes
            // with a null message, which falls into the generic failure toast.
            if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else  {
                MainApplication.showToast("加载失败");
            }
        });
    }

    /**
     * Gated on teacherDataId. The nickname dialog opens with the stored nickname, or "" when the
     * teacher, its data or the nickname is null. Its callback shows the loader and sends a
     * TeacherData carrying only the new nickname, keyed by teacherId. The loader is dismissed in
     * both the success and error callbacks.
     */
    private void updateNickName() {
        if (teacherDataId != null){
            Utils.editNickName(TeacherSettingActivity.this, nickName -> {
                tipDialog.show();
                TeacherData data = new TeacherData();
                data.setTeacherDataNickname(nickName);

                if (teacherId != null){
                    TeacherDataApiRemoteDataSource.getInstance().updataTeacherData(teacherId, data).subscribe(result -> {
                        tipDialog.dismiss();
                        if (result.getResult() == 0){
                            MainApplication.showToast("更新成功");

                            // Other screens listening for this tag reload their data; this
                            // activity's own users object is not changed here.
                            RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                        }else {
                            MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                        }
                    }, e -> {
                        e.printStackTrace();
                        tipDialog.dismiss();
                        if ("无网络,请检查网络".equals(e.getMessage())) {
                            MainApplication.showToast("无网络,请检查网络");
                        } else {
                            MainApplication.showToast("修改失败");
                        }
                    });
                }else {
                    // Only reached if teacherDataId is set while teacherId is null; no request is
                    // sent.
                    MainApplication.showToast("修改失败");
                }
            }, users.getTeacher() == null || users.getTeacher().getTeacherData() == null || users.getTeacher().getTeacherData().getTeacherDataNickname() == null ? "" : users.getTeacher().getTeacherData().getTeacherDataNickname(), "teacher");
        }else {
            showAlert();
        }

    }

    /**
     * The confirm button opens TeacherSettledActivity with isActivity set to true, and that
     * activity passes its extras to its fragment as arguments. This screen then finishes, so the
     * user does not return to settings after applying.
     */
    private void showAlert(){
        Utils.showAlert(TeacherSettingActivity.this, "温馨提示",
                "您还没有申请入驻，请申请入驻后修改",
                "去申请",
                dialog -> {
                    Intent intent = new Intent(TeacherSettingActivity.this, TeacherSettledActivity.class);
                    intent.putExtra("isActivity", true);
                    TeacherSettingActivity.this.startActivity(intent);
                    TeacherSettingActivity.this.finish();
                });
    }

    /**
     * Deletes through CacheClear using the app's files and cache directories, then recalculates
     * the size shown on the cache row.
     */
    private void cleanCache(){
        CacheClear.cleanApplicationDataNoSP(this, getFilesDir().getPath(), getCacheDir().getPath());
        MainApplication.showToast("清理成功");
        clearCacheItem.setDetailText(Utils.getDataSize(this));
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "设置";
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every return to the screen, so changes made in the account, address or
        // application screens are loaded again. A missing user or teacher id leaves every field
        // unchanged, and errors are only printed.
        new ApplicationLocalDataSource().getUser().subscribe(new Consumer<Users>() {
            @Override
            public void accept(Users users) throws Exception {
                if (users != null && users.getTeacherId() != null){
                    teacherId = users.getTeacherId();
                    TeacherSettingActivity.this.users = users;
                    initData(teacherId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

}
