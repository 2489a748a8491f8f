/*
 * Builds a teacher-search screen: server settings pick which filter sections (subject, teacher
 * type, grade, weekday, price range, years of experience) are shown, and remote lists fill the
 * subject grid, grade-scope grid and weekday buttons. initContentView binds the views first;
 * initView then sets text sizes, starts every load through initAllView and subscribes to RxBus,
 * which can redo the section visibility or the grade preselection. On submit, each visible
 * section's input is checked and copied into one shared OrderModel, hidden sections are nulled,
 * and the model is saved locally before OrderTeacherListActivity starts. close disposes the bus
 * subscription and all tracked requests.
 */
package com.zensatix.education.app.fragment.appointment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.OrderTeacherListActivity;
import com.zensatix.education.app.adapter.SubjectChooseAdapter;
import com.zensatix.education.app.adapter.SubjectMiniAdapter;
import com.zensatix.education.app.base.BaseTopFragment;
import com.zensatix.education.app.source.bean.Data;
import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.education.app.source.bean.OrderModel;
import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.education.app.source.bean.Week;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.AppointmentDataSource;
import com.zensatix.education.app.source.remote.GradeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.GradeScopeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.SubjectApiRemoteDataSource;
import com.zensatix.education.app.source.remote.WeekApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class AppointmentTeacherFragment extends BaseTopFragment {

    @BindView(R.id.choose_doing)
    Button choose_doing;
    @BindView(R.id.choose_student)
    Button choose_student;
    @BindView(R.id.price_view)
    ConstraintLayout price_view;
    @BindView(R.id.week_items)
    QMUIFloatLayout week_items;
    @BindView(R.id.textView12)
    TextView textView12;
    @BindView(R.id.textView19)
    TextView textView19;
    @BindView(R.id.textView21)
    TextView textView21;
    @BindView(R.id.subject_text)
    TextView subject_text;
    @BindView(R.id.subject_text_1)
    TextView subject_text_1;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.grade_price_text)
    TextView grade_price_text;
    @BindView(R.id.grade_price_text_1)
    TextView grade_price_text_1;
    @BindView(R.id.subject_yu_list)
    GridView subject_yu_list;
    @BindView(R.id.grade_yu_list)
    GridView grade_yu_list;
    @BindView(R.id.week_view)
    ConstraintLayout week_view;
    @BindView(R.id.grade_view)
    ConstraintLayout grade_view;
    @BindView(R.id.type_view)
    ConstraintLayout type_view;
    @BindView(R.id.subject_view)
    ConstraintLayout subject_view;
    @BindView(R.id.start_price)
    EditText start_price;
    @BindView(R.id.end_price)
    EditText end_price;
    @BindView(R.id.price_text)
    TextView price_text;
    @BindView(R.id.time_text)
    TextView time_text;
    @BindView(R.id.submit_btn)
    Button submit_btn;
    @BindView(R.id.student_text)
    TextView student_text;
    @BindView(R.id.doing_text)
    TextView doing_text;
    @BindView(R.id.textView28)
    TextView textView28;
    @BindView(R.id.year_view)
    ConstraintLayout year_view;
    @BindView(R.id.start_year)
    EditText start_year;
    @BindView(R.id.end_year)
    EditText end_year;
    /**
     * Subject grid adapter, created in initSubjectData; submit reads its getSelectIndex() as the
     * subject id.
     */
    private SubjectMiniAdapter subjectMiniAdapter;

    /**
     * Grade-scope grid adapter. It is created synchronously in initGradeScopeData, before
     * initRxEvent subscribes, so the update_view_grade handler never finds it null.
     */
    private SubjectChooseAdapter subjectChooseAdapter;

    /**
     * Weekday entries toggled by the buttons from getButtonItem. Submit hands this same list to
     * the order model, and an empty list blocks submit while the weekday section is visible.
     */
    private List<Data> weekList = new LinkedList<>();

    /**
     * Starts as the value that choose_doing sets; the two type buttons overwrite it, and submit
     * sends it only while type_view is visible.
     */
    private String teacherType = "Incumbency";

    /**
     * Becomes true only at the end of initView, so update_view_appointment_teacher events redo the
     * section visibility only after the first setup.
     */
    private boolean isGetData = false;

    /**
     * One instance reused by every submit, so each criterion is set to null when its section is
     * hidden or its input is empty, so that values from an earlier submit are not carried over.
     */
    private OrderModel orderModel = new OrderModel();

    private Disposable rxSubscription;

    /**
     * Collects the network subscriptions so close can cancel them all at once.
     */
    private CompositeDisposable requests = new CompositeDisposable();

    @Override
    public View initContentView() {
        // Inflated without a parent; ButterKnife fills every @BindView field from this view, so
        // initView and the loaders can only run after this returns.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_list,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public String initTitle() {
        return "预约老师";
    }

    @Override
    public boolean showLeftView() {
        return false;
    }

    @Override
    public void close() {
        // The RxBus subscription and the network requests stop reaching this fragment.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
        requests.dispose();
    }

    private void initRxEvent() {
        // Listens for RxBusEvents with tag update_view_appointment_teacher (reloads which sections
        // are shown) or update_view_grade (redoes the grade preselection from the stored user).
        // Events without a tag or with another tag are ignored.
        rxSubscription = RxBus.getInstance().toObservable(RxBusEvent.class)
                .compose(RxBus.ApplySchedulers())
                .subscribe(
                        rxBusEvent -> {
                            if (rxBusEvent.getTag() != null) {
                                if ("update_view_appointment_teacher".equals(rxBusEvent.getTag()) && isGetData) {
                                    initViewShow();
                                } else if ("update_view_grade".equals(rxBusEvent.getTag())) {
                                    initGradeData();
                                }
                            }
                        }, error -> Log.e(TAG, "error: " + error),
                        () -> Log.e(TAG, "completed!!"));
    }

    @Override
    protected void initView() {
        // Every filter section and the submit button start hidden; initViewShow shows them again
        // once the server says which are enabled.
        subject_view.setVisibility(View.GONE);
        type_view.setVisibility(View.GONE);
        grade_view.setVisibility(View.GONE);
        week_view.setVisibility(View.GONE);
        price_view.setVisibility(View.GONE);
        year_view.setVisibility(View.GONE);
        submit_btn.setVisibility(View.GONE);
        subject_text.setTextSize(phoneScreenUtils.getBigTextSize());
        subject_text_1.setTextSize(phoneScreenUtils.getSmallTextSize());
        grade_price_text.setTextSize(phoneScreenUtils.getBigTextSize());
        price_text.setTextSize(phoneScreenUtils.getBigTextSize());
        textView19.setTextSize(phoneScreenUtils.getNormalTextSize());
        textView21.setTextSize(phoneScreenUtils.getNormalTextSize());
        type.setTextSize(phoneScreenUtils.getNormalTextSize());
        grade_price_text_1.setTextSize(phoneScreenUtils.getSmallTextSize());
        textView12.setTextSize(phoneScreenUtils.getSmallTextSize());
        student_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        doing_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        time_text.setTextSize(phoneScreenUtils.getNormalTextSize());
        textView28.setTextSize(phoneScreenUtils.getNormalTextSize());
        // Order matters: initAllView creates both adapters before initRxEvent lets bus events call
        // initGradeData, and isGetData is set last.
        initAllView();
        initRxEvent();
        isGetData = true;
    }

    private void initAllView() {
        // Hides all sections, then asks the server which to show, while the subject and
        // grade-scope lists load alongside.
        initViewShow();
        initSubjectData();
        initGradeScopeData();
        // The two type buttons act as a radio pair: the tapped one gets the choose drawable, the
        // other gets the normal one, and teacherType records the choice.
        choose_doing.setOnClickListener(view -> {
            choose_doing.setBackground(getResources().getDrawable(R.drawable.choose,null));
            choose_student.setBackground(getResources().getDrawable(R.drawable.select_radio_normal,null));
            teacherType = "Incumbency";
        });
        choose_student.setOnClickListener(view -> {
            choose_student.setBackground(getResources().getDrawable(R.drawable.choose,null));
            choose_doing.setBackground(getResources().getDrawable(R.drawable.select_radio_normal,null));
            teacherType = "CollegeStudent";
        });
        // Sizes for the weekday float layout and its gaps go through phoneScreenUtils, so they
        // scale with the screen like the other views.
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, week_items,null,null, 24, 72,null,null);
        week_items.setChildHorizontalSpacing(phoneScreenUtils.getScale(46.0F));
        week_items.setChildVerticalSpacing(phoneScreenUtils.getScale(22.0F));
        tipDialog.show();
        // Loads the weekday options; result 0 builds one toggle button per day, any other result
        // shows the message ErrorCodeUtils maps it to. The loading dialog is dismissed on both
        // success and error.
        requests.add(WeekApiRemoteDataSource.getInstance().getWeekList()
                .subscribe(res -> {
                    tipDialog.dismiss();
                    if (res.getResult() == 0) {
                        initItem(res.getData());
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(res.getResult()));
                    }
                }, err -> {
                    err.printStackTrace();
                    tipDialog.dismiss();
                    // The error message is compared with the no-network text and, if equal, shown
                    // as is; any other failure gets a generic toast.
                    if ("无网络,请检查网络".equals(err.getMessage())) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("获取数据失败");
                    }
                }));
        submit_btn.setOnClickListener(view -> {
            // Nothing is collected or saved unless Utils.checkLogin passes.
            if (!Utils.checkLogin(getContext())) {
                return;
            }
            // Every criterion follows the same rule: it goes into the model only when its section
            // is visible, otherwise it is null, so the list search only gets filters the server
            // has turned on.
            if (subject_view.getVisibility() == View.VISIBLE) {
                orderModel.setSubjectId(subjectMiniAdapter.getSelectIndex());
            } else {
                orderModel.setSubjectId(null);
            }
            if (grade_view.getVisibility() == View.VISIBLE) {
                orderModel.setGradeId(subjectChooseAdapter.getSelect());
            } else {
                orderModel.setGradeId(null);
            }
            // Price is validated even when price_view is hidden. More than four characters (e.g.
            // "25000") or a value above 2000 (e.g. "2500") stops the submit with a toast. A valid
            // entry is multiplied by 1000, so "150" becomes 150000.0 and "1.5" becomes 1500.0.
            if (!Strings.isNullOrEmpty(start_price.getText().toString())) {
                if (start_price.getText().toString().length() > 4) {
                    MainApplication.showToast("课时单价不能大于2000");
                    return;
                }
                if (Double.valueOf(start_price.getText().toString()) > 2000) {
                    MainApplication.showToast("课时单价不能大于2000");
                    return;
                }
                if (price_view.getVisibility() == View.VISIBLE) {
                    orderModel.setStartPrice(Double.valueOf(start_price.getText().toString()) * 1000);
                } else {
                    orderModel.setStartPrice(null);
                }
            } else {
                orderModel.setStartPrice(null);
            }
            // Same checks and the same 1000 factor as the start price; the two ends are not
            // compared with each other.
            if (!Strings.isNullOrEmpty(end_price.getText().toString())) {
                if (end_price.getText().toString().length() > 4) {
                    MainApplication.showToast("课时单价不能大于2000");
                    return;
                }
                if (Double.valueOf(end_price.getText().toString()) > 2000) {
                    MainApplication.showToast("课时单价不能大于2000");
                    return;
                }
                if (price_view.getVisibility() == View.VISIBLE) {
                    orderModel.setEndPrice(Double.valueOf(end_price.getText().toString()) * 1000);
                } else {
                    orderModel.setEndPrice(null);
                }
            } else {
                orderModel.setEndPrice(null);
            }

            // Years are checked like prices but as whole numbers: more than three characters (e.g.
            // "1000") or a value above 100 (e.g. "150") aborts with a toast; valid values are
            // stored unscaled.
            if (!Strings.isNullOrEmpty(start_year.getText().toString())) {
                if (start_year.getText().toString().length() > 3) {
                    MainApplication.showToast("教学经验不能大于100");
                    return;
                }
                if (Integer.valueOf(start_year.getText().toString()) > 100) {
                    MainApplication.showToast("教学经验不能大于100");
                    return;
                }
                if (year_view.getVisibility() == View.VISIBLE) {
                    orderModel.setStartYear(Integer.valueOf(start_year.getText().toString()));
                } else {
                    orderModel.setStartYear(null);
                }
            } else {
                orderModel.setStartYear(null);
            }
            // Same limits as the start year, with no ordering check between start and end.
            if (!Strings.isNullOrEmpty(end_year.getText().toString())) {
                if (end_year.getText().toString().length() > 3) {
                    MainApplication.showToast("教学经验不能大于100");
                    return;
                }
                if (Integer.valueOf(end_year.getText().toString()) > 100) {
                    MainApplication.showToast("教学经验不能大于100");
                    return;
                }
                if (year_view.getVisibility() == View.VISIBLE) {
                    orderModel.setEndYear(Integer.valueOf(end_year.getText().toString()));
                } else {
                    orderModel.setEndYear(null);
                }
            } else {
                orderModel.setEndYear(null);
            }
            if (type_view.getVisibility() == View.VISIBLE) {
                orderModel.setTeacherType(teacherType);
            } else {
                orderModel.setTeacherType(null);
            }
            // The weekday list is set (or nulled) before the empty check below. A visible section
            // with no selected day then aborts, and the rejected model is not saved.
            if (week_view.getVisibility() == View.VISIBLE && weekList.size() > 0) {
                orderModel.setWeekList(weekList);
            } else {
                orderModel.setWeekList(null);
            }
            if (week_view.getVisibility() == View.VISIBLE && weekList.size() == 0) {
                MainApplication.showToast("请选择上课时间");
                return;
            }
            // The model is saved before OrderTeacherListActivity is started; this fragment passes
            // nothing else to it.
            new ApplicationLocalDataSource().saveOrderModel(orderModel);
            startActivity(new Intent(getContext(), OrderTeacherListActivity.class));
        });
    }

    private void initViewShow() {
        // Re-hiding first means a reload (from the update_view_appointment_teacher event) starts
        // from a clean state: sections missing from the server list, or not enabled there, stay
        // hidden.
        subject_view.setVisibility(View.GONE);
        type_view.setVisibility(View.GONE);
        grade_view.setVisibility(View.GONE);
        week_view.setVisibility(View.GONE);
        price_view.setVisibility(View.GONE);
        year_view.setVisibility(View.GONE);
        submit_btn.setVisibility(View.GONE);
        // Each returned item names a section by its Chinese label, and the switch maps that label
        // to its layout; labels that match no case are ignored. The submit button is shown only
        // after a result-0 response, so a failed load leaves the form without a way to submit.
        requests.add(AppointmentDataSource.getInstance().showList()
                .subscribe( res -> {
                    if (res.getResult() == 0) {
                        res.getData().forEach(item -> {
                            switch (item.getAppointmentScreeningManagementModel()) {
                                case "科目":
                                    checkView(item.getAppointmentScreeningManagementStatus(), subject_view);
                                    break;
                                case "分类":
                                    checkView(item.getAppointmentScreeningManagementStatus(), type_view);
                                    break;
                                case "年级":
                                    checkView(item.getAppointmentScreeningManagementStatus(), grade_view);
                                    break;
                                case "选择每周几上课":
                                    checkView(item.getAppointmentScreeningManagementStatus(), week_view);
                                    break;
                                case "课时单价":
                                    checkView(item.getAppointmentScreeningManagementStatus(), price_view);
                                    break;
                                case "教学经验":
                                    checkView(item.getAppointmentScreeningManagementStatus(), year_view);
                                    break;
                            }
                        });
                        submit_btn.setVisibility(View.VISIBLE);
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(res.getResult()));
                    }
                }, err -> {
                    err.printStackTrace();
                    if (Objects.equals(err.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载失败");
                    }
                }));
    }

    // status 0 means the filter is shown
    private void checkView(Integer show, ConstraintLayout view) {
        System.out.println("ck>>>>" + show);
        // Any status other than 0, for example 1, hides the section.
        if (show == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Preselects the grade scope that matches the stored user's parent grade. The grade list is
     * fetched, the first grade whose name equals getParentsGrade() is found, and its grade-scope
     * id becomes the adapter selection. With no parent, an empty grade or no match, the selection
     * is left as it is.
     */
    private void initGradeData() {
        new ApplicationLocalDataSource().getUser()
                .subscribe( users -> {
                    if (users.getParents() != null && !Strings.isNullOrEmpty(users.getParents().getParentsGrade())) {
                        requests.add(GradeApiRemoteDataSource.getInstance().getGradeList()
                                .subscribe(grades -> {
                                    Grade select = grades.getData().stream()
                                        .filter(grade -> grade.getGradeName().equals(users.getParents().getParentsGrade()))
                                        .findFirst().orElse(null);
                                    if (select != null) {
                                        subjectChooseAdapter.setSelect(select.getGradeScopeId());
                                        subjectChooseAdapter.notifyDataSetChanged();
                                    }
                                }, err -> {
                                    err.printStackTrace();
                                    if (Objects.equals(err.getMessage(), "无网络,请检查网络")) {
                                        MainApplication.showToast("无网络,请检查网络");
                                    } else {
                                        MainApplication.showToast("加载失败");
                                    }
                                }));
                    }
                });
    }

    private void initGradeScopeData() {
        // A new adapter is created on each call, and it exists before the request returns, so
        // initGradeData and submit can use it before the data arrives.
        subjectChooseAdapter = new SubjectChooseAdapter(getContext(), phoneScreenUtils);
        requests.add(GradeScopeApiRemoteDataSource.getInstance().getGradeScopeList()
                .subscribe(res -> {
                    if (res.getResult() == 0) {
                        initGradeListView(res.getData());
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(res.getResult()));
                    }
                }, err -> {
                    err.printStackTrace();
                    if (Objects.equals(err.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载失败");
                    }
                }));
    }

    /**
     * Called only after a successful grade-scope load, so initGradeData runs once the grid has
     * data to select in.
     */
    private void initGradeListView(List<GradeScope> data) {
        subjectChooseAdapter.setSubjectsList(data);
        subjectChooseAdapter.notifyDataSetChanged();
        grade_yu_list.setAdapter(subjectChooseAdapter);
        initGradeData();
        // The grid height fits a 3-column layout with 145-unit rows (40+65+40), rounding up
        // partial rows. For 6 scopes: 6*145/3 = 290. For 7 scopes: (7/3+1)*145 = 3*145 = 435. An
        // empty list gives height 0. The result is then scaled by phoneScreenUtils.
        if (data.size() % 3 == 0) {
            grade_yu_list.getLayoutParams()
                    .height = phoneScreenUtils.getScale(data.size() * (40+65+40) / 3);
        } else {
            grade_yu_list.getLayoutParams()
                    .height = phoneScreenUtils.getScale(((data.size()/3)+1)*(40+65+40));
        }
    }

    private void initSubjectData() {
        // Shows the same loading dialog that the weekday request shows and dismisses it in both
        // result paths.
        tipDialog.show();
        subjectMiniAdapter = new SubjectMiniAdapter(getContext(), phoneScreenUtils);
        requests.add(SubjectApiRemoteDataSource.getInstance().getSubjectList()
                .subscribe(res -> {
                    tipDialog.dismiss();
                    if (res.getResult() == 0) {
                        initListView(res.getData());
                    } else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(res.getResult()));
                    }
                }, err -> {
                    tipDialog.dismiss();
                    err.printStackTrace();
                    if (Objects.equals(err.getMessage(), "无网络,请检查网络")) {
                        MainApplication.showToast("无网络,请检查网络");
                    } else {
                        MainApplication.showToast("加载失败");
                    }
                }));
    }

    /**
     * Fills the subject grid and sizes it the same way as the grade grid, but with 4 columns.
     */
    private void initListView(List<Subjects> data) {
        subjectMiniAdapter.setSubjectsList(data);
        subjectMiniAdapter.notifyDataSetChanged();
        subject_yu_list.setAdapter(subjectMiniAdapter);
        // For 8 subjects: 8*145/4 = 290. For 9 subjects: (9/4+1)*145 = 3*145 = 435. The result is
        // scaled by phoneScreenUtils.
        if (data.size() % 4 == 0) {
            subject_yu_list.getLayoutParams()
                    .height = phoneScreenUtils.getScale(data.size() * (40+65+40) / 4);
        } else {
            subject_yu_list.getLayoutParams()
                    .height = phoneScreenUtils.getScale(((data.size()/4)+1)*(40+65+40));
        }
    }

    private void initItem(List<Week> data) {
        // Existing buttons are cleared so a second load does not add duplicates. A null or empty
        // list leaves the layout empty; weekList is not touched here.
        week_items.removeAllViews();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                week_items.addView(getButtonItem(data.get(i).getWeekName(), data.get(i).getWeekId()));
            }
        }
    }

    /**
     * Each weekday button keeps its selection state in its tag and adds or removes its own Data
     * entry in weekList. The full-day image in the inflated item is hidden.
     */
    private ConstraintLayout getButtonItem(String name, Integer id) {
        ConstraintLayout item = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.full_week_btn, null);
        QMUIRoundButton btn = item.findViewById(R.id.week_button);
        ImageView imageView = item.findViewById(R.id.week_full_image);
        imageView.setVisibility(View.GONE);
        // Names longer than two characters get a 240-wide button instead of 148; both are 96 high
        // in design units.
        if (name.length() > 2) {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, btn, 240, 96);
        } else {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, btn, 148, 96);
        }
        btn.setTextSize(phoneScreenUtils.getSmallTextSize());
        btn.setPadding(phoneScreenUtils.getScale(20.0F),
                phoneScreenUtils.getScale(20.0F),
                phoneScreenUtils.getScale(20.0F),
                phoneScreenUtils.getScale(20.0F));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, imageView, 140, 92, null, null, 1, -2);
        btn.setText(name);
        // tag 0 marks an unselected day
        btn.setTag(0);
        // Key is the weekday id as text and value is its name. This one Data object is what the
        // click handler adds to and removes from weekList.
        Data data = new Data();
        data.setKey(String.valueOf(id));
        data.setValue(name);
        // Tag 0 means unselected: the first tap stores the day id in the tag, switches to the
        // selected drawable and appends the Data. The next tap resets the tag to 0, restores the
        // normal drawable and removes that same Data object.
        btn.setOnClickListener(v -> {
            if (btn.getTag().equals(0)) {
                btn.setTag(id);
                btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.subject_btn_select));
                weekList.add(data);
            } else {
                btn.setTag(0);
                btn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.subject_btn_normal));
                weekList.remove(data);
            }
        });
        return item;
    }
}
