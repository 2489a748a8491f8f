/*
 * Shows a parent's group orders in four status tabs, each page a pull-to-refresh list inside a
 * ViewPager. initView builds the tabs, reads the stored user, fetches that parent's orders by
 * parentsId into the shared data map, and then calls initPager to attach pagerAdapter. Pages are
 * built lazily by getPageView and cached in mPageMap, with their adapters kept in adapterMap by
 * tab position. Later fetches come from a tab selection, a pull, an adapter callback or an
 * "update_order" bus event; each replaces data and updates one page's adapter. closeActivity
 * disposes the bus subscription.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainActivity;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.OrderParentsAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ActivityParentsOrder extends BaseTopActivity {

    @BindView(R.id.order_tab)
    QMUITabSegment order_tab;
    @BindView(R.id.content_view_pager)
    ViewPager content_view_pager;

    /**
     * Caches each built page, so instantiateItem hands back the same view with its list and
     * adapter when a page is shown again.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Keyed by tab position 0 to 3 and filled only by getPageView, so a lookup for a page that has
     * not been built yet returns null.
     */
    private Map<Integer, OrderParentsAdapter> adapterMap = new HashMap<>();

    private PhoneScreenUtils phoneScreenUtils;
    /**
     * The keys are status labels. The labels getStatus gives must match these keys exactly, or a
     * tab shows nothing.
     */
    private Map<String, List<GroupOrderListDetail>> data;
    /**
     * Set from the stored user before the first fetch and reused by every later fetch. It is null
     * until then.
     */
    private Integer parentsId;
    /**
     * Created by initRxEvent and disposed in closeActivity.
     */
    private Disposable rxSubscription;
    /**
     * Stays true until initPager runs, and while it is true a tab selection does not start a
     * fetch.
     */
    private boolean isFirst = true;
    /**
     * Holds the index of the tab that was selected when the last tab load or refresh succeeded. It
     * is 0 before any such load.
     */
    private int currPage;

    /**
     * Serves the pages cached by getPageView. destroyItem only detaches the view, which stays in
     * mPageMap and is added back on the next instantiateItem.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // This local shadows the currPage field and holds the page enum, not an index.
            ContentPage currPage = ContentPage.getPage(position);
            View view = getPageView(currPage);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // An identity check is enough because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }
    };

    private LayoutInflater inflater;

    @Override
    public View initContentView() {
        inflater = LayoutInflater.from(this);
        // The layout is inflated with no parent, and ButterKnife fills order_tab and
        // content_view_pager from it before initView uses them.
        View view = inflater.inflate(R.layout.activity_parents_order, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void closeActivity() {
        // The null check covers a close before initRxEvent has run, and the isDisposed check skips
        // a second dispose.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    @Override
    protected void doOnBackPressed() {
        // Back starts MainActivity; this method does not finish the activity.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);

        order_tab.setIndicator(new QMUITabIndicator(phoneScreenUtils.getScale(5), false, true));
        // 将TabSegment和ViewPager关联起来
        order_tab.setupWithViewPager(content_view_pager, false);
        // Tabs are added in the order of ContentPage positions 0 to 3 and use the same labels
        // getStatus returns, so tab index, page and data key line up.
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("已下单").build(this));
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("进行中").build(this));
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("已完成").build(this));
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("已评价").build(this));
        order_tab.setMode(QMUITabSegment.MODE_FIXED);
        // A limit of SIZE covers all pages, so every page stays attached once built.
        content_view_pager.setOffscreenPageLimit(ContentPage.SIZE);
        order_tab.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // 首次加载由 initPager 处理，不重复请求
                if (!isFirst) {
                    // The dialog is dismissed on success and on error alike.
                    tipDialog.show();
                    GroupOrderApiRemoteDataSource.getInstance()
                            .listByParentsId(parentsId)
                            .subscribe(result -> {
                                tipDialog.dismiss();
                                // A result code of 0 is treated as success, and any other code
                                // shows a toast and leaves the lists unchanged.
                                if (result.getResult() == 0) {
                                    // The index is read when the response arrives, not when the
                                    // tab was tapped, so if the user has switched tabs in the
                                    // meantime, the tab now selected is the one updated.
                                    currPage = order_tab.getSelectedIndex();
                                    data = result.getData();
                                    if (data != null) {
                                        adapterMap.get(currPage).setOrderList(data.get(getStatus(currPage)));
                                        adapterMap.get(currPage).notifyDataSetChanged();
                                    }
                                } else {
                                    MainApplication.showToast("加载失败");
                                }
                            }, e -> {
                                e.printStackTrace();
                                tipDialog.dismiss();
                                MainApplication.showToast("加载失败");
                            });

                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

        // The user is read first because the order request needs its parentsId. The id is also
        // kept for later refreshes.
        new ApplicationLocalDataSource().getUser().subscribe(new Consumer<Users>() {
            @Override
            public void accept(Users user) {
                parentsId = user.getParentsId();
                tipDialog.show();
                GroupOrderApiRemoteDataSource.getInstance()
                        .listByParentsId(user.getParentsId())
                        .subscribe(result -> {
                            tipDialog.dismiss();
                            if (result.getResult() == 0) {
                                data = result.getData();
                                // initPager runs on success, on a failure code and on error, so
                                // the pager is set up in every case once the user is read. With
                                // data still null the pages open empty.
                                initPager();
                            } else {
                                MainApplication.showToast("加载失败");
                                initPager();
                            }
                        }, e -> {
                            tipDialog.dismiss();
                            e.printStackTrace();
                            // The error message text decides which of the two toasts is shown.
                            if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                                MainApplication.showToast("无网络,请检查网络");
                            } else {
                                MainApplication.showToast("加载失败");
                            }
                            initPager();
                        });
            }
        }, throwable -> {
            // If reading the user fails, initPager never runs, so the pager stays without an
            // adapter and isFirst stays true.
            tipDialog.dismiss();
            MainApplication.showToast("获取失败");
        });

        // The bus subscription starts right away and does not wait for the first load.
        initRxEvent();
        baseTopBar.addLeftBackImageButton()
                .setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
    }

    private void initPager() {
        // Cleared before the adapter and current item are set, so any tab selection from here on
        // starts a fetch.
        isFirst = false;
        content_view_pager.setAdapter(pagerAdapter);

        // The optional "page" extra picks the starting tab. For example, 2 opens the third tab,
        // and without the extra the first tab opens.
        int page = getIntent().getIntExtra("page", 0);
        content_view_pager.setCurrentItem(page, false);
    }

    /**
     * The page is captured, so a pull always updates the adapter of the page that owns this
     * layout, whichever tab is selected. Unlike the other fetch paths, it does not change
     * currPage.
     */
    private void initRefreshLayout(final QMUIPullRefreshLayout pullRefreshLayout, ContentPage page) {
        pullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // The fetch starts 1000 ms after the pull. finishRefresh runs on every outcome, so
                // the spinner always stops.
                pullRefreshLayout.postDelayed(() -> {
                    GroupOrderApiRemoteDataSource.getInstance()
                            .listByParentsId(parentsId)
                            .subscribe(result -> {
                                if (result.getResult() == 0) {
                                    pullRefreshLayout.finishRefresh();
                                    data = result.getData();
                                    if (data != null) {
                                        // Updates the page this layout belongs to.
                                        adapterMap.get(page.getPosition()).setOrderList(data.get(getStatus(page.getPosition())));
                                        adapterMap.get(page.getPosition()).notifyDataSetChanged();
                                    }
                                } else {
                                    pullRefreshLayout.finishRefresh();
                                    MainApplication.showToast("加载失败");
                                }
                            }, e -> {
                                e.printStackTrace();
                                pullRefreshLayout.finishRefresh();
                                MainApplication.showToast("加载失败");
                            });
                }, 1000);
            }
        });
    }

    /**
     * Builds a page the first time it is asked for: the pull layout, its list, the empty text, the
     * pull handler and the adapter. Later calls return the cached view.
     */
    private View getPageView(ContentPage page) {
        View view = mPageMap.get(page);
        if (view == null) {
            // create view
            final QMUIPullRefreshLayout refreshLayout = (QMUIPullRefreshLayout) inflater.inflate(R.layout.order_pager_container_parents, null);
            view = refreshLayout;
            ListView listView = refreshLayout.findViewById(R.id.content_list);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 仅在列表滚动到顶部时允许下拉刷新
                    View firstVisItemView = absListView.getChildAt(firstVisibleItem);
                    // Pull is enabled only when position 0 is the first visible item and its top
                    // is at 0, or no such child is found. Otherwise pull is disabled, so a
                    // downward drag scrolls the list back up instead of starting a refresh.
                    if (firstVisibleItem == 0 && (firstVisItemView == null || firstVisItemView.getTop() == 0)) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                }
            });
            TextView emptyText = refreshLayout.findViewById(R.id.empty_text);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            emptyText.setTextColor(ContextCompat.getColor(this, R.color.app_color_description));
            initRefreshLayout(refreshLayout, page);

            // The ListView shows this text whenever the adapter has no rows, for example while
            // data is null or has no entry for this page's label.
            listView.setEmptyView(emptyText);
            // Each page gets its own tab's label, also while data is null or empty. The label is
            // fixed once the view is cached.
            String currStatus = getStatus(page.getPosition());
            // The adapter gets the parentsId as it is at build time, and a callback that runs
            // refresh(), so actions inside a row reload the selected tab.
            OrderParentsAdapter adapter = new OrderParentsAdapter(this, phoneScreenUtils, tipDialog, currStatus, this.parentsId, consumer -> refresh());
            adapterMap.put(page.getPosition(), adapter);
            // When data is still null, the page starts empty and is filled by a later fetch.
            if (data != null) {
                adapter.setOrderList(data.get(currStatus));
            }

            // The listener reads the latest data map on each click, but always under this page's
            // label.
            String finalCurrStatus = currStatus;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (data != null
                            && data.get(finalCurrStatus) != null
                            && data.get(finalCurrStatus).get(position) != null
                            && data.get(finalCurrStatus).get(position).getGroupOrderId() != null) {
                        // The choice depends on the selected tab, not on the page that was
                        // clicked. Index 3 opens teacher details by teacher id, and every other
                        // index opens the order subject screen with the order's fields and isOrder
                        // set to true.
                        if (order_tab.getSelectedIndex() == 3) {
                            Intent intent = new Intent(ActivityParentsOrder.this, TeacherDetailActivity.class);
                            intent.putExtra("id", data.get(finalCurrStatus).get(position).getTeacherId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityParentsOrder.this, OrderSubjectActivity.class);
                            intent.putExtra("teacher_id", data.get(finalCurrStatus).get(position).getTeacherId());
                            intent.putExtra("order_type", data.get(finalCurrStatus).get(position).getGroupOrderType());
                            intent.putExtra("groupOrderId", data.get(finalCurrStatus).get(position).getGroupOrderId());
                            intent.putExtra("isOrder", true);
                            intent.putExtra("subject", data.get(finalCurrStatus).get(position).getSubjectName());
                            startActivity(intent);
                        }
                    } else {
                        MainApplication.showToast("获取失败");
                    }
                }
            });
            listView.setAdapter(adapter);

            mPageMap.put(page, view);
        }

        return view;
    }

    /**
     * Maps a tab position to its status key, which getPageView also labels its page with. For
     * example, 2 gives "已完成".
     */
    private String getStatus(int position) {
        // The default label covers Item1, which getPage also returns for any position outside 1 to
        // 3. For example, 7 gives the first tab's label.
        String status = "已下单";
        ContentPage page = ContentPage.getPage(position);
        switch (page) {
            case Item2:
                status = "进行中";
                break;
            case Item3:
                status = "已完成";
                break;
            case Item4:
                status = "已评价";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Called by the adapter callback and by the "update_order" bus event. It records the selected
     * index in currPage and updates only that tab's adapter. Other pages keep their old lists
     * until their own tab or pull loads again.
     */
    private void refresh() {
        tipDialog.show();
        GroupOrderApiRemoteDataSource.getInstance()
                .listByParentsId(parentsId)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        currPage = order_tab.getSelectedIndex();
                        data = result.getData();
                        if (data != null) {
                            adapterMap.get(currPage).setOrderList(data.get(getStatus(currPage)));
                            adapterMap.get(currPage).notifyDataSetChanged();
                        }
                    } else {
                        MainApplication.showToast("加载失败");
                    }
                }, e -> {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    MainApplication.showToast("加载失败");
                });
    }

    private void initRxEvent() {
        // Events are delivered on the schedulers RxBus.ApplySchedulers sets. Only events tagged
        // "update_order" trigger a refresh, and events with a null or different tag are ignored.
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(rxBusEvent -> {
                    if (null != rxBusEvent.getTag()) {
                        if ("update_order".equals(rxBusEvent.getTag())) {
                            refresh();
                        }
                    }
                }, throwable -> {
                    // Under RxJava, an error or completion ends the subscription, so no more bus
                    // events reach this screen after these handlers run.
                    Log.e(TAG, "error: " + throwable);
                }, () -> {
                    Log.e(TAG, "completed!!");
                });
    }

    @Override
    public String initTitle() {
        return "我的订单";
    }

    /**
     * Each constant's position is its tab index. SIZE must equal the number of constants, because
     * it sets both the page count and the offscreen limit.
     */
    public enum ContentPage {
        Item1(0),
        Item2(1),
        Item3(2),
        Item4(3);

        public static final int SIZE = 4;

        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        /**
         * Maps 1, 2 and 3 to their pages and any other value to Item1, so it never returns null.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 1:
                    return Item2;
                case 2:
                    return Item3;
                case 3:
                    return Item4;
                default:
                    return Item1;
            }
        }

        public int getPosition() {
            return position;
        }
    }
}
