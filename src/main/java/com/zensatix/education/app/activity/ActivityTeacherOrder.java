/*
 * Shows a teacher's group orders on three swipeable pages, one for each status key in the map that
 * the order list request returns. initView first loads the stored user to get teacherId, then
 * fetches the order map into data. The pager adapter is set only after that fetch ends, with data
 * filled on success or left as it was on failure. Each page is built once by getPageView, and
 * initPage picks its status key, switches between the empty text and the list, and has initData
 * and initList fill a fresh section adapter. Selecting a tab, pulling to refresh, onResume and the
 * adapters' callbacks each fetch the whole map again and rebuild a single page.
 */
package com.zensatix.education.app.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.OrderTeacherSectionAdapter;
import com.zensatix.education.app.adapter.OrderTeacherSectionHeaderAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.GroupOrderItem;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.education.app.view.model.OrderSectionHeader;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * initContentView has to run before initView, because initView works on order_tab and
 * content_view_pager, and those are bound only when the layout is inflated there.
 */
public class ActivityTeacherOrder extends BaseTopActivity {

    @BindView(R.id.order_tab)
    QMUITabSegment order_tab;

    @BindView(R.id.content_view_pager)
    ViewPager content_view_pager;

    /**
     * Null until the stored user loads in initView; every order list request in this class passes
     * whatever value it holds at that moment.
     */
    private Integer teacherId;

    /**
     * Index of the tab whose page was last rebuilt after a fetch; it is read from order_tab when
     * the result arrives, not from the pager.
     */
    private int currPage;
    private Teacher teacher;
    private PhoneScreenUtils phoneScreenUtils;
    /**
     * Set in initView; parses each completed order's completion time string in the "yyyy-MM-dd
     * HH:mm:ss" pattern before it is grouped by month.
     */
    private DateTimeFormatter dateTimeFormatter;
    /**
     * Formats a parsed date into the year-and-month string that becomes both the grouping key and
     * the section title on the completed page.
     */
    private DateTimeFormatter dateFormatter;
    /**
     * Reassigned for every page built, so it only holds the manager of the most recently built
     * page.
     */
    private RecyclerView.LayoutManager layoutManager;
    private LayoutInflater inflater;
    /**
     * Holds the single inflated view for each page, so the pager reuses the same view instead of
     * inflating again.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    private Map<Integer, QMUIStickySectionLayout> sectionLayoutMap = new HashMap<>();
    /**
     * Order lists keyed by the status text "待接单", "进行中" or "已完成"; null until a fetch succeeds, and
     * replaced as a whole on each successful fetch.
     */
    private Map<String, List<GroupOrderListDetail>> data;
    private boolean isFirst = true;
    private Map<Integer, TextView> emptyMap = new HashMap<>();

    /**
     * Pages in tab order; each position equals both the pager index and the tab index added in
     * initView.
     */
    public enum ContentPage{
        Item1(0),Item2(1),Item3(2);
        /**
         * Must equal the number of constants and the number of tabs, because the pager reports
         * this as its page count.
         */
        public static final int SIZE = 3;

        private final int position;

        ContentPage(int position){
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Maps a pager or tab index to a page; any index outside 0 to 2, such as 7, falls back to
         * Item1.
         */
        public static ContentPage getPage(int position){
            switch (position){
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                case 2:
                    return Item3;
                default:
                    return Item1;
            }
        }
    }

    /**
     * Pages come from the cache in getPageView, so destroyItem only detaches a view, and a later
     * instantiateItem re-adds that same view.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object tag) {
            // The page view itself is the key object returned by instantiateItem, so identity
            // comparison is enough.
            return view == tag;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ContentPage contentPage = ContentPage.getPage(position);
            View page = getPageView(contentPage);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "我的订单";
    }

    @Override
    public View initContentView() {
        inflater = LayoutInflater.from(this);
        // Inflated with no parent; ButterKnife then fills order_tab and content_view_pager from
        // this view.
        View inflate = inflater.inflate(R.layout.activity_teacher_order, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initView() {
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        dateFormatter = DateTimeFormatter.ofPattern("yyyy年MM月");
        // Indicator height is 5 units scaled to the screen by phoneScreenUtils.
        order_tab.setIndicator(new QMUITabIndicator(phoneScreenUtils.getScale(5),
                false, true));
        // Tab order must match the ContentPage positions and the status keys chosen in initPage.
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("待接单").build(this));
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("进行中").build(this));
        order_tab.addTab(order_tab.tabBuilder().setGravity(Gravity.CENTER).setText("已完成").build(this));

        // Passing false keeps the three tabs added above instead of taking titles from the
        // adapter, which supplies none.
        order_tab.setupWithViewPager(content_view_pager, false);
        order_tab.setMode(QMUITabSegment.MODE_FIXED);
        // The limit of 4 exceeds the 3 pages, so once built, every page stays attached while the
        // user swipes.
        content_view_pager.setOffscreenPageLimit(4);
        order_tab.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Each selection fetches the whole order map again, then rebuilds only the tab
                // that is selected when the result comes back.
                tipDialog.show();
                GroupOrderApiRemoteDataSource.getInstance().listByTeacherId(teacherId)
                        .subscribe(result -> {
                            tipDialog.dismiss();
                            // A result code of 0 means success in every check in this class.
                            if(result.getResult() == 0){
                                currPage = order_tab.getSelectedIndex();
                                data = result.getData();
                                initPage(ContentPage.getPage(currPage));
                            }else{
                                MainApplication.showToast("选择失败");
                            }
                        },throwable -> {
                            throwable.printStackTrace();
                            tipDialog.dismiss();
                            MainApplication.showToast("选择失败");
                        });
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
        // The dialog is dismissed in every branch below, including a failed user load.
        tipDialog.show();
        // The pager adapter is set only inside these callbacks, so no page exists until the order
        // fetch finishes; if loading the user fails, initPager never runs and the pager stays
        // empty.
        new ApplicationLocalDataSource().getUser().subscribe(user -> {
            teacher = user.getTeacher();
            teacherId = user.getTeacherId();
            GroupOrderApiRemoteDataSource.getInstance().listByTeacherId(teacherId)
                    .subscribe(groupOrderListResult -> {
                        tipDialog.dismiss();
                        if(groupOrderListResult.getResult() == 0){
                            data = groupOrderListResult.getData();
                            initPager();
                        }else {
                            // The pager is still set up; data keeps its earlier value, which is
                            // null on the first load, so every page shows its empty text.
                            initPager();
                            MainApplication.showToast("获取失败23");
                        }
                    },throwable -> {
                        tipDialog.dismiss();
                        // The exact no-network message is shown as is; any other error gets a
                        // generic toast.
                        if("无网络,请检查网络".equals(throwable.getMessage())){
                            MainApplication.showToast("无网络,请检查网络");
                        }else{
                            MainApplication.showToast("获取失败45");
                        }
                        initPager();
                    });
        }, throwable -> {
            tipDialog.dismiss();
            MainApplication.showToast("获取失败66");
        });
    }

    private void initPager(){
        isFirst = false;
        content_view_pager.setAdapter(pagerAdapter);
        // The "page" intent extra picks the starting page and defaults to 0; false switches
        // without a scroll animation.
        int index = getIntent().getIntExtra("page", 0);
        content_view_pager.setCurrentItem(index, false);
    }

    protected void initStickyLayout(QMUIStickySectionLayout stickySectionLayout){
        // Each page gets its own new manager, because a RecyclerView layout manager can be
        // attached to only one view at a time.
        layoutManager = createLayoutManager();
        stickySectionLayout.setLayoutManager(layoutManager);
    }

    /**
     * contentPage is captured, so pulling on a page rebuilds that page, whichever tab is selected.
     */
    private void initRefreshLayout(QMUIPullRefreshLayout pullRefreshLayout, ContentPage contentPage){
        pullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Queues the request on the view's UI message queue instead of starting it inside
                // the pull callback.
                pullRefreshLayout.post(() -> {
                    GroupOrderApiRemoteDataSource.getInstance().listByTeacherId(teacherId)
                            .subscribe(groupOrderListResult -> {
                                if(groupOrderListResult.getResult() == 0){
                                    // finishRefresh is called in every branch, so the pull
                                    // indicator always stops.
                                    pullRefreshLayout.finishRefresh();
                                    data = groupOrderListResult.getData();
                                    initPage(contentPage);
                                }else {
                                    pullRefreshLayout.finishRefresh();
                                    MainApplication.showToast("刷新失败");
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                pullRefreshLayout.finishRefresh();
                                MainApplication.showToast("刷新失败");
                            });
                });
            }
        });
    }

    /**
     * Gives every list row full width and a height that wraps its content.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
    }

    /**
     * Same steps as tab selection, but a failed request only dismisses the dialog without a toast;
     * called from onResume and from both adapters' callbacks.
     */
    private void refresh(){
        tipDialog.show();
        GroupOrderApiRemoteDataSource.getInstance().listByTeacherId(teacherId)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if(result.getResult() == 0){
                        currPage = order_tab.getSelectedIndex();
                        data = result.getData();
                        initPage(ContentPage.getPage(currPage));
                    }else {
                        MainApplication.showToast("重新刷新失败");
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    tipDialog.dismiss();
                });
    }

    /**
     * flag is true only for the completed page and chooses the header adapter; a new adapter is
     * created on every rebuild, and a callback from either adapter calls refresh.
     */
    private void initData(QMUIStickySectionLayout stickySectionLayout,ContentPage contentPage, boolean flag){
        QMUIStickySectionAdapter<OrderSectionHeader, GroupOrderItem, QMUIStickySectionAdapter.ViewHolder> adapter;
        if(flag){
            adapter = new OrderTeacherSectionHeaderAdapter(callback -> {
                refresh();
            },tipDialog);
        }else{
            adapter = new OrderTeacherSectionAdapter(callback -> {
                refresh();
            },tipDialog);
        }
        // Clicks and load-more do nothing here; returning false for a long click leaves it
        // unconsumed.
        adapter.setCallback(new QMUIStickySectionAdapter.Callback<OrderSectionHeader, GroupOrderItem>() {
            @Override
            public void onItemClick(QMUIStickySectionAdapter.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(QMUIStickySectionAdapter.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void loadMore(QMUISection<OrderSectionHeader, GroupOrderItem> section, boolean loadMoreBySwipe) {

            }
        });

        stickySectionLayout.setAdapter(adapter, true);
        initList(contentPage,adapter);
    }

    /**
     * Item1 and Item2 each get one section with an empty title holding the list stored under their
     * status key, while Item3 builds one section per completion month.
     */
    private void initList(ContentPage contentPage, QMUIStickySectionAdapter<OrderSectionHeader, GroupOrderItem, QMUIStickySectionAdapter.ViewHolder> adapter){
        List<QMUISection<OrderSectionHeader, GroupOrderItem>> qmuiSections;
        switch (contentPage){
            case Item1:
                qmuiSections = new ArrayList<>();
                qmuiSections.add(createSection("","",false,"待接单"));
                adapter.setData(qmuiSections);
                break;
            case Item2:
                qmuiSections = new ArrayList<>();
                qmuiSections.add(createSection("","",false,"进行中"));
                adapter.setData(qmuiSections);
                break;
            case Item3:
                qmuiSections = new ArrayList<>();
                // A null map or a missing key becomes an empty list, so the stream below runs and
                // yields no sections.
                List<GroupOrderListDetail> completed = data != null && data.get("已完成") != null
                        ? data.get("已完成") : Collections.emptyList();
                // Orders with a null or empty completion time are dropped before parsing; all
                // orders in the same month share one key.
                Map<String, List<GroupOrderListDetail>> map = completed.stream().filter(detail -> !Strings.isNullOrEmpty(detail.getGroupOrderCompletionTime()))
                        .collect(Collectors.groupingBy(detail -> LocalDateTime.parse(detail.getGroupOrderCompletionTime(), dateTimeFormatter).toLocalDate().format(dateFormatter)));
                List<String> keys = new ArrayList<>(map.keySet());
                // Sorted as strings in descending order; the key starts with a four-digit year
                // followed by a two-digit month, so this puts the newest month first.
                Collections.sort(keys,(o1, o2) ->  o2.compareTo(o1));
                keys.forEach(key -> {
                    List<GroupOrderListDetail> groupOrderListDetails = map.get(key);
                    List<GroupOrderItem> items = new ArrayList<>();
                    double price = 0.0;
                    if(groupOrderListDetails != null && groupOrderListDetails.size() > 0){
                        // Only orders with status 3 or 5 count toward revenue, as current size
                        // times price; for example, sizes 4 and 1 at prices 2500 and 1000 give
                        // 10000 + 1000 = 11000.
                        price = groupOrderListDetails.stream()
                                .filter(groupOrderListDetail -> groupOrderListDetail.getGroupOrderStatus() == 3 || groupOrderListDetail.getGroupOrderStatus() == 5)
                                .mapToDouble(groupOrderListDetail -> groupOrderListDetail.getGroupOrderCurrentSize() * groupOrderListDetail.getGroupOrderPrice()).sum();
                    }
                    // The sum is divided by 1000 before display, so 11000 becomes "总营收:11.0";
                    // sections with no counted orders show 0.0.
                    OrderSectionHeader orderSectionHeader = new OrderSectionHeader(key,"总营收:" + price / 1000);
                    // Every key comes from map.keySet(), so this list is never null here.
                    groupOrderListDetails.forEach(groupOrderListDetail -> {
                        // Attaches the current teacher to the detail object held in data itself
                        // before wrapping it as an item.
                        groupOrderListDetail.setTeacher(teacher);
                        items.add(new GroupOrderItem(groupOrderListDetail));
                    });
                    QMUISection<OrderSectionHeader, GroupOrderItem> qmuiSection = new QMUISection<>(orderSectionHeader,items,false);
                    qmuiSection.setExistAfterDataToLoad(false);
                    qmuiSections.add(qmuiSection);
                });
                adapter.setData(qmuiSections);
                break;
        }
    }

    /**
     * start is passed straight to the QMUISection constructor; status selects which list in data
     * fills the section.
     */
    private QMUISection<OrderSectionHeader, GroupOrderItem> createSection(String title,
                                                                          String summary, boolean start, String status){
        OrderSectionHeader header = new OrderSectionHeader(title, summary);
        List<GroupOrderItem> items = new ArrayList<>();
        // A null map or a missing status key leaves the section with no items.
        List<GroupOrderListDetail> details = data != null ? data.get(status) : null;
        if(details != null){
            details.forEach(groupOrderListDetail -> {
                groupOrderListDetail.setTeacher(teacher);
                items.add(new GroupOrderItem(groupOrderListDetail));
            });
        }
        QMUISection<OrderSectionHeader, GroupOrderItem> section = new QMUISection<>(header, items,
                start);
        section.setExistAfterDataToLoad(false);
        return section;
    }

    /**
     * Builds each page once and caches it in mPageMap, so a later instantiateItem re-adds the same
     * view with its state. The layout and empty text go into sectionLayoutMap and emptyMap before
     * initPage runs, because initPage finds them only by position. The root of
     * order_pager_container must be a QMUIPullRefreshLayout for the cast.
     */
    private View getPageView(ContentPage page){
        View view = mPageMap.get(page);
        if(view == null){
            view = inflater.inflate(R.layout.order_pager_container, null);
            QMUIStickySectionLayout stickySectionLayout = view.findViewById(R.id.section_layout);
            TextView emptyText = view.findViewById(R.id.empty_text);
            initRefreshLayout((QMUIPullRefreshLayout) view,page);
            initStickyLayout(stickySectionLayout);
            // The empty text size is set in sp, so it follows the user's font scale.
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            emptyText.setTextColor(ContextCompat.getColor(this,R.color.app_color_description));
            sectionLayoutMap.put(page.getPosition(),stickySectionLayout);
            emptyMap.put(page.getPosition(),emptyText);
            initPage(page);
            mPageMap.put(page,view);
        }
        return view;
    }

    /**
     * Picks the status key and the adapter type for the page, then shows either the list or the
     * empty text.
     */
    private void initPage(ContentPage contentPage){
        boolean flag = false;
        String status = null;
        switch (contentPage){
            case Item1:
                status = "待接单";
                break;
            case Item2:
                status = "进行中";
                break;
            case Item3:
                status = "已完成";
                flag = true;
                break;
        }
        // Both lookups are null for a page that has not been built yet, and then nothing on that
        // page changes.
        TextView emptyText = emptyMap.get(contentPage.getPosition());
        QMUIStickySectionLayout stickySectionLayout = sectionLayoutMap.get(contentPage.getPosition());
        // The list is shown only when the status list is non-empty; initData runs in both
        // branches, so a hidden list is still reset to the current data.
        if(data != null && data.get(status) != null && data.get(status).size() > 0){
            if(emptyText != null){
                emptyText.setVisibility(View.GONE);
            }
            if(stickySectionLayout != null){
                initData(stickySectionLayout,contentPage,flag);
                stickySectionLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(emptyText != null){
                emptyText.setVisibility(View.VISIBLE);
            }
            if(stickySectionLayout != null){
                initData(stickySectionLayout,contentPage,flag);
                stickySectionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Each time the activity comes to the foreground, the order map is fetched again and the
        // selected tab's page is rebuilt.
        super.onResume();
        refresh();
    }
}
