/*
 * Shows a filterable list of teachers for one subject, with five filter headers (subject, grade,
 * price, teaching years, teacher type) and a reset label. Every filter writes into the shared
 * orderModel, and each change ends in initTeacherData, which sends orderModel to the teacher
 * service and then fills list_view or shows no_data. At start the subject id comes from the
 * launching intent, and the subject's name and the stored parent's grade are looked up remotely;
 * those two are also what reset restores. All filters open in one PopupWindow whose content
 * container popView is cleared and refilled for each filter, and a choice is applied to orderModel
 * only when that popup is dismissed.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.SubjectChooseAdapter;
import com.zensatix.education.app.adapter.SubjectMiniAdapter;
import com.zensatix.education.app.adapter.TeacherAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.education.app.source.bean.OrderModel;
import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.GradeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.GradeScopeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.SubjectApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.mobile.common.util.Strings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Filter state lives in two places: the pending choices inside the panels (yearType, priceType,
 * teacherType and the adapters' selections), and orderModel, which receives them only in each
 * popup's dismiss listener.
 */
public class SubjectListActivity extends BaseTopActivity {


    @BindView(R.id.subject_type)
    TextView subject_type;
    @BindView(R.id.grade_type)
    TextView grade_type;
    @BindView(R.id.price_type)
    TextView price_type;
    @BindView(R.id.year_type)
    TextView year_type;
    @BindView(R.id.type_type)
    TextView type_type;
    /**
     * Visible at start; showPop and initTeacherData hide it unless a popup is showing at that
     * moment.
     */
    @BindView(R.id.show_model)
    View show_model;
    private TeacherAdapter teacherAdapter;
    /**
     * The popup on screen, or the last one shown. showPop replaces it with a new window on every
     * call, so each isShowing check refers to the latest window.
     */
    private PopupWindow pop;
    /**
     * Shared content container for every popup; each filter removes the previous child and adds
     * its own grid or panel.
     */
    LinearLayout popView;
    GridView subjectList;
    ImageView back;
    private boolean isShowSub = false;
    SubjectMiniAdapter subjectMiniAdapter;
    SubjectChooseAdapter subjectChooseAdapter;
    Map<String, TextView> textViewList = new LinkedHashMap<>();
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.default_text)
    TextView default_text;
    @BindView(R.id.subject_text)
    TextView subject_text;
    @BindView(R.id.price_text)
    TextView price_text;
    @BindView(R.id.year_text)
    TextView year_text;
    @BindView(R.id.type_text)
    TextView type_text;
    @BindView(R.id.grade_text)
    TextView grade_text;

    @BindView(R.id.grade_choose)
    LinearLayout grade_choose;
    @BindView(R.id.price_choose)
    LinearLayout price_choose;
    @BindView(R.id.subject_choose)
    LinearLayout subject_choose;
    @BindView(R.id.year_choose)
    LinearLayout year_choose;
    @BindView(R.id.type_choose)
    LinearLayout type_choose;

    /**
     * Shown instead of list_view when a teacher query returns an empty list.
     */
    @BindView(R.id.no_data)
    TextView no_data;

    //等级
    private GridView grade_list;
    /**
     * Pending choices in the year, price and type panels. Each starts on its panel's first option
     * and is copied into orderModel only when that panel's popup is dismissed.
     */
    String yearType = "five";
    String priceType = "0-100";
    String teacherType = "Incumbency";
    /**
     * Selected subject id: from the launching intent's subject_id extra (0 when the extra is
     * absent), later from the subject popup.
     */
    Integer id;
    /**
     * Grade scope chosen in the grade popup; null until the first such choice, and used to
     * preselect that grade when the popup reopens.
     */
    Integer gradeId;
    /**
     * Panels inflated once in initView and added to popView again each time their filter opens.
     */
    ConstraintLayout price;
    ConstraintLayout year;
    ConstraintLayout type;
    /**
     * Query sent by initTeacherData; the filters and the reset write into it.
     */
    OrderModel orderModel;
    /**
     * Labels restored by reset: subText becomes the intent subject's name and graText the parent's
     * grade name once those lookups succeed; until then they keep these placeholders.
     */
    private String subText = "科目";
    private String graText = "年级";
    // The parent's grade scope that graText names, kept for the reset.
    private Integer graId;

    @Override
    public View initContentView() {
        // Binding against this view fills every @BindView field. initView reads those fields, so
        // it depends on this binding having happened.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_subject_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Order matters below. orderModel must exist before the grade lookup, whose callback
        // writes into it, and the subject id must be in it before the first teacher load.
        show_model.setVisibility(View.VISIBLE);
        default_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        subject_type.setTextSize(phoneScreenUtils.getMinTextSize());
        price_type.setTextSize(phoneScreenUtils.getMinTextSize());
        year_type.setTextSize(phoneScreenUtils.getMinTextSize());
        type_type.setTextSize(phoneScreenUtils.getMinTextSize());
        grade_type.setTextSize(phoneScreenUtils.getMinTextSize());
        subject_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        price_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        year_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        type_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        grade_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        teacherAdapter = new TeacherAdapter(this, phoneScreenUtils);
        hideBackView();
        addTopView();
        orderModel = new OrderModel();
        Intent intent = this.getIntent();
        // 0 when the extra is missing.
        id = intent.getIntExtra("subject_id", 0);
        // Both calls pass false. They only resolve the initial labels and the parent's grade; they
        // do not fill any popup.
        initGradeScopeData(false);
        initSubjectData(false);
        orderModel.setSubjectId(id);
        // The first load uses only the subject id. If the parent's grade resolves later,
        // initGradeData applies it and loads again.
        initTeacherData();
        initClick();
        // The adapters and grids are created here but are only filled when their popup opens.
        subjectMiniAdapter = new SubjectMiniAdapter(this, phoneScreenUtils);
        subjectChooseAdapter = new SubjectChooseAdapter(this, phoneScreenUtils);
        subjectList = new GridView(this);
        popView = new LinearLayout(this);
        grade_list = new GridView(this);
        initYearView();
        initTypeView();
        initPriceView();
    }

    /**
     * Builds the price panel: four rows that act as one radio group. Each row marks its own button
     * with the select drawable, clears the other three and stores its range key in priceType,
     * which the price popup's dismiss listener reads back.
     */
    private void initPriceView() {
        price = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.price_list, null);
        LinearLayout level1 = price.findViewById(R.id.level1);
        LinearLayout level2 = price.findViewById(R.id.level2);
        LinearLayout level3 = price.findViewById(R.id.level3);
        LinearLayout level4 = price.findViewById(R.id.level4);
        Button level1_btn = price.findViewById(R.id.level1_btn);
        Button level2_btn = price.findViewById(R.id.level2_btn);
        Button level3_btn = price.findViewById(R.id.level3_btn);
        Button level4_btn = price.findViewById(R.id.level4_btn);
        // Each radio button is forced to a getScale(48) square.
        level1_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        level1_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        level2_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        level2_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        level3_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        level3_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        level4_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        level4_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        TextView level1_text = price.findViewById(R.id.level1_text);
        TextView level2_text = price.findViewById(R.id.level2_text);
        TextView level3_text = price.findViewById(R.id.level3_text);
        TextView level4_text = price.findViewById(R.id.level4_text);
        level1_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        level2_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        level3_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        level4_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        level1.setOnClickListener(e -> {
            level1_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            level2_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level3_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level4_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            priceType = "0-100";
        });
        level2.setOnClickListener(e -> {
            level1_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level2_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            level3_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level4_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            priceType = "100-200";
        });
        level3.setOnClickListener(e -> {
            level1_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level2_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level3_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            level4_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            priceType = "200-300";
        });
        level4.setOnClickListener(e -> {
            level1_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level2_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level3_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            level4_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            priceType = "300-400";
        });
    }

    /**
     * Builds the year panel: three rows forming one radio group whose keys five, five_to_ten and
     * ten go into yearType for the year popup's dismiss listener.
     */
    private void initYearView() {
        year = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.year_list, null);
        LinearLayout five = year.findViewById(R.id.choose_five);
        LinearLayout fiveToTen = year.findViewById(R.id.choose_five_to_ten);
        LinearLayout ten = year.findViewById(R.id.choose_ten);

        TextView five_text = year.findViewById(R.id.choose_five_text);
        five_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        TextView five_to_ten_text = year.findViewById(R.id.choose_five_to_ten_text);
        five_to_ten_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        TextView ten_text = year.findViewById(R.id.choose_ten_text);
        ten_text.setTextSize(phoneScreenUtils.getSmallTextSize());

        five_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        ten_text.setTextSize(phoneScreenUtils.getSmallTextSize());



        Button five_btn = year.findViewById(R.id.choose_five_btn);
        Button five_to_ten_btn = year.findViewById(R.id.choose_five_to_ten_btn);
        Button ten_btn = year.findViewById(R.id.choose_ten_btn);

        five_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        five_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        five_to_ten_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        five_to_ten_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        ten_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        ten_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);

        five.setOnClickListener(e -> {
            five_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            five_to_ten_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            ten_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            yearType = "five";
        });
        fiveToTen.setOnClickListener(e -> {
            five_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            five_to_ten_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            ten_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            yearType = "five_to_ten";
        });
        ten.setOnClickListener(e -> {
            five_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            five_to_ten_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            ten_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            yearType = "ten";
        });
    }

    /**
     * Builds the teacher-type panel: two rows forming one radio group that store Incumbency or
     * CollegeStudent in teacherType.
     */
    private void initTypeView() {
        type = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.teacher_type, null);
        LinearLayout choose_doing = type.findViewById(R.id.choose_doing);
        LinearLayout choose_student = type.findViewById(R.id.choose_student);
        TextView choose_doing_text = type.findViewById(R.id.choose_doing_Text);
        TextView choose_student_text = type.findViewById(R.id.choose_student_Text);
        choose_doing_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        choose_student_text.setTextSize(phoneScreenUtils.getSmallTextSize());

        Button choose_doing_btn = type.findViewById(R.id.choose_doing_btn);
        Button choose_student_btn = type.findViewById(R.id.choose_student_btn);

        choose_student_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        choose_student_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        choose_doing_btn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        choose_doing_btn.getLayoutParams().width = phoneScreenUtils.getScale(48);
        choose_doing.setOnClickListener(e -> {
            choose_doing_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            choose_student_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            teacherType = "Incumbency";
        });
        choose_student.setOnClickListener(e -> {
            choose_doing_btn.setBackground(getResources().getDrawable(R.drawable.select_radio_normal, null));
            choose_student_btn.setBackground(getResources().getDrawable(R.drawable.select, null));
            teacherType = "CollegeStudent";
        });
    }

    /**
     * Fetches the grade scopes. With isShow true the scopes fill the grade popup's grid. With
     * false the list is not used, and a successful response only leads on to initGradeData. A
     * non-zero result code shows the message ErrorCodeUtils maps it to. A failed request shows its
     * own message when that message is exactly the no-network text, and a generic load-failure
     * toast otherwise.
     */
    private void initGradeScopeData(boolean isShow) {
        // A fresh adapter on every call; the grade popup's dismiss listener reads the selection
        // from whichever adapter this field holds at that time.
        subjectChooseAdapter = new SubjectChooseAdapter(this, phoneScreenUtils);
        GradeScopeApiRemoteDataSource.getInstance().getGradeScopeList()
                .subscribe(result -> {
                    if (result.getResult() == 0) {
                        if (isShow) {
                            initGradeListView(result.getData());
                        } else {
                            initGradeData();
                        }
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
     * The grade is pre-filled only when the stored user has parents with a non-empty parentsGrade.
     * The grade whose gradeName equals it supplies its gradeScopeId as the order's grade id and
     * its scopeName as the label. The teacher list is then reloaded with that grade applied. A
     * name that matches no grade leaves the list as it is.
     */
    private void initGradeData() {
        new ApplicationLocalDataSource().getUser().subscribe(users->{
            if (users.getParents() != null && !Strings.isNullOrEmpty(users.getParents().getParentsGrade())) {
                GradeApiRemoteDataSource.getInstance().getGradeList()
                        .subscribe(result -> {
                            if (result.getResult() != 0) {
                                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                                return;
                            }
                            // The name match uses exact equals, and findFirst keeps the first of
                            // several grades that share the name.
                            Grade grade = result.getData().stream().filter(f -> f.getGradeName().equals(users.getParents().getParentsGrade())).findFirst().orElse(null);
                            if (grade == null)
                                return;
                            // graId is also what the reset puts back into orderModel.
                            graId = grade.getGradeScopeId();
                            orderModel.setGradeId(graId);
                            graText = grade.getScopeName();
                            grade_text.setText(graText);
                            initTeacherData();
                        }, e -> {
                            e.printStackTrace();
                            if (Objects.equals(e.getMessage(), "无网络,请检查网络")) {
                                MainApplication.showToast("无网络,请检查网络");
                            } else {
                                MainApplication.showToast("加载失败");
                            }
                        });


            }
        });

    }


    /**
     * Fills the three-column grade grid and sizes it to whole rows of getScale(145). For example,
     * 7 scopes give 7 / 3 = 2 with remainder 1, so 3 rows and a height of getScale(435); 6 scopes
     * give exactly 2 rows, getScale(290).
     */
    private void initGradeListView(List<GradeScope> data) {
        subjectChooseAdapter.setSubjectsList(data);
        subjectChooseAdapter.notifyDataSetChanged();
        grade_list.setAdapter(subjectChooseAdapter);
        grade_list.setNumColumns(3);
        grade_list.getLayoutParams().width = phoneScreenUtils.getScale(1080);
        // Preselects the grade chosen last time; on the first opening this code marks nothing.
        if (gradeId != null) {
            subjectChooseAdapter.setSelect(gradeId);
        }
        if (data.size() % 3 == 0) {
            //整除
            grade_list.getLayoutParams().height = phoneScreenUtils.getScale(145 * (data.size() / 3));
        } else {
            //不整除
            grade_list.getLayoutParams().height = phoneScreenUtils.getScale(145 * ((data.size() / 3) + 1));
        }

    }

    /**
     * Fetches all subjects behind tipDialog, which is dismissed on success, on an error code and
     * on failure alike. isShow true fills the subject popup's grid; false only looks up the name
     * of subject id for subject_text and subText.
     */
    private void initSubjectData(boolean isShow) {

        tipDialog.show();
        SubjectApiRemoteDataSource.getInstance().getSubjectList()
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {

                        if (isShow) {
                            initListView(result.getData());
                        } else {
                            // equals compares the Integer ids by value. When no subject matches, a
                            // fresh Subjects supplies the name, so the stream does not throw.
                            subText = result.getData().stream().filter(s -> s.getSubjectId().equals(id)).findFirst().orElse(new Subjects()).getSubjectName();
                            subject_text.setText(subText);
                        }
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

    /**
     * Fills the four-column subject grid, marks subject id as selected and sizes the grid to whole
     * rows of getScale(145). For example, 9 subjects give 9 / 4 = 2 with remainder 1, so 3 rows
     * and getScale(435); 8 give 2 rows, getScale(290).
     */
    private void initListView(List<Subjects> data) {
        subjectMiniAdapter.setSubjectsList(data);
        subjectMiniAdapter.notifyDataSetChanged();
        subjectList.setAdapter(subjectMiniAdapter);

        subjectMiniAdapter.setSelect(id);
        subjectList.setNumColumns(4);
        subjectList.getLayoutParams().width = phoneScreenUtils.getScale(1080);

        if (data.size() % 4 == 0) {
            //整除
            subjectList.getLayoutParams().height = phoneScreenUtils.getScale(145 * (data.size() / 4));
        } else {
            //不整除
            subjectList.getLayoutParams().height = phoneScreenUtils.getScale(145 * ((data.size() / 4) + 1));
        }


    }


    /**
     * Creates a new popup around popView on each call, getScale(1080) wide and getScale(480) tall,
     * and shows it at the top of the decor view, shifted down by getScale(350).
     */
    private void showPop() {
        pop = new PopupWindow(popView, phoneScreenUtils.getScale(1080), phoneScreenUtils.getScale(480));
        // A background drawable lets setOutsideTouchable dismiss the popup on outside taps on
        // older platform versions, and dismissal is where every filter applies its choice.
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pop.setOutsideTouchable(true);
        if (pop.isShowing()) {
            show_model.setVisibility(View.VISIBLE);
        } else {
            show_model.setVisibility(View.GONE);
        }
        this.getWindow().getAttributes();
        pop.setAnimationStyle(R.style.main_menu_photo_anim);  //设置加载动画

        pop.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, phoneScreenUtils.getScale(350));
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return null;
    }


    private void initClick() {
        // Reset builds a new OrderModel that carries only the subject id from the launching
        // intent and the parent's grade scope when one was resolved. The labels go back to the
        // initially resolved subject and grade names and the placeholders. priceType, yearType,
        // teacherType and gradeId are left as they were, so reopening a popup still shows the
        // previous choice.
        default_text.setOnClickListener(e -> {
            orderModel = new OrderModel();
            Intent intent = this.getIntent();
            id = intent.getIntExtra("subject_id", 0);
            orderModel.setSubjectId(id);
            orderModel.setGradeId(graId);
            subject_text.setText(subText);
            year_text.setText("教学经验");
            grade_text.setText(graText);
            price_text.setText("价格范围");
            type_text.setText("老师类型");
            initTeacherData();
        });
        // Each filter header acts as a toggle. If a popup is showing, only the arrow goes back to
        // ▼. Otherwise the arrow turns ▲, popView gets this filter's content, a new popup opens,
        // and its dismiss listener applies the choice and reloads the teachers.
        subject_choose.setOnClickListener(e -> {

            popView.removeAllViews();
            if (pop != null && pop.isShowing()) {

                subject_type.setText("▼");
                subject_type.setTextColor(getResources().getColor(R.color.black));
            } else {
                subject_type.setText("▲");
                subject_type.setTextColor(getResources().getColor(R.color.defalt_color));
                // The request starts before the grid is added; initListView fills and sizes the
                // grid from the response.
                initSubjectData(true);
                popView.addView(subjectList);

                showPop();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popView.removeAllViews();
                        subject_type.setText("▼");
                        subject_type.setTextColor(getResources().getColor(R.color.black));
                        // The adapter's selection becomes both the query's subject and id, so
                        // initListView preselects it the next time the popup opens.
                        orderModel.setSubjectId(subjectMiniAdapter.getSelectIndex());
                        id = subjectMiniAdapter.getSelectIndex();
                        subject_text.setText(subjectMiniAdapter.getName(id));
                        //数据获取
                        initTeacherData();
                    }
                });


            }
        });
        price_choose.setOnClickListener(e -> {
            popView.removeAllViews();
            if (pop != null && pop.isShowing()) {
                price_type.setText("▼");
                price_type.setTextColor(getResources().getColor(R.color.black));
            } else {
                price_type.setText("▲");
                price_type.setTextColor(getResources().getColor(R.color.defalt_color));
                popView.addView(price);

                showPop();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popView.removeAllViews();
                        price_type.setText("▼");
                        price_type.setTextColor(getResources().getColor(R.color.black));
                        // priceType starts as 0-100 and the panel only ever assigns literals, so
                        // dismissing without a tap applies the first range.
                        if (priceType != null) {
                            // Each key maps to stored bounds a thousand times its label values:
                            // 0-100 gives 0 to 100000, 100-200 gives 100000 to 200000, 200-300
                            // gives 200000 to 300000, and any other key, which from the panel can
                            // only be 300-400, gives 300000 to 400000.
                            if (priceType.equals("0-100")) {
                                orderModel.setStartPrice(0d);
                                orderModel.setEndPrice(100000d);
                                price_text.setText("0-100元");
                            } else if (priceType.equals("100-200")) {
                                orderModel.setStartPrice(100000d);
                                orderModel.setEndPrice(200000d);
                                price_text.setText("100-200元");
                            } else if (priceType.equals("200-300")) {
                                orderModel.setStartPrice(200000d);
                                orderModel.setEndPrice(300000d);
                                price_text.setText("200-300元");
                            } else {
                                orderModel.setStartPrice(300000d);
                                orderModel.setEndPrice(400000d);
                                price_text.setText("300-400元");
                            }
                            //数据获取
                            initTeacherData();
                        }
                    }
                });


            }
        });
        year_choose.setOnClickListener(e -> {
            popView.removeAllViews();
            if (pop != null && pop.isShowing()) {
                year_type.setText("▼");
                year_type.setTextColor(getResources().getColor(R.color.black));
            } else {
                year_type.setText("▲");
                year_type.setTextColor(getResources().getColor(R.color.defalt_color));
                popView.addView(year);

                showPop();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popView.removeAllViews();
                        year_type.setText("▼");
                        year_type.setTextColor(getResources().getColor(R.color.black));
                        if (yearType != null) {
                            // five maps to 0 to 5 years and five_to_ten to 5 to 10; anything else,
                            // which from the panel can only be ten, maps to 10 up to 9999.
                            if (yearType.equals("five")) {
                                orderModel.setStartYear(0);
                                orderModel.setEndYear(5);
                                year_text.setText("5年以下");
                            } else if (yearType.equals("five_to_ten")) {
                                orderModel.setStartYear(5);
                                orderModel.setEndYear(10);
                                year_text.setText("5-10年");
                            } else {
                                orderModel.setStartYear(10);
                                orderModel.setEndYear(9999);
                                year_text.setText("10年以上");
                            }
                            //数据获取
                            initTeacherData();
                        }
                    }
                });

            }
        });
        type_choose.setOnClickListener(e -> {
            popView.removeAllViews();
            if (pop != null && pop.isShowing()) {
                type_type.setText("▼");
                type_type.setTextColor(getResources().getColor(R.color.black));
            } else {
                type_type.setText("▲");
                type_type.setTextColor(getResources().getColor(R.color.defalt_color));
                popView.addView(type);

                showPop();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popView.removeAllViews();
                        type_type.setText("▼");
                        type_type.setTextColor(getResources().getColor(R.color.black));

                        // teacherType is stored as it is. Incumbency selects the first label, and
                        // every other value selects the second.
                        orderModel.setTeacherType(teacherType);
                        if (teacherType.equals("Incumbency")) {
                            type_text.setText("自由老师");
                        } else {
                            type_text.setText("在读学生");
                        }
                        //数据获取
                        initTeacherData();
                    }
                });

            }
        });
        grade_choose.setOnClickListener(e -> {
            // popView is cleared here only in the closing branch. When the popup opens, the
            // previous popup's dismiss listener has already emptied popView.
            if (pop != null && pop.isShowing()) {
                popView.removeAllViews();
                grade_type.setText("▼");
                grade_type.setTextColor(getResources().getColor(R.color.black));
            } else {
                grade_type.setText("▲");
                grade_type.setTextColor(getResources().getColor(R.color.defalt_color));
                //数据获取

                initGradeScopeData(true);
                popView.addView(grade_list);

                showPop();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popView.removeAllViews();
                        grade_type.setText("▼");
                        grade_type.setTextColor(getResources().getColor(R.color.black));
                        // The selection comes from the adapter that the latest initGradeScopeData
                        // call created. It becomes the query's grade and also gradeId, which
                        // preselects it next time.
                        orderModel.setGradeId(subjectChooseAdapter.getSelect());
                        gradeId = subjectChooseAdapter.getSelect();
                        System.out.println(subjectChooseAdapter.getName(gradeId));
                        grade_text.setText(subjectChooseAdapter.getName(gradeId));
                        initTeacherData();
                    }
                });

            }
        });
    }

    /**
     * Builds the header: a back icon that finishes this screen and a wide search button that opens
     * SearchActivity, with every size taken from getScale. The header is handed to showLeftView
     * with R.id.top_view.
     */
    private void addTopView() {
        LinearLayout top = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.subject_search_top, null);
        TextView textView = top.findViewById(R.id.search_text);
        ImageView searchBtn = top.findViewById(R.id.search_btn);
        textView.setTextSize(phoneScreenUtils.getNormalTextSize());
        back = top.findViewById(R.id.back);
        back.getLayoutParams().height = phoneScreenUtils.getScale(70);
        back.getLayoutParams().width = phoneScreenUtils.getScale(70);
        back.setOnClickListener(e -> {
            this.finish();
        });
        Button button = top.findViewById(R.id.to_search);
        button.getLayoutParams().width = phoneScreenUtils.getScale(840);
        button.getLayoutParams().height = phoneScreenUtils.getScale(110);
        searchBtn.getLayoutParams().width = phoneScreenUtils.getScale(46);
        searchBtn.getLayoutParams().height = phoneScreenUtils.getScale(48);
        button.setOnClickListener(e -> {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        });
        showLeftView(top, R.id.top_view);
    }

    /**
     * Sends the current orderModel to the teacher service and shows the result; every filter
     * change, the reset and the initial grade lookup end here. A non-zero result or a failed
     * request gives the same toasts as the other requests and leaves the list as it was.
     */
    final void initTeacherData() {
        if (pop != null && pop.isShowing()) {
            show_model.setVisibility(View.VISIBLE);
        } else {
            show_model.setVisibility(View.GONE);
        }
        TeacherApiRemoteDataSource.getInstance().getByOrderList(orderModel)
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


    private void initTeacherListView(List<Teacher> data) {
        // An empty list hides list_view and shows no_data. Otherwise the adapter gets the new list
        // and is set on the list again.
        if (data.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            teacherAdapter.setTeacherList(data);
            teacherAdapter.notifyDataSetChanged();
            list_view.setAdapter(teacherAdapter);

            // The listener captures this call's data, so position indexes the list now in the
            // adapter, and the chosen teacherId goes to TeacherDetailActivity as the id extra.
            list_view.setOnItemClickListener((adapterView, view, position, l) -> {
                Intent intent = new Intent(this, TeacherDetailActivity.class);
                intent.putExtra("id", data.get(position).getTeacherId());
                startActivity(intent);
            });
        }

    }

}
