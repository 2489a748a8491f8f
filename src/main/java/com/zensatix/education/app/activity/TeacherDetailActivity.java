/*
 * Shows one teacher's profile, with prices, a picture banner, reviews, a favourite toggle and
 * buttons to book, share or chat. onCreate inflates the layout and starts the detail request
 * through initData. It then looks up the views and wires the buttons that need nothing more than
 * the teacher field. When the request succeeds, the teacher field is stored and initViewData fills
 * every view. It then hands the review records to initCommentListView and sets the favourite
 * handler through initCollectionBtn. Every view field must be assigned before the detail result is
 * handled, because initViewData uses them without null checks.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zensatix.education.app.Constants;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.CommentAdapter;
import com.zensatix.education.app.base.BaseActivity;
import com.zensatix.education.app.base.NetworkImageIndicatorView;
import com.zensatix.education.app.source.bean.CollectionRecord;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.CollectionRecordApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.UserApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.GsonUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.UserUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class TeacherDetailActivity extends BaseActivity {
    /**
     * Holds the three-student and six-student group offers; initViewData hides each box when that
     * group price is null or zero.
     */
    ConstraintLayout three_box;
    ConstraintLayout six_box;
    private TextView tv_education_background;
    private TextView tv_school;
    NetworkImageIndicatorView home_banner;
    TextView no_data;
    TextView teacher_name;
    TextView year_sum;

    TextView teacher_data_experience;

    ConstraintLayout teacher_ex_layout;
    ConstraintLayout teacher_ex_layout2;
    View teacher_ex_line;

    TextView money;

    /**
     * Favourite button. Its click handler is replaced by each call to initCollectionBtn, and
     * onCreate hides it for users who are not parents.
     */
    LinearLayout do_collect;

    ListView comment_list;
    TextView three_money;
    TextView six_money;

    //返回
    Button back_image;
    //分享
    Button enjoy;

    TextView teacher_certificate_text;
    ImageView teacher_certificate_image;
    TextView collect_text;

    //购买 一对一费用
    TextView do_buy;
    //查看所有评论
    Button find_all;
    //联系老师
    Button contact_teacher;

    TextView one_to_one;
    TextView three_people;
    TextView six_people;

    public PhoneScreenUtils phoneScreenUtils;

    ImageView collectionImage;


    /**
     * Review adapter shared by onCreate, which creates it empty, and initCommentListView, which
     * fills it.
     */
    private CommentAdapter commentAdapter;
    /**
     * Teacher loaded by initData; it stays null until a detail request succeeds, so click handlers
     * set in onCreate check it before use.
     */
    private Teacher teacher;
    private TextView tv_teacher_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_teacher_detail, null);
        setContentView(view);
        // The detail request starts before the view lookups below, so its success path relies on
        // them being finished before it runs.
        initData();

        // Status bar colouring needs API 21 or later; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Set the status bar color to the app color.
            window.setStatusBarColor(getResources().getColor(R.color.app_color_blue));
        }

        three_box = findViewById(R.id.three_box);
        six_box = findViewById(R.id.six_box);

        tv_teacher_type = findViewById(R.id.tv_teacher_type);

        tv_education_background = findViewById(R.id.tv_education_background);

        tv_school = findViewById(R.id.tv_school);

        home_banner = findViewById(R.id.home_banner);

        no_data = findViewById(R.id.no_data);
        // Text sizes come from phoneScreenUtils so they follow the device screen; the normal size
        // is used for body text and the big size for prices and headings.
        no_data.setTextSize(phoneScreenUtils.getNormalTextSize());

        teacher_name = findViewById(R.id.teacher_name);
        year_sum = findViewById(R.id.year_sum);

        teacher_data_experience = findViewById(R.id.teacher_data_experience);
        teacher_data_experience.setTextSize(phoneScreenUtils.getNormalTextSize());

        teacher_ex_layout = findViewById(R.id.teacher_ex_layout);
        teacher_ex_layout2 = findViewById(R.id.teacher_ex_layout2);

        teacher_ex_line = findViewById(R.id.teacher_ex_line);
        money = findViewById(R.id.money);
        do_collect = findViewById(R.id.do_collect);

        comment_list = findViewById(R.id.comment_list);
        three_money = findViewById(R.id.three_money);
        six_money = findViewById(R.id.six_money);

        back_image = findViewById(R.id.back_image);
        enjoy = findViewById(R.id.enjoy);
        teacher_certificate_text = findViewById(R.id.textView35);
        teacher_certificate_image = findViewById(R.id.imageView9);

        collect_text = findViewById(R.id.collect_text);
        collect_text.setTextSize(phoneScreenUtils.getNormalTextSize());

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, do_collect, 200, null);


        // Back and share buttons are squared to 102 design units, converted to pixels by getScale.
        back_image.getLayoutParams().width = phoneScreenUtils.getScale(102);
        back_image.getLayoutParams().height = phoneScreenUtils.getScale(102);

        enjoy.getLayoutParams().width = phoneScreenUtils.getScale(102);
        enjoy.getLayoutParams().height = phoneScreenUtils.getScale(102);

        six_money.setTextSize(phoneScreenUtils.getBigTextSize());

        do_buy = findViewById(R.id.do_buy);

        contact_teacher = findViewById(R.id.button11);
        collectionImage = findViewById(R.id.button10);

        do_buy.setTextSize(phoneScreenUtils.getBigTextSize());
        // Booking a one-to-one lesson needs a login and a loaded teacher; it passes the teacher id
        // and order type ONE, while the group price buttons pass THREE or SIX to another screen.
        do_buy.setOnClickListener(view1 -> {
            if (Utils.checkLogin(this) && teacher != null) {
                Intent intent = new Intent(this, OrderSubjectActivity.class);

                intent.putExtra("teacher_id", teacher.getTeacherId());
                intent.putExtra("order_type", "ONE");
                startActivity(intent);
            }
        });

        find_all = findViewById(R.id.find_all);

        // The favourite button is hidden only when the stored user has no parents id and the
        // stored identity is not parents; otherwise it stays visible.
        new ApplicationLocalDataSource().getUser().subscribe(users -> {
            if (users.getParentsId() == null && !new BasicsUserLocalDataSource().getIdentity().equals("parents")){
                do_collect.setVisibility(View.GONE);
            }
        });

        one_to_one = findViewById(R.id.one_to_one);
        one_to_one.setTextSize(phoneScreenUtils.getBigTextSize());
        three_people = findViewById(R.id.three_people);
        three_people.setTextSize(phoneScreenUtils.getBigTextSize());
        six_people = findViewById(R.id.six_people);
        six_people.setTextSize(phoneScreenUtils.getBigTextSize());
        three_money.setTextSize(phoneScreenUtils.getBigTextSize());

        // The banner is sized to 1080 by 710 design units, so it keeps that aspect ratio on any
        // screen width.
        home_banner.getLayoutParams().width = phoneScreenUtils.getScale(1080);
        home_banner.getLayoutParams().height = phoneScreenUtils.getScale(710);

        home_banner.setPadding(phoneScreenUtils.getScale(0), phoneScreenUtils.getScale(0), phoneScreenUtils.getScale(0), phoneScreenUtils.getScale(0));

        // The adapter is created here and only filled later, when initCommentListView receives the
        // order records.
        commentAdapter = new CommentAdapter(this, phoneScreenUtils, true);
        back_image.setOnClickListener(v -> {
            finish();
        });
        // Sharing does nothing until the teacher has loaded, since the description is built from
        // the teacher's seniority and course count.
        enjoy.setOnClickListener(v -> {
            if (teacher != null) {
                String discreption = "教龄" + teacher.getTeacherData().getTeacherDataSeniority()
                        + "年 已授" + teacher.getSumCourse() + "课"
                        + "\n我们提供专业的上门一对一和拼班家教服务，是请家教做家教的专业平台";
                Utils.share(this, CompanyNetworkManager.getImageUrl(teacher.getTeacherAvatar()), "示例家教分享" + teacher.getTeacherData().getTeacherDataNickname(),
                        discreption, "https://download.example/education/download");
            }
        });
    }

    /**
     * Sets the favourite click handler for the current state, where isPress true means the teacher
     * is already a favourite. With no stored token, a click only runs the login check. With a
     * token but no parents id, no handler is set. Otherwise a click deletes or inserts the
     * collection record. On a zero result it updates the icon and label, then calls itself with
     * the opposite flag, so the next click reverses the action. For example, adding a favourite
     * re-enters with true, and the following click removes it.
     */
    private void initCollectionBtn(boolean isPress) {

        if (Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getToken())) {
            do_collect.setOnClickListener((v) -> {
                Utils.checkLogin(this);
            });
        } else {
            new ApplicationLocalDataSource().getUser().subscribe(users -> {
                if (users.getParentsId() != null) {

                    // The record captures the parents id and teacher id once, when the handler is
                    // built, and every later click reuses them.
                    CollectionRecord collectionRecord = new CollectionRecord();

                    collectionRecord.setParentsId(users.getParentsId());
                    collectionRecord.setTeacherId(teacher.getTeacherId());

                    do_collect.setOnClickListener((v) -> {

                        // Identity is read again at click time. A logged-in user with a parents id
                        // but another identity only gets a toast.
                        if ("parents".equals(new BasicsUserLocalDataSource().getIdentity())) {

                            if (isPress) {
                                //取消收藏
                                CollectionRecordApiRemoteDataSource.getInstance().deleteCollection(
                                        collectionRecord.getTeacherId(), collectionRecord.getParentsId()).subscribe(result -> {
                                    // A result of 0 means success; any other code is turned into a
                                    // message by ErrorCodeUtils and the state is left unchanged.
                                    if (result.getResult() == 0) {
                                        MainApplication.showToast("取消收藏成功");
                                        collectionImage.setImageDrawable(getDrawable(R.drawable.teacher_detail_shou));
                                        collect_text.setText("收藏");
                                        initCollectionBtn(false);
                                    } else {
                                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                                    }
                                }, e -> {
                                    e.printStackTrace();
                                    // Only an error whose message equals the no-network text gets
                                    // that text as a toast; every other failure gets a generic
                                    // one.
                                    if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                                        MainApplication.showToast("无网络,请检查网络");
                                    } else {
                                        MainApplication.showToast("加载失败");
                                    }
                                });

                            } else {
                                //添加收藏
                                CollectionRecordApiRemoteDataSource.getInstance().insert(collectionRecord).subscribe(result -> {
                                    if (result.getResult() == 0) {
                                        MainApplication.showToast("添加收藏成功");
                                        collectionImage.setImageDrawable(getDrawable(R.drawable.collected_pic));
                                        collect_text.setText("已收藏");
                                        initCollectionBtn(true);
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
                        } else {
                            MainApplication.showToast("您是老师，不可收藏");
                        }
                    });

                }
            }, e -> {
                e.printStackTrace();
            });
        }
    }

    /**
     * Fills the screen from the loaded teacher and must run only after teacher is set. It also
     * sets the handlers that need teacher data: contact, all reviews, and the two group prices.
     */
    private void initViewData() {
        home_banner.setupLayoutByImageUrl(teacher.getTeacherData().getTeacherDataPictureList());
        // Certificate views are made visible only when the certification list is non-empty;
        // otherwise they keep their layout visibility.
        if (teacher.getTeacherData().getTeacherDataTeacherCertificationList() != null &&
                teacher.getTeacherData().getTeacherDataTeacherCertificationList().size() > 0) {
            teacher_certificate_text.setVisibility(View.VISIBLE);
            teacher_certificate_image.setVisibility(View.VISIBLE);
        }

        // Chat partners are keyed by the teacher mobile plus the suffix teacher. A cached EaseUser
        // opens the chat at once. Otherwise the profile is fetched by phone, cached in UserUtils
        // and stored as JSON, so the next click takes the cached path.
        contact_teacher.setOnClickListener(v -> {
            if (Utils.checkLogin(this)) {
                // An empty mobile cannot form a chat id, so the contact attempt stops with a
                // failure toast.
                if (Strings.isNullOrEmpty(teacher.getMobile())) {
                    MainApplication.showToast("联系失败");
                    return;
                }
                String userId = teacher.getMobile() + "teacher";
                EaseUser easeUser = UserUtils.getEaseUser(userId);
                if (easeUser == null) {
                    // substring(0, 11) cuts the suffix off again. For an 11-character mobile such
                    // as 12345678901, the id 12345678901teacher gives back 12345678901.
                    UserApiRemoteDataSource.getInstance().getByPhone(userId.substring(0, 11)).subscribe(result -> {
                        EaseUser easeUser1;
                        if (userId.contains("teacher")) {
                            easeUser1 = new EaseUser(result.getData().getTeacher().getTeacherData().getTeacherDataNickname());
                            easeUser1.setAvatar(CompanyNetworkManager.getImageUrl(result.getData().getTeacher().getTeacherAvatar()));
                            easeUser1.setId(userId);
                            UserUtils.setUserMap(userId, easeUser1);
                        } else {
                            easeUser1 = new EaseUser(result.getData().getParents().getParentsNickname());
                            easeUser1.setAvatar(CompanyNetworkManager.getImageUrl(result.getData().getParents().getParentsAvatar()));
                            easeUser1.setId(userId);
                            UserUtils.setUserMap(userId, easeUser1);
                        }
                        // Persisting the user as JSON in the long-text store keeps the name and
                        // avatar available to other screens after this call.
                        MainApplication.getLongTextStringDao().save(userId, GsonUtils.toJson(easeUser1));
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("userId", teacher.getMobile() + "teacher");
                        startActivity(intent);

                    }, e -> {
                        if ("无网络,请检查网络".equals(e.getMessage())) {
                            MainApplication.showToast("无网络,请检查网络");
                        } else {
                            MainApplication.showToast("获取失败");
                        }
                    });
                } else {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", teacher.getMobile() + "teacher");
                    startActivity(intent);
                }

            }
        });

        find_all.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommentListActivity.class);
            intent.putExtra("id", teacher.getTeacherId());

            startActivity(intent);
        });

        // The banner is shown and started only after its pictures are set above.
        home_banner.show();
        home_banner.start();

        teacher_name.setText(teacher.getTeacherData().getTeacherDataNickname());

        // The classify value Incumbency picks the first label; any other value picks the second.
        tv_teacher_type.setText(teacher.getTeacherData().getTeacherDataClassify().equals("Incumbency") ? "自由老师" : "在读学生");


        tv_education_background.setText(teacher.getTeacherData().getEducationalBackground());

        tv_school.setText(teacher.getTeacherData().getSchool());

        teacher_name.setTextSize(phoneScreenUtils.getBigTextSize());
        String genderText = "";
        // A null gender leaves the prefix empty; otherwise it is male when it equals
        // Constants.MALE and female in every other case.
        if (teacher.getTeacherData().getTeacherGender() != null) {
            if (teacher.getTeacherData().getTeacherGender() == Constants.MALE) {
                genderText = "男老师  ";
            } else {
                genderText = "女老师  ";
            }
        }
        year_sum.setText(genderText + "教龄" + teacher.getTeacherData().getTeacherDataSeniority() + "年  已授" + teacher.getSumCourse() + "课  "
                + teacher.getTeacherData().getGradeScopeName());

        year_sum.setTextSize(phoneScreenUtils.getNormalTextSize());
        // Prices are stored in thousandths and shown as whole units with integer division, so
        // 150000 shows as ￥150起 and 150999 also shows as ￥150起.
        money.setText("￥" + teacher.getTeacherData().getTeacherDataHourPrice().intValue() / 1000 + "起");
        money.setTextSize(phoneScreenUtils.getBigTextSize());
        // Without experience text, the divider and both experience layouts are removed. Otherwise
        // the text gets a leading indent of spaces.
        if (Strings.isNullOrEmpty(teacher.getTeacherData().getTeacherDataExperience())) {
            teacher_ex_line.setVisibility(View.GONE);
            teacher_ex_layout.setVisibility(View.GONE);
            teacher_ex_layout2.setVisibility(View.GONE);
        } else {
            teacher_data_experience.setText("        " + teacher.getTeacherData().getTeacherDataExperience());
        }

        // A null or zero three-group price hides the whole three box, so no order button is set
        // for it.
        if (teacher.getTeacherData().getTeacherDataThreeGroupHourPrice() != null && teacher.getTeacherData().getTeacherDataThreeGroupHourPrice().intValue() != 0) {
            three_money.setText("￥" + teacher.getTeacherData().getTeacherDataThreeGroupHourPrice().intValue() / 1000 + "起 >");
            three_money.setOnClickListener(view1 -> {
                if (Utils.checkLogin(this) && teacher != null) {
                    Intent intent = new Intent(this, ToGroupActivity.class);

                    intent.putExtra("teacher_id", teacher.getTeacherId());
                    intent.putExtra("order_type", "THREE");
                    startActivity(intent);
                }
            });
        } else {
            three_box.setVisibility(View.GONE);
        }

        // A null collection flag counts as not collected, so the default icon stays and the
        // handler adds on first click.
        if (teacher.getCollection() != null && teacher.getCollection()) {
            collectionImage.setImageDrawable(getDrawable(R.drawable.collected_pic));
            collect_text.setText("已收藏");
            initCollectionBtn(true);
        } else {
            initCollectionBtn(false);
        }

        if (teacher.getTeacherData().getTeacherDataSixGroupHourPrice() != null && teacher.getTeacherData().getTeacherDataSixGroupHourPrice().intValue() != 0) {
            six_money.setText("￥" + teacher.getTeacherData().getTeacherDataSixGroupHourPrice().intValue() / 1000 + "起 >");
            six_money.setOnClickListener(view1 -> {
                if (Utils.checkLogin(this) && teacher != null) {
                    Intent intent = new Intent(this, ToGroupActivity.class);
                    intent.putExtra("teacher_id", teacher.getTeacherId());
                    intent.putExtra("order_type", "SIX");
                    startActivity(intent);
                }
            });
        } else {
            six_box.setVisibility(View.GONE);
        }

        initCommentListView(teacher.getOrderRecordList());
    }


    /**
     * Shows only reviews whose comment text is non-empty and whose comment status equals 0. An
     * empty result, including a null input list, shows the no-data text and hides the list and the
     * all-reviews button.
     */
    private void initCommentListView(List<OrderRecord> orderRecordList) {
        List<OrderRecord> orderRecords = new ArrayList<>();
        if (orderRecordList != null) {
            orderRecords = orderRecordList.stream()
                    .filter(r -> !Strings.isNullOrEmpty(r.getOrderCommentContent()))
                    .filter(r -> r.getOrderCommentStatus().equals(0))
                    .collect(Collectors.toList());
        }
        if (orderRecords.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            comment_list.setVisibility(View.GONE);
            find_all.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            comment_list.setVisibility(View.VISIBLE);
            find_all.setVisibility(View.VISIBLE);
        }
        commentAdapter.setOrderRecordList(orderRecords);
        commentAdapter.notifyDataSetChanged();

        // The adapter is attached after its data is set, so the list draws the filtered records on
        // first layout.
        comment_list.setAdapter(commentAdapter);

        // Size the list to the total height of its items
        int height = 0;
        // Each row is built and measured with an unspecified size, and the heights are summed. The
        // list is then as tall as all its rows, for example 3 rows of 200 px give 600 px, so it
        // shows every review inside the scrolling page. Divider heights are not added.
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            View listItem = commentAdapter.getView(i, null, comment_list);
            listItem.measure(0, 0);
            height += listItem.getMeasuredHeight();
        }
        comment_list.getLayoutParams().height = height;
        // The item click listener is empty, so tapping a review does nothing.
        comment_list.setOnItemClickListener((parent, view, position, id) -> {

        });
    }

    /**
     * Reads the teacher id from the id extra, defaulting to 1. It sends -1 as the parents id when
     * there is no stored token or the stored identity is not parents. Otherwise it sends the
     * stored user's parents id, which lets the server report whether this parent already
     * favourited the teacher.
     */
    private void initData() {
        int teacherId = getIntent().getIntExtra("id", 1);
        // An AtomicInteger holds the parents id because the subscribe lambda cannot reassign a
        // local variable.
        AtomicInteger parentsId = new AtomicInteger(-1);
        if (Strings.isNullOrEmpty(new BasicsUserLocalDataSource().getToken())) {
            initData(teacherId, parentsId.get());
        } else {
            new ApplicationLocalDataSource().getUser().subscribe(users -> {
                if ("parents".equals(new BasicsUserLocalDataSource().getIdentity())) {
                    parentsId.set(users.getParentsId());
                }
                initData(teacherId, parentsId.get());
            });
        }
    }

    private void initData(Integer teacherId, Integer parentsId) {
        TeacherApiRemoteDataSource.getInstance().getDetail(teacherId, parentsId).subscribe(result -> {
            // On result 0 the teacher is stored before initViewData runs, because that method and
            // the click handlers read the field.
            if (result.getResult() == 0) {
                this.teacher = result.getData();
                initViewData();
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Videos are released only when the player manager holds listeners. Any exception is
            // printed so destruction still completes.
            if (JCVideoPlayerManager.LISTENERLIST.size() > 0) {
                JCVideoPlayer.releaseAllVideos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doOnBackPressed() {

        //视频调整返回键功能
        if (JCVideoPlayerManager.getFirst() != null) {
            if (JCVideoPlayerManager.getFirst().backToOtherListener()) {
                return;
            }
        }
        super.doOnBackPressed();
    }

}
