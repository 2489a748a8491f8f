/*
 * Builds the home screen: a search header, a picture carousel, a grid of subjects and a list of
 * recommended teachers, each filled from its own remote request. initView sizes the views,
 * subscribes to the event bus and then starts loading only if the device has a network; otherwise
 * it shows a retry dialog whose retry button calls refresh. The load path (initTopView plus
 * initAllData) also runs again whenever an RxBusEvent tagged "update_view_home" arrives, until
 * close disposes that subscription. Each request handler writes into adapters and views bound by
 * ButterKnife, so those fields must be bound before any load starts.
 */
package com.zensatix.education.app.fragment.home;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.NoticeContentActivity;
import com.zensatix.education.app.activity.OrderSubjectActivity;
import com.zensatix.education.app.activity.SearchActivity;
import com.zensatix.education.app.activity.SubjectListActivity;
import com.zensatix.education.app.activity.TeacherDetailActivity;
import com.zensatix.education.app.adapter.RecommendTeacherAdapter;
import com.zensatix.education.app.adapter.SubjectAdapter;
import com.zensatix.education.app.base.BaseTopFragment;
import com.zensatix.education.app.base.NetworkImageIndicatorView;
import com.zensatix.education.app.source.bean.Carousel;
import com.zensatix.education.app.source.bean.RecommendTeacher;
import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.CarouselApiRemoteDataSource;
import com.zensatix.education.app.source.remote.RecommendTeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.SubjectApiRemoteDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneModelUtils;
import com.zensatix.mobile.common.util.Strings;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseTopFragment {

    @BindView(R.id.home_banner)
    NetworkImageIndicatorView home_banner;
    @BindView(R.id.subject_list)
    GridView subject_list;
    @BindView(R.id.subject_home_text)
    TextView subject_home_text;
    @BindView(R.id.teacher_home_text)
    TextView teacher_home_text;
    @BindView(R.id.teacher_home_list)
    ListView teacher_home_list;
    @BindView(R.id.home_scroll)
    ScrollView home_scroll;
    /**
     * 客服Img
     */
    @BindView(R.id.customer)
    ImageView customer;

    /**
     * Both adapters are created anew on every load, so a reload replaces the adapter rather than
     * refreshing the old one.
     */
    private SubjectAdapter subjectAdapter;
    private RecommendTeacherAdapter recommendTeacherAdapter;
    private boolean initView = false;
    // 默认true
    private boolean isHomeBannerFirstShow = true;
    private Disposable rxSubscription;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public boolean showLeftView() {
        return false;
    }

    /**
     * Disposes the event-bus subscription made in initRxEvent so "update_view_home" events stop
     * triggering reloads after close; the null and isDisposed checks make repeated calls harmless.
     */
    @Override
    public void close() {
        //移除订阅的消息
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls back to the top on every resume, not only the first.
        home_scroll.scrollTo(0,0);
    }

    @Override
    protected void initView() {

        // All pixel sizes go through phoneScreenUtils.getScale, so the numbers below are layout
        // units scaled to the screen rather than raw pixels.
        subject_home_text.setTextSize(phoneScreenUtils.getBigTextSize());
        teacher_home_text.setTextSize(phoneScreenUtils.getBigTextSize());
        home_banner.getLayoutParams().width = phoneScreenUtils.getScale(1080);
        home_banner.getLayoutParams().height = phoneScreenUtils.getScale(532);
        home_banner.setPadding(phoneScreenUtils.getScale(27), phoneScreenUtils.getScale(27),
                phoneScreenUtils.getScale(27), phoneScreenUtils.getScale(27));


        // The subscription is made before the network check, so a later "update_view_home" event
        // can still load the page after an offline start.
        initRxEvent();
        addTopView();

        customer.setOnClickListener((v) -> Utils.showServerAlert(getContext()));

        if (!PhoneModelUtils.getInstance(getContext()).hasNetWork(getContext())) {
            Utils.showAlert(getActivity(), "温馨提示", "当前网络不佳，请连接网络后重试"
                    , "重试", "取消", dialogInterface ->
                            refresh(), dialogInterface -> dialogInterface.dismiss(), false);
        } else {
            initTopView();

            initAllData();
        }
    }

    /**
     * Listens on the shared RxBus for every RxBusEvent but acts only on the "update_view_home"
     * tag, repeating the same network check and load path as initView; errors and completion are
     * only logged.
     */
    private void initRxEvent() {
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(event -> {
                    if (event.getTag() != null && "update_view_home".equals(event.getTag())) {
                        if (!PhoneModelUtils.getInstance(getContext()).hasNetWork(getContext())) {
                            Utils.showAlert(getActivity(), "温馨提示", "当前网络不佳，请连接网络后重试"
                                    , "重试", "取消", dialogInterface ->
                                            refresh(), dialogInterface -> dialogInterface.dismiss(), false);
                        } else {
                            initTopView();

                            initAllData();
                        }

                    }
                }, throwable -> Log.e(TAG, "error: " + throwable), () -> Log.e(TAG, "completed!!"));
    }

    /**
     * Runs the subject, teacher and user requests back to back; each subscribes independently, so
     * they may finish in any order.
     */
    private void initAllData() {
        initView = true;
        initSubjectData();
        initTeacherData();
        initMineData();
    }

    /**
     * Retry action from the no-network dialog; it reloads the lists before the carousel.
     */
    private void refresh() {
        initAllData();
        initTopView();
    }

    private void initMineData() {
        // Runs only for a stored non-empty token and a non-null user id; otherwise no user request
        // is made.
        if (!Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getToken()) && new BasicsUserLocalDataSource().getUserId() != null) {
            UserApiRemoteDataSource.getInstance().getByUserId(new BasicsUserLocalDataSource().getUserId(), new BasicsUserLocalDataSource().getIdentity())
                    .subscribe(result -> {
                                // A non-zero result is dropped silently here, unlike the other
                                // loaders, which toast an error message.
                                if (result.getResult() == 0) {
                                    // Status 0 stores the fetched user locally; any other status
                                    // shows the blacklist reason in an alert whose confirm button
                                    // logs the user out.
                                    if (result.getData().getUsersStatus() == 0) {
                                        new ApplicationLocalDataSource().saveUser(result.getData());
                                    } else {
                                        Utils.showAlert(getContext(), "温馨提示", "您因【" + result.getData().getBlacklist().getBlacklistReason() + "】被加入黑名单，详情请联系客服：" + Utils.getPhone(),
                                                "确定", dialogInterface -> Utils.logOut(getContext()));
                                    }

                                }
                            }
                            , e -> {
                                e.printStackTrace();
                                // The exception message is compared with the exact no-network
                                // text; any other failure gets the generic load-failure toast.
                                if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                                    MainApplication.showToast("无网络,请检查网络");
                                } else {
                                    MainApplication.showToast("加载失败");
                                }

                            });
        }
    }

    /**
     * Fetches the recommended teachers; on success the list goes to initTeacherListView, and a
     * non-zero result code is mapped to a message by ErrorCodeUtils.
     */
    private void initTeacherData() {
        recommendTeacherAdapter = new RecommendTeacherAdapter(getContext(), phoneScreenUtils);
        RecommendTeacherApiRemoteDataSource.getInstance().getRecommendTeacherList()
                .subscribe(result -> {
                    if (result.getResult() == 0) {

                        initTeacherListView(result.getData());
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));

                    }
                }, e -> {
                    e.printStackTrace();
                    if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载失败");
                    }

                });
    }

    private void initTeacherListView(List<RecommendTeacher> list) {
        recommendTeacherAdapter.setSubjectsList(list);
        recommendTeacherAdapter.notifyDataSetChanged();
        teacher_home_list.setAdapter(recommendTeacherAdapter);
        // Gives the list a fixed height of 250 scaled units per row so every teacher is laid out
        // at once, e.g. 3 teachers give getScale(750); an empty list keeps its layout height.
        if (list.size() > 0) {
            teacher_home_list.getLayoutParams().height = phoneScreenUtils.getScale(list.size() * 250);
        }


        // The listener captures this call's list, so position maps straight to the teacher whose
        // id is sent as "id".
        teacher_home_list.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent = new Intent(getContext(), TeacherDetailActivity.class);
            intent.putExtra("id", list.get(position).getTeacherId());
            startActivity(intent);
        });
    }

    private void initSubjectData() {
        // The progress dialog is shown before the request and dismissed in both the success and
        // the error handler, so it cannot stay open after either outcome.
        tipDialog.show();
        subjectAdapter = new SubjectAdapter(getContext(), phoneScreenUtils);
        SubjectApiRemoteDataSource.getInstance().getSubjectList()
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {

                        initListView(result.getData());
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));

                    }
                }, e -> {
                    tipDialog.dismiss();
                    e.printStackTrace();
                    if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载失败");
                    }

                });
    }

    private void initListView(List<Subjects> list) {
        subjectAdapter.setSubjectsList(list);
        subjectAdapter.notifyDataSetChanged();
        subject_list.setAdapter(subjectAdapter);
        // Height counts rows of four items at 230 units each, rounding a partial row up: 8
        // subjects give 8*230/4 = 460, 9 give (9/4+1)*230 = 690, and an empty list gives
        // getScale(0).
        if (list.size() % 4 == 0) {
            subject_list.getLayoutParams().height = phoneScreenUtils.getScale(list.size() * 230 / 4);
        } else {
            subject_list.getLayoutParams().height = phoneScreenUtils.getScale((list.size() / 4 + 1) * 230);
        }


        // Sends the tapped subject's id under "subject_id" to the subject list screen.
        subject_list.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent = new Intent(getContext(), SubjectListActivity.class);
            intent.putExtra("subject_id", list.get(position).getSubjectId());
            startActivity(intent);
        });
    }

    /**
     * Loads the carousel; picture URLs are copied in the same order as the Carousel data, so a
     * banner position indexes the matching Carousel in the click handler.
     */
    private void initTopView() {
        CarouselApiRemoteDataSource.getInstance().getCarouselList()
                .subscribe(result -> {
                    if (result.getResult() == 0) {
                        List<String> list = new ArrayList<>();
                        List<Carousel> data = result.getData();
                        if (data.size() > 0) {
                            data.forEach(carousel -> list.add(carousel.getCarouselPicture()));
                        }
                        home_banner.setupLayoutByImageUrl(list);
                        home_banner.setOnItemClickListener((view, position) -> {
                            Carousel carousel = data.get(position);
                            // A teacher id takes precedence over a group order id; with neither
                            // set, the item opens a notice using its platform announcement id.
                            if (carousel.getTeacherId() != null) {
                                Intent intent = new Intent(getContext(), TeacherDetailActivity.class);
                                intent.putExtra("id", carousel.getTeacherId());
                                startActivity(intent);
                            } else if (carousel.getGroupOrderId() != null) {
                                Intent intent = new Intent(getContext(), OrderSubjectActivity.class);
                                intent.putExtra("groupOrderId", carousel.getGroupOrderId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), NoticeContentActivity.class);
                                intent.putExtra("noticeId", carousel.getPlatformAnnouncementId());
                                startActivity(intent);
                            }


                        });
                        // show is called before start, only after the image list and click handler
                        // are in place.
                        home_banner.show();
                        home_banner.start();
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                    }
                }, e -> {
                    e.printStackTrace();
                    if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载失败");
                    }
                });
    }


    /**
     * 按条件查询头布局
     */
    private void addTopView() {
        // Inflates the search header and passes it to the base class's showLeftView with
        // R.id.top_view, then sizes and wires its parts.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_top, null);
        showLeftView(layout, R.id.top_view);
        ConstraintLayout top_search = layout.findViewById(R.id.top_search);
        top_search.getLayoutParams().height = phoneScreenUtils.getScale(170);
        TextView location = layout.findViewById(R.id.location);
        TextView search_text = layout.findViewById(R.id.search_text);
        ImageView localtion_image = layout.findViewById(R.id.localtion_image);
        ImageView search_btn = layout.findViewById(R.id.search_btn);
        Button to_search = layout.findViewById(R.id.to_search);
        location.setTextSize(phoneScreenUtils.getNormalTextSize());
        search_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        to_search.getLayoutParams().width = phoneScreenUtils.getScale(780);
        to_search.getLayoutParams().height = phoneScreenUtils.getScale(100);

        localtion_image.getLayoutParams().width = phoneScreenUtils.getScale(47);
        localtion_image.getLayoutParams().height = phoneScreenUtils.getScale(54);

        search_btn.getLayoutParams().width = phoneScreenUtils.getScale(46);
        search_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        // The search button opens SearchActivity; the location icon and the location text both
        // show the same location alert.
        to_search.setOnClickListener(view -> startActivity(new Intent(getContext(), SearchActivity.class)));
        localtion_image.setOnClickListener(view -> Utils.showAlert(getActivity(), "定位信息", "目前仅支持福州地区", "确定"));
        location.setOnClickListener(view -> Utils.showAlert(getActivity(), "定位信息", "目前仅支持福州地区", "确定"));
    }
}
