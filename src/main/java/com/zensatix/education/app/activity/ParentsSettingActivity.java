/*
 * Builds the parent's settings screen: one QMUI group list section with eight items (avatar,
 * nickname, password, grade, address, cache clearing, version and account cancellation) plus a
 * log-out button. initView loads the stored user and then creates the items. Most items open
 * another activity. Editing the nickname sends a parents update and, on success, posts
 * "update_mine_fragment_data" on RxBus. The grade row's text is read from local storage and read
 * again whenever an "update_setting_grade_name" event arrives through the subscription made in
 * initRxEvent, which closeActivity disposes.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.fragment.mine.MineFragment;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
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

import io.reactivex.disposables.Disposable;

public class ParentsSettingActivity extends BaseTopActivity {


    /**
     * Used only as the log tag for the RxBus error and completion callbacks.
     */
    private final static String TAG = MineFragment.class.getSimpleName();

    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    /**
     * These items are kept as fields because their detail text is rewritten after creation, by
     * setGradeDetail and by cleanCache.
     */
    private QMUICommonListItemView gradeItem;
    private QMUICommonListItemView clearCacheItem;

    @BindView(R.id.log_out)
    QMUIRoundButton logOutButton;

    /**
     * Loading dialog built in initView. It is shown during the nickname update and handed to
     * Utils.cancelAccount.
     */
    private QMUITipDialog tipDialog;

    /**
     * Holds the grade-event subscription from initRxEvent so that closeActivity can dispose it.
     */
    private Disposable rxSubscription;

    private Users users;
    private PhoneScreenUtils phoneScreenUtils;

    /**
     * Stays null until the stored user reports a parents id. The nickname update is only sent once
     * it is set.
     */
    private Integer parentsId;

    @Override
    public View initContentView() {
        View v = LayoutInflater.from(this).inflate(R.layout.activity_setting_parents, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void closeActivity() {
        // The checks make the call do nothing when no subscription was made yet or it is already
        // disposed.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    @Override
    protected void initView() {
        // Must be set before it sizes the log-out button and the separator inset further down.
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);

        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载").create();

        ApplicationLocalDataSource local = new ApplicationLocalDataSource();
        // users and parentsId are set only when the stored user has a parents id. Otherwise both
        // stay null. updateNickName prefills the dialog from users when it is set and sends nothing
        // while parentsId is null.
        local.getUser().subscribe(users -> {
            if (users != null) {
                if (users.getParentsId() != null) {
                    parentsId = users.getParentsId();
                    this.users = users;
                }
            }
        });

        // logOutButton is filled by ButterKnife.bind in initContentView, which makes it usable
        // here.
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, logOutButton, 520, 120, null, null, null,
                phoneScreenUtils.getScale(68));
        logOutButton.setTextSize(phoneScreenUtils.getBigTextSize());
        logOutButton.setOnClickListener(v -> {
            Utils.logOut(this);
        });

        // Subscribes before the items are built; a matching event calls setGradeDetail, which
        // writes to gradeItem.
        initRxEvent();

        QMUICommonListItemView iconItem = groupListView.createItemView(getResources().getString(R.string.setting_icon));
        iconItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView editNickItem = groupListView.createItemView(getResources().getString(R.string.setting_nick_name));
        editNickItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView passwordItem = groupListView.createItemView(getResources().getString(R.string.setting_password));
        passwordItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        gradeItem = groupListView.createItemView(getResources().getString(R.string.setting_grade));
        gradeItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // gradeItem must already exist, because setGradeDetail writes its detail text, possibly
        // asynchronously.
        setGradeDetail();
        QMUICommonListItemView addressItem = groupListView.createItemView(
                getResources().getString(R.string.setting_home_address));
        addressItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        clearCacheItem = groupListView.createItemView(getResources().getString(R.string.setting_clear_cache));
        clearCacheItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Shows the current data size from Utils.getDataSize; cleanCache recomputes it after
        // clearing.
        clearCacheItem.setDetailText(Utils.getDataSize(this));
        QMUICommonListItemView versionItem = groupListView.createItemView(
                getResources().getString(R.string.setting_check_version));
        versionItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        // Shows only the app version as detail text, with no chevron, and its click handler does
        // nothing.
        versionItem.setDetailText(PhoneModelUtils.getInstance(this).getPhoneAppVersion());
        QMUICommonListItemView cancelItem = groupListView.createItemView(
                getResources().getString(R.string.setting_cancel_account));
        cancelItem.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUIGroupListView.newSection(this)
                .setUseTitleViewForSectionSpace(false)
                .addItemView(iconItem, v -> {
                    Intent i = new Intent(this, EditIconActivity.class);
                    startActivity(i);
                })
                .addItemView(editNickItem, v -> {
                    updateNickName();
                })
                .addItemView(passwordItem, v -> {
                    Intent i = new Intent(this, PasswordActivity.class);
                    startActivity(i);
                })
                .addItemView(gradeItem, v -> {
                    Intent i = new Intent(this, SetGradeActivity.class);
                    startActivity(i);
                })
                .addItemView(addressItem, v -> {
                    Intent i = new Intent(this, EditAddressActivity.class);
                    startActivity(i);
                })
                .addItemView(clearCacheItem, v -> {
                    // The dialog warns that chat records are cleared as well. Confirming runs
                    // cleanCache and cancelling just dismisses the dialog.
                    Utils.showAlert(this, "温馨提示", "清除缓存将会清空聊天记录" + "等信息，" + "确定清除吗？", "确定", "取消",
                            (di) -> {
                                cleanCache();
                            }, (di) -> {
                                di.dismiss();
                            }, true);
                })
                .addItemView(versionItem, v -> {

                })
                .addItemView(cancelItem, v -> {
                    // This screen's own tipDialog is passed to Utils.cancelAccount.
                    Utils.cancelAccount(this, tipDialog);
                })
                .setMiddleSeparatorInset(phoneScreenUtils.getScale(40), phoneScreenUtils.getScale(40))
                .addTo(groupListView);
    }


    /**
     * Opens the nickname editor prefilled with the stored parent nickname, or with "" when users,
     * its parents or the nickname is null. The callback shows tipDialog and then sends a Parents
     * object that holds only the new nickname to updateByKey. Result 0 shows a toast and posts
     * update_mine_fragment_data so listeners elsewhere can reload. A nonzero result is turned into
     * a message through ErrorCodeUtils. A network error whose message equals the no-network text
     * is shown as is, and any other error gets the generic failure toast.
     */
    private void updateNickName() {
        Utils.editNickName(this, (nickName) -> {
            tipDialog.show();
            Parents dataObject = new Parents();
            dataObject.setParentsNickname(nickName);
            if (parentsId != null) {
                ParentsApiRemoteDataSource.getInstance().updateByKey(parentsId, dataObject).subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        MainApplication.showToast("更新成功");
                        RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                    } else {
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
            } else {
                MainApplication.showToast("修改失败");
            }
        }, users == null || users.getParents() == null || users.getParents().getParentsNickname() == null ? "" : users.getParents().getParentsNickname(),
                "parents");
    }


    /**
     * Reads the stored user again and shows the parent's grade, or empty text when parents or the
     * grade is null. Errors are ignored, so the row keeps its previous text.
     */
    private void setGradeDetail() {
        ApplicationLocalDataSource local = new ApplicationLocalDataSource();
        local.getUser().subscribe(users -> {
            if (users.getParents() != null && users.getParents().getParentsGrade() != null) {
                gradeItem.setDetailText(users.getParents().getParentsGrade());
            } else {
                gradeItem.setDetailText("");
            }
        }, e -> {
        });
    }

    /**
     * Listens to every RxBusEvent on the schedulers set by RxBus.ApplySchedulers and reacts only
     * to the tag "update_setting_grade_name"; all other tags are ignored. Errors and completion
     * are only logged.
     */
    private void initRxEvent() {
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class).compose(RxBus.ApplySchedulers())
                .subscribe(rxBusEvent -> {
                    if (rxBusEvent.getTag() != null && "update_setting_grade_name"
                            .equals(rxBusEvent.getTag())) {
                        setGradeDetail();
                    }
                }, throwable -> Log.e(TAG, "error: " + throwable), () -> Log.e(TAG, "completed!!"));

    }

    /**
     * Clears the app's files and cache directories through CacheClear, then recomputes the size so
     * the row shows the amount left after clearing.
     */
    private void cleanCache() {
        CacheClear.cleanApplicationDataNoSP(this, getFilesDir().getPath(), getCacheDir().getPath());
        MainApplication.showToast("清理成功");
        clearCacheItem.setDetailText(Utils.getDataSize(this));
    }

    @Override
    public String initTitle() {
        return "设置";
    }
}
