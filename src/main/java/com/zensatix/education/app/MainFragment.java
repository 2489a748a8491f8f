/*
 * Hosts the bottom tab bar and the ViewPager of main pages, and picks the page set from the stored
 * user identity. The teacher identity gets a single mine tab and page. Any other identity gets
 * home, appointment, settled and mine. onCreateView inflates and binds the layout and builds an
 * adapter that reads mPages only when it is called. onViewCreated then adds the tabs in initTabs,
 * and initPagers fills mPages and attaches the adapter. The tabs are added by hand and linked
 * without adapter titles, so the tab order must match the insertion order of mPages. For
 * non-teacher users, tab clicks post RxBus events that ask the target page to refresh.
 */
package com.zensatix.education.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.entity.MainPagerEnum;
import com.zensatix.education.app.fragment.appointment.AppointmentTeacherFragment;
import com.zensatix.education.app.fragment.home.HomeFragment;
import com.zensatix.education.app.fragment.mine.MineFragment;
import com.zensatix.education.app.fragment.mine.TeacherMineFragment;
import com.zensatix.education.app.fragment.settled.TeacherSettledFragment;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.LinkedHashMap;

public class MainFragment extends QMUIFragment {

    private static final String TAG = MainFragment.class.getSimpleName();

    @BindView(R.id.pager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    /**
     * Insertion order matches the tab order. For every position below size(), getPagerFromPositon
     * returns a key present here (MINE at 0 for the teacher identity).
     */
    private LinkedHashMap<MainPagerEnum, QMUIFragment> mPages;

    /**
     * Built in onCreateView but attached only in initPagers, after initMPages has filled mPages.
     * Its callbacks read mPages, so attaching it any earlier would dereference a null map.
     */
    private QMUIFragmentPagerAdapter mPagerAdapter;

    @Override
    protected View onCreateView() {
        FrameLayout fragmentRootView = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main, null);
        // Binding fills mViewPager and mTabSegment here, and initTabs and initPagers use them
        // later.
        ButterKnife.bind(this, fragmentRootView);
        System.out.println("ck2>>>>>>>>>>>>>");

        mPagerAdapter = new QMUIFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public QMUIFragment createFragment(int position) {
                // Returns the fragment already created in initMPages for the enum this position
                // maps to, rather than a new instance.
                return mPages.get(MainPagerEnum.getPagerFromPositon(position));
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab bar does not take its texts from here, because initPagers links it with
                // adapter titles turned off.
                return MainPagerEnum.getPagerFromPositon(position).getName();
            }
        };

        return fragmentRootView;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Order matters: initTabs adds the tabs that setupWithViewPager later keeps, and mPages
        // does not exist until initPagers runs.
        initTabs();
        initPagers();
    }

    public PhoneScreenUtils phoneScreenUtils;

    private void initTabs() {
        // Assigned here and used for every scaled size in this method.
        phoneScreenUtils = PhoneScreenUtils.getInstance(getContext());
        // 168 is a design-space value scaled to pixels for the tab bar height. The pager call
        // below passes the same 168 in its last slot.
        mTabSegment.getLayoutParams().height = phoneScreenUtils.getScale(168);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, mViewPager, null, null, 0, 0, 0, 168);
        // One builder serves all four tabs. The icon scale, text size and fixed icon colours set
        // here carry over to each tab, while each tab below replaces the drawables and text before
        // build.
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        // The normal and selected text sizes are the same value: 12 scaled by
        // MainApplication.getScaleWidth and converted from sp to px. So selecting a tab changes
        // the icon scale (1.1x) but not the text size.
        tabBuilder.setSelectedIconScale(1.1f)
                .setTextSize(QMUIDisplayHelper.sp2px(getContext(), MainApplication.getScaleWidth(12)),
                        QMUIDisplayHelper.sp2px(getContext(), MainApplication.getScaleWidth(12)))
                .setDynamicChangeIconColor(false);
        QMUITab home = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.home_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.home_select))
                .setText(MainPagerEnum.HOME.getName())
                .build(getContext());
        QMUITab appointment = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.appointment_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.appointment_select))
                .setText(MainPagerEnum.APPOINTMENT.getName())
                .build(getContext());
        QMUITab settled = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.settled_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.settled_select))
                .setText(MainPagerEnum.SETTLED.getName())
                .build(getContext());
        QMUITab mine = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.mine_normal))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.mine_select))
                .setText(MainPagerEnum.MINE.getName())
                .build(getContext());
        // The comparison is constant-first, so a null identity goes to the else branch. The
        // teacher gets only the mine tab and no click listener, which matches the single page in
        // initMPages.
        if ("teacher".equals(new BasicsUserLocalDataSource().getIdentity())) {
            mTabSegment.addTab(mine);
        } else {
            // 进行 tabs 例如 mTabSegment.addTab(tab).addTab的链式调用，可同时添加多个 tabs
            mTabSegment.addTab(home)
                    .addTab(appointment)
                    .addTab(settled)
                    .addTab(mine);
            // The indexes follow the add order above: 0 home, 1 appointment, 2 settled, 3 mine.
            // The appointment click posts two refresh events.
            mTabSegment.setOnTabClickListener((tabView, index) -> {
                if (index == 0) {
                    RxBus.getInstance().post(RxBusEvent.newInstance("update_view_home", null));
                }
                if (index == 1) {
                    RxBus.getInstance().post(RxBusEvent.newInstance("update_view_grade", null));
                    RxBus.getInstance().post(RxBusEvent.newInstance("update_view_appointment_teacher", null));
                }
                if (index == 3) {
                    RxBus.getInstance().post(RxBusEvent.newInstance("update_mine_fragment_data", null));
                }
                if (index == 2) {
                    // The settled tab needs a login. With a null or empty stored token, an alert
                    // offers two choices: log in, which posts to_login, or cancel, which sends the
                    // user back to tab 0 and closes the dialog.
                    if (Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getToken())) {
                        Utils.showAlert(getActivity(),
                                "温馨提示",
                                "您尚未登录，请登录后操作",
                                "去登录", "取消",
                                dialog -> RxBus.getInstance().post(RxBusEvent.newInstance("to_login", null)),
                                dialog1 -> {
                                    mTabSegment.selectTab(0);
                                    dialog1.dismiss();
                                }, false);
                    } else {
                        RxBus.getInstance().post(RxBusEvent.newInstance("update_view_settlde", null));
                    }
                }
                // Returning false does not consume the click, so the segment still handles the tab
                // switch itself.
                return false;
            });
        }
    }

    private void initPagers() {
        initMPages();
        mViewPager.setAdapter(mPagerAdapter);
        // false keeps the tabs added in initTabs instead of rebuilding them from adapter titles,
        // so their count and order must match mPages.
        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    private void initMPages() {
        //老师身份只显示“我的”页面
        String identity = new BasicsUserLocalDataSource().getIdentity();
        if (identity != null && "teacher".equals(identity)) {
            mPages = new LinkedHashMap<>();
            // There is a single entry, so getCount returns 1 and the pager has only position 0.
            mPages.put(MainPagerEnum.MINE, new TeacherMineFragment());
        } else {
            // 每一个枚举对应一个Fragment
            mPages = new LinkedHashMap<>();
            // The insertion order here is the page order, and it must match the order of the
            // addTab calls in initTabs.
            mPages.put(MainPagerEnum.HOME, new HomeFragment());
            mPages.put(MainPagerEnum.APPOINTMENT, new AppointmentTeacherFragment());
            mPages.put(MainPagerEnum.SETTLED, new TeacherSettledFragment());
            mPages.put(MainPagerEnum.MINE, new MineFragment());
        }
    }

}
