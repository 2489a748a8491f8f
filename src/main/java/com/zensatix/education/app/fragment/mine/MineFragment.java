/*
 * Builds the "我的" tab: a header with avatar and nickname, and one grouped list of entries that
 * open the parent's screens, some only after a login check. initView sets up the views, subscribes
 * to RxBus for the update tag and calls refresh. close disposes that subscription when the
 * fragment is destroyed. refresh decides by the stored token: without one, the header shows the
 * default icon and a login prompt; with one, it shows the cached user and then the server's copy.
 * The entry and display methods are protected, so a subclass can change them.
 */
package com.zensatix.education.app.fragment.mine;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.AboutUsParentsActivity;
import com.zensatix.education.app.activity.ActivityParentsOrder;
import com.zensatix.education.app.activity.ChatListActivity;
import com.zensatix.education.app.activity.MineCollectionActivity;
import com.zensatix.education.app.activity.NoticeListActivity;
import com.zensatix.education.app.activity.ParentsSettingActivity;
import com.zensatix.education.app.base.BaseTopFragment;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import io.reactivex.disposables.Disposable;

/**
 * "我的" tab of a parent or a guest: the stored user's avatar and nickname (a login prompt for a
 * guest) and the entries to the parent's screens. It reloads the user on "update_mine_fragment_data".
 */
public class MineFragment extends BaseTopFragment {

    private View header;
    private CircleImageView avatar;
    private TextView nickname;
    private QMUIGroupListView groupListView;
    private Disposable rxSubscription;

    @Override
    public View initContentView() {
        // Inflated without a parent, because BaseTopFragment adds it below the bar with its own
        // layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine, null);
        header = view.findViewById(R.id.mine_header);
        avatar = view.findViewById(R.id.mine_avatar);
        nickname = view.findViewById(R.id.mine_nickname);
        groupListView = view.findViewById(R.id.mine_group_list);
        return view;
    }

    @Override
    public String initTitle() {
        return "我的";
    }

    @Override
    public boolean showLeftView() {
        // As a tab page, this fragment gets no back button.
        return false;
    }

    @Override
    public void close() {
        // Called from onDestroy. Without it the bus subscription would keep calling refresh on
        // this fragment's views.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    @Override
    protected void initView() {
        avatar.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.drawable.defult_round_icon)
                .setFailureImage(R.drawable.defult_round_icon)
                .build());
        nickname.setTextSize(phoneScreenUtils.getBigTextSize());

        // The separators are inset 40 scaled units on both sides, and no title view is used for
        // section spacing.
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(getContext())
                .setUseTitleViewForSectionSpace(false)
                .setMiddleSeparatorInset(phoneScreenUtils.getScale(40), phoneScreenUtils.getScale(40));
        addItems(section);
        section.addTo(groupListView);

        // Every RxBusEvent reaches this subscriber; only the update tag triggers a reload.
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(rxBusEvent -> {
                    if ("update_mine_fragment_data".equals(rxBusEvent.getTag())) {
                        refresh();
                    }
                }, throwable -> Log.e(TAG, "error: " + throwable), () -> Log.e(TAG, "completed!!"));
        // BaseTopFragment builds the view and runs initView only once, so later reloads come only
        // through the bus.
        refresh();
    }

    protected void addItems(QMUIGroupListView.Section section) {
        // Entries flagged true need a login; the notice and about entries open for guests too.
        addItem(section, "我的订单", ActivityParentsOrder.class, true);
        addItem(section, "我的收藏", MineCollectionActivity.class, true);
        addItem(section, "平台公告", NoticeListActivity.class, false);
        addItem(section, "我的消息", ChatListActivity.class, true);
        addItem(section, "设置", ParentsSettingActivity.class, true);
        addItem(section, "关于我们", AboutUsParentsActivity.class, false);
    }

    protected void addItem(QMUIGroupListView.Section section, String title, Class<?> activity, boolean needLogin) {
        QMUICommonListItemView item = groupListView.createItemView(title);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        section.addItemView(item, v -> {
            // Unflagged entries open directly; flagged ones open only when Utils.checkLogin
            // returns true.
            if (!needLogin || Utils.checkLogin(getContext())) {
                startActivity(new Intent(getContext(), activity));
            }
        });
    }

    /**
     * Shows the cached user at once, then the one the server returns, which is cached for the
     * other screens.
     */
    private void refresh() {
        BasicsUserLocalDataSource basics = new BasicsUserLocalDataSource();
        // A missing or empty token means a guest.
        if (Strings.isNullOrEmpty(basics.getToken())) {
            avatar.setImageResource(R.drawable.defult_round_icon);
            nickname.setText("点击登录");
            header.setOnClickListener(v -> RxBus.getInstance().post(RxBusEvent.newInstance("to_login", null)));
            return;
        }
        // Removes the guest's login tap left over from an earlier refresh, since refresh runs
        // again after login.
        header.setOnClickListener(null);
        ApplicationLocalDataSource local = new ApplicationLocalDataSource();
        // The cached user shows first, so the header fills without waiting for the network. Errors
        // are only printed.
        local.getUser().subscribe(this::showUser, Throwable::printStackTrace);
        UserApiRemoteDataSource.getInstance().getByUserId(basics.getUserId(), basics.getIdentity())
                .subscribe(result -> {
                    // Only result code 0 with data counts as success; any other response leaves
                    // the cached display in place.
                    if (result.getResult() == 0 && result.getData() != null) {
                        // The user is saved before display so that other screens read the fresh
                        // copy.
                        local.saveUser(result.getData());
                        showUser(result.getData());
                    }
                }, Throwable::printStackTrace);
    }

    protected void showUser(Users users) {
        // A user without parent data shows the default icon and the mobile number.
        Parents parents = users.getParents();
        showProfile(parents == null ? null : parents.getParentsAvatar(),
                parents == null ? null : parents.getParentsNickname(), users.getMobile());
    }

    /**
     * Without a nickname the mobile number is shown.
     */
    protected void showProfile(String avatarPath, String name, String mobile) {
        if (Strings.isNullOrEmpty(avatarPath)) {
            avatar.setImageResource(R.drawable.defult_round_icon);
        } else {
            avatar.setImageURI(CompanyNetworkManager.getImageUrl(avatarPath));
        }
        // Example: a null or empty nickname with mobile stored shows the mobile number instead.
        nickname.setText(Strings.isNullOrEmpty(name) ? mobile : name);
    }
}
