/*
 * Lets a parent book lessons with one teacher, either as a new order or by joining an existing
 * group order passed in by id, then submits the order and a payment record and opens the payment
 * screen. Loading runs as a chain of callbacks: the existing order is fetched first if an id is
 * given, then the teacher, then the remission rule for the order type. After that the weekday
 * buttons, the counter watchers and the price display are set up, and the grade or grade-scope
 * list is loaded. The teacher, groupOrder, remissionConfiguration, weekList and price fields are
 * shared across these steps, so anything that reads the teacher must run after that load succeeds.
 * Prices are kept in the server's thousandths unit and divided by 1000 for display.
 */
package com.zensatix.education.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.pay.PayActivity;
import com.zensatix.education.app.adapter.GradeChooseAdapter;
import com.zensatix.education.app.adapter.SubjectChooseAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Data;
import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.RemissionConfiguration;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.bean.UserPaymentRecord;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.bean.Week;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.local.BasicsUserLocalDataSource;
import com.zensatix.education.app.source.remote.GradeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.GradeScopeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.education.app.source.remote.RemissionConfigurationApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherApiRemoteDataSource;
import com.zensatix.education.app.source.remote.UserPaymentRecordApiRemoteDataSource;
import com.zensatix.education.app.source.remote.WeekApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Extends BaseTopActivity, which supplies phoneScreenUtils for scaled sizes and tipDialog for the
 * loading indicator used around requests.
 */
public class OrderSubjectActivity extends BaseTopActivity {

    @BindView(R.id.teacher_name)
    TextView teacher_name;
    @BindView(R.id.grade_text)
    TextView grade_text;
    @BindView(R.id.grade_list)
    GridView grade_list;
    @BindView(R.id.do_buy)
    Button do_buy;
    @BindView(R.id.teacher_detail)
    TextView teacher_detail;

    @BindView(R.id.all_hour)
    TextView all_hour;
    @BindView(R.id.time_num)
    TextView time_num;
    @BindView(R.id.time_num_detail)
    TextView time_num_detail;
    @BindView(R.id.all_price)
    TextView all_price;
    @BindView(R.id.sub_money)
    TextView sub_money;
    @BindView(R.id.teacher_head)
    CircleImageView teacher_head;
    @BindView(R.id.tv_subject_key)
    TextView tv_subject_key;
    @BindView(R.id.tv_subject_value)
    TextView tv_subject_value;
    @BindView(R.id.meter)
    AddAndSubView meter;
    @BindView(R.id.meter2)
    AddAndSubView meter2;
    @BindView(R.id.buy_num_detail2)
    TextView buy_num_detail2;
    @BindView(R.id.week_items)
    QMUIFloatLayout week_items;
    @BindView(R.id.choose_week)
    TextView choose_week;
    @BindView(R.id.choose_week_small)
    TextView choose_week_small;


    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.buy_num)
    TextView buy_num;
    @BindView(R.id.buy_num_detail)
    TextView buy_num_detail;

    @BindView(R.id.rl_subject)
    RelativeLayout rl_subject;

    @BindView(R.id.v_subject)
    View v_subject;

    @BindView(R.id.real_price)
    TextView real_price;

    @BindView(R.id.bottom_left)
    ConstraintLayout bottom_left;

    @BindView(R.id.bottom)
    LinearLayout bottom;
    /**
     * Set only when the teacher load succeeds; initGradeList, initViewData, group pricing in
     * addMoneyData, initItem, addData and toPay all dereference it.
     */
    private Teacher teacher;
    private GradeChooseAdapter gradeChooseAdapter;
    private SubjectChooseAdapter subjectChooseAdapter;
    /**
     * Hourly price in the server's thousandths unit, taken from the teacher's price field for
     * groupType or from an order's stored old price; 120000 displays as ￥120.0/时.
     */
    private double defaltPrice;
    private EditText subNum;
    private EditText timeNum;
    /**
     * Total in displayed yuan after any remission, as last computed by addMoneyData; addData
     * converts it back into the order price.
     */
    private double allPrice;
    /**
     * Discount rule for the order type; while null, addMoneyData applies no discount and the
     * no-discount note is shown.
     */
    private RemissionConfiguration remissionConfiguration;
    /**
     * The teacher's weekdays that are already full, keyed by week id as a string; contains()
     * checks it so those buttons cannot be picked.
     */
    private List<Data> fullWeekList;
    private Integer teacherId;
    /**
     * Chosen weekdays, each a Data with the week id as key and the day name as value; purchase is
     * refused while it is empty, and for an existing order it is replaced by that order's list.
     */
    private List<Data> weekList = new LinkedList<>();
    private String groupType;
    /**
     * Label in front of the total; initData switches it to the group-price label for group orders.
     */
    private String text = "总价";
    /**
     * True for every order type other than "ONE"; selects the grade list instead of the
     * grade-scope list and shows the struck-through comparison price.
     */
    private boolean isGroup = false;

    /**
     * Zero means a new order; any other value is the order being joined, which locks the form and
     * is sent back with the insert.
     */
    private int groupOrderId;
    /**
     * Starts as an empty order so the field checks in initViewData and addMoneyData run against
     * null fields until a fetched order replaces it.
     */
    private GroupOrder groupOrder = new GroupOrder();
    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_order_subject, null);
        // Every @BindView field stays null until this bind runs on the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    private String subjectName = "";
    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        do_buy.setTextSize(phoneScreenUtils.getNormalTextSize());
        teacher_name.setTextSize(phoneScreenUtils.getBigTextSize());
        teacher_detail.setTextSize(phoneScreenUtils.getNormalTextSize());
        subjectChooseAdapter = new SubjectChooseAdapter(this, phoneScreenUtils);
        gradeChooseAdapter = new GradeChooseAdapter(this, phoneScreenUtils);
        teacher_head.getLayoutParams().width = phoneScreenUtils.getScale(173);
        teacher_head.getLayoutParams().height = phoneScreenUtils.getScale(173);


        // The strike-through flag makes real_price read as a crossed-out comparison price.
        real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        real_price.setTextSize(phoneScreenUtils.getSmallTextSize());

        all_hour.setTextSize(phoneScreenUtils.getMiddleTextSize());
        all_price.setTextSize(phoneScreenUtils.getNormalTextSize());
        sub_money.setTextSize(phoneScreenUtils.getMiddleTextSize());
        choose_week.setTextSize(phoneScreenUtils.getBigTextSize());
        grade_text.setTextSize(phoneScreenUtils.getBigTextSize());
        tv_subject_key.setTextSize(phoneScreenUtils.getBigTextSize());
        tv_subject_value.setTextSize(phoneScreenUtils.getBigTextSize());
        buy_num.setTextSize(phoneScreenUtils.getBigTextSize());
        time_num.setTextSize(phoneScreenUtils.getBigTextSize());
        buy_num_detail.setTextSize(phoneScreenUtils.getSmallTextSize());
        buy_num_detail2.setTextSize(phoneScreenUtils.getSmallTextSize());
        time_num_detail.setTextSize(phoneScreenUtils.getSmallTextSize());
        choose_week_small.setTextSize(phoneScreenUtils.getNormalTextSize());
        money.setTextSize(phoneScreenUtils.getBigTextSize());
        // The duration field cannot be typed into; only the counter's own controls change it.
        meter2.getmTextView().setEnabled(false);

        bottom.setPadding(phoneScreenUtils.getScale(30),phoneScreenUtils.getScale(30),phoneScreenUtils.getScale(30),phoneScreenUtils.getScale(30));

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, bottom_left, 710, 120);
        bottom_left.setPadding(0, 0, phoneScreenUtils.getScale(20), 0);

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, all_hour, null, null, null, 10, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, do_buy, 310, 120);
        // A missing groupOrderId extra reads as 0, which selects the new-order path.
        groupOrderId = getIntent().getIntExtra("groupOrderId",0);
        GenericDraweeHierarchy draweeHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.drawable.defult_round_icon)//设置占位图
                .setFailureImage(R.drawable.defult_round_icon) //设置出错时的图片
                .build();
        teacher_head.setHierarchy(draweeHierarchy);

        if (getIntent().getStringExtra("subject") != null) {
            subjectName = getIntent().getStringExtra("subject");
        }

        // Joining an order shows the subject row and fetches the order first; its type and teacher
        // come from that order, not the intent.
        if (groupOrderId != 0) {
            rl_subject.setVisibility(View.VISIBLE);
            v_subject.setVisibility(View.VISIBLE);
            initGroupOrderData();
        } else {
            // A missing teacher_id extra falls back to 1.
            teacherId = getIntent().getIntExtra("teacher_id",1);
            // On this path the order_type extra must be present, since equals is called on it; any
            // value other than "ONE" is a group order.
            if (!getIntent().getStringExtra("order_type").equals("ONE")) {
                isGroup = true;
            }
            groupType = getIntent().getStringExtra("order_type");
            initData();
        }

        // subNum and timeNum are assigned here, after the loads are started, and setView,
        // initViewData and addMoneyData read them from those load callbacks.
        subNum = meter.getmTextView();
        // the order takes a whole number of sessions
        subNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        timeNum = meter2.getmTextView();

        // With isOrder set the button gets the disabled look and no click listener, so tapping it
        // does nothing.
        if (getIntent().getBooleanExtra("isOrder",false)) {
            do_buy.setEnabled(true);
            do_buy.setBackground(ContextCompat.getDrawable(this, R.drawable.subject_btn_disable));
        } else {
            do_buy.setOnClickListener(view -> {
                // Purchase needs a logged-in user whose stored identity is "parents"; any other
                // identity only gets a toast.
                if (Utils.checkLogin(this)) {
                    BasicsUserLocalDataSource basicsUserLocalDataSource = new BasicsUserLocalDataSource();
                    if ("parents".equals(basicsUserLocalDataSource.getIdentity())) {
                        addData();
                    } else {
                        MainApplication.showToast("您不是家长，不可购买！");
                    }
                }
            });
        }
    }

    /**
     * Fetches the order being joined, copies its type, teacher and group flag, then continues into
     * the same teacher load as a new order. A non-zero result code shows a toast and stops the
     * chain there.
     */
    private void initGroupOrderData() {
        GroupOrderApiRemoteDataSource.getInstance().get(groupOrderId).subscribe(groupOrderResult -> {
            if (groupOrderResult.getResult() == 0) {
                groupOrder =  groupOrderResult.getData();
                groupType = groupOrder.getGroupOrderType();
                teacherId = groupOrder.getTeacherId();
                if (groupOrder.getGroupOrderType().equals("ONE")) {
                    isGroup = false;
                } else {
                    isGroup = true;
                }
                initData();

            } else {
                MainApplication.showToast("加载失败");
            }
        }, throwable -> {
            tipDialog.dismiss();
            throwable.printStackTrace();
            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    /**
     * Locks the form to the fetched order: preselects its grade or scope, fills and disables both
     * counters, takes its weekdays, old price and subject name, then builds the weekday buttons.
     * Called only from initReData when groupOrderId is non-zero.
     */
    private void setView() {
        if (isGroup)   {
            // addData stores the chosen grade or scope in oldGradeScopeId, so when it is set the
            // list is reloaded and filtered down to that one entry; otherwise the grade id or
            // scope id is only preselected.
            if (groupOrder.getOldGradeScopeId() != null) {
                gradeChooseAdapter.setSelect(groupOrder.getOldGradeScopeId());
                initGradeData();
            } else {
                gradeChooseAdapter.setSelect(groupOrder.getGradeId());
            }
            gradeChooseAdapter.setDisable(true);
            gradeChooseAdapter.notifyDataSetChanged();

        } else {
            if (groupOrder.getOldGradeScopeId() != null) {
                subjectChooseAdapter.setSelect(groupOrder.getOldGradeScopeId());
                initGradeScopeData();
            } else {
                subjectChooseAdapter.setSelect(groupOrder.getGradeScopeId());
            }
            subjectChooseAdapter.setDisable(true);
            subjectChooseAdapter.notifyDataSetChanged();
        }

        // Both counters show the stored values and have their text, plus and minus controls
        // disabled and grayed, so the joiner cannot change sessions or duration.
        subNum.setText(String.valueOf(groupOrder.getGroupOrderHourNumber()));
        subNum.setBackground(getResources().getDrawable(R.drawable.num_text_shape_disable,null));
        subNum.setTextColor(ContextCompat.getColor(this,R.color.gray_text));
        subNum.setEnabled(false);
        meter.getAddBtn().setEnabled(false);
        meter.getAddBtn().setBackground(getResources().getDrawable(R.drawable.num_btn_disable_right,null));
        meter.getSubBtn().setEnabled(false);
        meter.getSubBtn().setBackground(getResources().getDrawable(R.drawable.num_btn_disbale,null));
        meter.getSubBtn().setTextColor(ContextCompat.getColor(this,R.color.gray_text));
        meter.getAddBtn().setTextColor(ContextCompat.getColor(this,R.color.gray_text));
        timeNum.setText(String.valueOf(groupOrder.getGroupOrderHourDuration()));
        timeNum.setEnabled(false);
        timeNum.setBackground(getResources().getDrawable(R.drawable.num_text_shape_disable,null));
        timeNum.setTextColor(ContextCompat.getColor(this,R.color.gray_text));
        meter2.getAddBtn().setEnabled(false);
        meter2.getAddBtn().setBackground(getResources().getDrawable(R.drawable.num_btn_disable_right,null));
        meter2.getSubBtn().setEnabled(false);
        meter2.getSubBtn().setBackground(getResources().getDrawable(R.drawable.num_btn_disbale,null));
        meter2.getSubBtn().setTextColor(ContextCompat.getColor(this,R.color.gray_text));
        meter2.getAddBtn().setTextColor(ContextCompat.getColor(this,R.color.gray_text));
        // The joiner's weekdays are the order's own list, which getButtonItem uses to mark those
        // days.
        weekList = groupOrder.getGroupOrderAttendClassWeekList();

        if (groupOrder.getOldPrice() != null) {
            // The stored old price overrides the teacher's current price, so a joiner pays the
            // price the order was created with.
            defaltPrice = groupOrder.getOldPrice();
            money.setText("￥" + defaltPrice /1000 + "/时");
        }

        if (groupOrder.getOldSubjectId() != null) {
            tv_subject_value.setText(groupOrder.getOldSubjectName());
        }

        addWeek();
    }

    /**
     * Builds and submits the order for the current user. A parent without a payment password is
     * offered the password screen instead. It stops with a toast if no weekday is chosen or a
     * counter is empty or out of range; otherwise it inserts the order and continues to toPay.
     */
    private void addData() {
        new ApplicationLocalDataSource().getUser().subscribe(user -> {
            if (user.getParentsId() != null) {
                if (user.getParents().getParentsPassword() == null) {
                    Utils.showAlert(this,"温馨提示","您还未设置支付密码，是否前往设置？","确定", view -> {
                        startActivity(new Intent(OrderSubjectActivity.this, PasswordActivity.class));
                    });
                } else {
                    GroupOrder order = new GroupOrder();
                    // Group orders record the chosen grade, single orders the grade scope; both
                    // also go into oldGradeScopeId, which initGradeList and initGradeListView
                    // match when the order is reopened.
                    if (isGroup) {
                        order.setGradeId(gradeChooseAdapter.getSelect());
                        order.setOldGradeScopeId(gradeChooseAdapter.getSelect());
                    } else {
                        order.setGradeScopeId(subjectChooseAdapter.getSelect());
                        order.setOldGradeScopeId(subjectChooseAdapter.getSelect());
                    }
                    if (weekList.size() == 0) {
                        MainApplication.showToast("请选择每周几上课");
                        return;
                    }
                    // checkNum runs on sessions first and stops there if it fails, so only one
                    // toast appears.
                    if (checkNum(subNum,meter,"购买课节数") && checkNum(timeNum,meter2,"每节课时长")) {
                        order.setParentsId(user.getParentsId());
                        order.setGroupOrderAttendClassWeekList(weekList);
                        order.setGroupOrderHourNumber(Integer.valueOf(subNum.getText().toString()));
                        order.setGroupOrderHourDuration(Float.valueOf(timeNum.getText().toString()));
                        order.setTeacherId(teacher.getTeacherId());
                        // allPrice is in displayed yuan, so this goes to the server's thousandths
                        // unit rounded to two decimals: 1.15 becomes 115 * 10 = 1150.
                        order.setGroupOrderPrice((int) Math.round(allPrice * 100) * 10);
                        order.setGroupOrderType(groupType);
                        order.setOldSubjectId(teacher.getTeacherData().getSubjectsId());
                        // Crew size and reference old price follow the type: ONE gives 1, THREE
                        // gives 3, SIX gives 6, each with the teacher's matching hourly price; any
                        // other type sets neither.
                        if (groupType.equals("ONE")) {
                            order.setGroupOrderCrewSize(1);
                            order.setOldPrice((double) teacher.getTeacherData().getTeacherDataHourPrice());
                        } else if (groupType.equals("THREE")) {
                            order.setGroupOrderCrewSize(3);
                            order.setOldPrice((double) teacher.getTeacherData().getTeacherDataThreeGroupHourPrice());
                        } else if (groupType.equals("SIX")) {
                            order.setGroupOrderCrewSize(6);
                            order.setOldPrice((double) teacher.getTeacherData().getTeacherDataSixGroupHourPrice());
                        }
                        // The current member count starts at 1.
                        order.setGroupOrderCurrentSize(1);
                        // The dialog stays open through the payment-record request on success and
                        // is dismissed there, or here when the insert fails.
                        tipDialog.show();
                        // Sending the existing id makes the insert carry the order being joined; a
                        // new order leaves the id unset.
                        if (this.groupOrderId != 0) {
                            order.setGroupOrderId(this.groupOrderId);
                        }

                        GroupOrderApiRemoteDataSource.getInstance().insert(order).subscribe(insertResult -> {
                            if (insertResult.getResult() == 0) {

                                MainApplication.showToast("提交成功");
                                toPay(insertResult.getData(),user);
                            } else {
                                tipDialog.dismiss();
                                MainApplication.showToast(insertResult.getMessage());
                            }
                        }, throwable -> {
                            tipDialog.dismiss();
                            throwable.printStackTrace();
                            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                                MainApplication.showToast("无网络,请检查网络");
                            } else {
                                MainApplication.showToast("购买失败");
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Validates a counter's text against that counter's min and max, inclusive, showing a toast
     * built from tips and returning false at the first failure. For example, with a maximum of 20,
     * the text "25" gives the "cannot exceed 20" toast and false.
     */
    private boolean checkNum(EditText editText,AddAndSubView addAndSubView,String tips) {

        if (Strings.isNullOrEmpty(editText.getText().toString())) {
            MainApplication.showToast(tips + "不能为空");
            return false;
        }
        Float value = Float.valueOf(editText.getText().toString());
        if (value < addAndSubView.getMinValue()) {
            MainApplication.showToast(tips + "不能小于" + addAndSubView.getMinValue());
            return false;
        }
        if (value > addAndSubView.getMaxValue()) {
            MainApplication.showToast(tips + "不能大于" + addAndSubView.getMaxValue());
            return false;
        }

        return true;
    }

    /**
     * Creates the payment record for the inserted order. On a zero result code it opens
     * PayActivity with the record id and user id and closes this screen; otherwise it shows the
     * server message and stays.
     */
    private void toPay(GroupOrder groupOrder, Users user) {
        UserPaymentRecord userPaymentRecord = new UserPaymentRecord();
        userPaymentRecord.setGroupOrderId(groupOrder.getGroupOrderId());
        userPaymentRecord.setParentsId(user.getParentsId());
        // The serial is plain string concatenation of the current millis, the user id and an int
        // from 100 to 1098; millis 1000, id 42 and a random of 0.5 (giving 599) produce
        // "100042599".
        userPaymentRecord.setSerialNumber("" + System.currentTimeMillis() + user.getUsersId() + (int)(Math.random() * 999 + 100));
        // The amount is the order price as returned by the insert, in the server's thousandths
        // unit.
        userPaymentRecord.setPayMoney((double) groupOrder.getGroupOrderPrice());
        String remark = teacher.getTeacherData().getTeacherDataNickname() + " " + subNum.getText() + "节课 " + timeNum.getText() + "课时";
        userPaymentRecord.setUserPaymentRecordRemark(remark);
        UserPaymentRecordApiRemoteDataSource.getInstance().insert(userPaymentRecord).subscribe(paymentRecordResult -> {
            // Closes the dialog opened in addData before either outcome is handled.
            tipDialog.dismiss();
            if (paymentRecordResult.getResult() != 0) {
                MainApplication.showToast(paymentRecordResult.getMessage());
                return;
            }
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("orderId",paymentRecordResult.getData().getUserPaymentRecordId());
            intent.putExtra("userId",user.getUsersId());
            startActivity(intent);
            finish();
        }, throwable -> {
            tipDialog.dismiss();
            throwable.printStackTrace();
            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("购买失败");
            }
        });
    }

    /**
     * Fetches every grade and passes them to initGradeList for filtering.
     */
    private void initGradeData() {
        GradeApiRemoteDataSource.getInstance().getGradeList().subscribe(gradeListResult -> {
            if (gradeListResult.getResult()==0){
                initGradeList(gradeListResult.getData());
            }else{
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(gradeListResult.getResult()));
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    /**
     * Shows only grades in the teacher's grade scope. For an existing order, it shows the stored
     * grade instead and locks the choice.
     */
    private void initGradeList(List<Grade> gradeList) {

        List<Grade> grades = gradeList.stream().filter(x -> x.getGradeScopeId().equals(teacher.getTeacherData().getGradeScopeId())).collect(Collectors.toList());

        if (groupOrderId != 0 && groupOrder.getOldGradeScopeId() != null) {
            // For group orders addData stores the grade id in oldGradeScopeId, which is why it is
            // matched against getGradeId here.
            grades = gradeList.stream().filter(x -> x.getGradeId().equals(groupOrder.getOldGradeScopeId())).collect(Collectors.toList());
            gradeChooseAdapter.setDisable(true);
        }
        gradeChooseAdapter.setGradeList(grades);
        gradeChooseAdapter.notifyDataSetChanged();
        // Both adapters share grade_list, so whichever list is set last is the one shown.
        grade_list.setAdapter(gradeChooseAdapter);
    }

    /**
     * Fetches every grade scope and passes them to initGradeListView for filtering.
     */
    private void initGradeScopeData() {
        GradeScopeApiRemoteDataSource.getInstance().getGradeScopeList().subscribe(result -> {
            if (result.getResult() == 0) {
                initGradeListView(result.getData());
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    /**
     * Shows only scopes matching the teacher's scope. For an existing order, it shows the stored
     * scope and locks the choice.
     */
    private void initGradeListView(List<GradeScope> dataList) {
        List<GradeScope> scopes = dataList.stream().filter(x -> x.getScopeId().equals(teacher.getTeacherData().getGradeScopeId())).collect(Collectors.toList());
        if (groupOrderId != 0 && groupOrder.getOldGradeScopeId() != null) {
            scopes = dataList.stream().filter(x -> x.getScopeId().equals(groupOrder.getOldGradeScopeId())).collect(Collectors.toList());
            subjectChooseAdapter.setDisable(true);
        }
        subjectChooseAdapter.setSubjectsList(scopes);
        subjectChooseAdapter.notifyDataSetChanged();
        // Replaces any adapter already on grade_list with the scope adapter.
        grade_list.setAdapter(subjectChooseAdapter);
    }

    /**
     * Hooks both counters to addMoneyData so every edit reprices, then fills the teacher header,
     * hourly price and discount note and computes the first total. It needs the teacher and
     * groupType, so it runs only from initReData after the teacher has loaded.
     */
    private void initViewData() {
        subNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addMoneyData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        timeNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addMoneyData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        teacher_head.setImageURI(CompanyNetworkManager.getImageUrl(teacher.getTeacherAvatar()));
        teacher_name.setText(teacher.getTeacherData().getTeacherDataNickname());
        teacher_detail.setText("教龄" + teacher.getTeacherData().getTeacherDataSeniority() + "年  已授" + teacher.getSumCourse() + "课");
        tv_subject_value.setText(teacher.getTeacherData().getSubjectsName());
        // Each type reads its own hourly price field; any other type leaves defaltPrice as it was,
        // which is 0 if nothing set it.
        if (groupType.equals("ONE")) {
            defaltPrice = teacher.getTeacherData().getTeacherDataHourPrice();
        } else if (groupType.equals("THREE")) {
            defaltPrice = teacher.getTeacherData().getTeacherDataThreeGroupHourPrice();
        } else if (groupType.equals("SIX")) {
            defaltPrice = teacher.getTeacherData().getTeacherDataSixGroupHourPrice();
        }
        // A stored old price always wins, matching what setView shows for a joined order.
        if (groupOrder != null && groupOrder.getOldPrice() != null) {
            defaltPrice = groupOrder.getOldPrice();
        }
        money.setText("￥" + defaltPrice / 1000 + "/时");
        addMoneyData();

        // The note shows the rule's full-session threshold and the number of free sessions.
        if (remissionConfiguration != null) {
            buy_num_detail2.setText("（优惠：满" + remissionConfiguration.getFullHourNumber() + "节课减免" + remissionConfiguration.getSubtractHourNumber() + "节课）");
        } else {
            buy_num_detail2.setText("（暂无优惠）");
        }

    }

    /**
     * Recomputes hours, total, discount and comparison price from the two counters. It returns
     * without any change while either field is empty.
     */
    private void addMoneyData() {
        if (Strings.isNullOrEmpty(subNum.getText().toString()) || Strings.isNullOrEmpty(timeNum.getText().toString())) {
            return;
        }
        Float subNum1 = Float.valueOf(subNum.getText().toString());
        Float timeNum1 = Float.valueOf(timeNum.getText().toString());
        // A value below the minimum is raised only for the calculation; the text itself is left
        // unchanged.
        if (subNum1 < meter.getMinValue()) {
            subNum1 = meter.getMinValue();
        }
        // Above the maximum the text itself is rewritten; setText fires the watcher again, which
        // re-enters this method with the in-range value, and this outer call then computes the
        // same result.
        if (subNum1 > meter.getMaxValue()) {
            // replaceAll("\\.0$", "") makes whole floats show as integers, for example 20.0
            // becomes "20".
            subNum.setText(String.valueOf(meter.getMaxValue()).replaceAll("\\.0$", ""));
            subNum1 = meter.getMaxValue();
        }

        if (timeNum1 > meter2.getMaxValue()) {
            timeNum.setText(String.valueOf(meter2.getMaxValue()).replaceAll("\\.0$", ""));
            timeNum1 = meter2.getMaxValue();
        }
        if (timeNum1 < meter2.getMinValue()) {
            timeNum1 = meter2.getMinValue();
        }

        // Example: 10 sessions of 1.5 hours give 15.0 hours ("共计15小时"), and at 120000 per hour the
        // total is 120000 * 15 / 1000 = 1800.0, shown as "1800".
        double allHour = subNum1*timeNum1;
        all_hour.setText("共计" + String.valueOf(allHour).replaceAll("\\.0$", "") + "小时");
        double defaltP = defaltPrice * allHour / 1000;
        all_price.setText(text + "：￥" + String.valueOf(defaltP).replaceAll("\\.0$", ""));
        sub_money.setText("已减￥" + 0);
        allPrice = defaltP;
        // The threshold is inclusive: with a rule of 10 full and 2 off, 10 sessions pay for 8, so
        // 120000 * 8 * 1.5 / 1000 = 1440, with 1800 - 1440 = 360 shown as subtracted.
        if (remissionConfiguration != null && subNum1 >= remissionConfiguration.getFullHourNumber()) {
            double remissionNun = subNum1 - remissionConfiguration.getSubtractHourNumber();
            double all = defaltPrice * remissionNun * timeNum1 / 1000;
            all_price.setText(text + "：￥" + String.valueOf(all).replaceAll("\\.0$", ""));
            sub_money.setText("已减￥" + String.valueOf(defaltP - all).replaceAll("\\.0$", ""));
            allPrice = all;
        }

        // Group orders compare against the teacher's one-on-one hourly price times the same hours,
        // shown struck through.
        if (isGroup) {
            double teacherP = teacher.getTeacherData().getTeacherDataHourPrice() * allHour / 1000;
            real_price.setText("￥" + String.valueOf(teacherP).replaceAll("\\.0$", ""));
        }
        // An order that already has a price shows that stored price instead, divided by 1000.0, so
        // 1440000 becomes "1440".
        if (groupOrder != null && groupOrder.getGroupOrderPrice() != null) {
            real_price.setText("￥" + String.valueOf(groupOrder.getGroupOrderPrice() / 1000.0).replaceAll("\\.0$", ""));
        }
    }

    /**
     * Loads the teacher by teacherId; on success it starts the remission load and the grade-scope
     * list for single orders or the grade list for group orders. A non-zero code shows a toast and
     * nothing after it runs.
     */
    private void initData() {
        tipDialog.show();
        TeacherApiRemoteDataSource.getInstance().getById(teacherId).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                teacher = result.getData();
                initReData();
                if (!isGroup) {
                    initGradeScopeData();
                    real_price.setVisibility(View.GONE);
                } else {
                    initGradeData();
                    real_price.setVisibility(View.VISIBLE);
                    text = "参团价";
                }
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
            }
        }, throwable -> {
            tipDialog.dismiss();
            throwable.printStackTrace();
            if (Objects.equals(throwable.getMessage(), "无网络,请检查网络")) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    /**
     * Fetches the weekday list and builds one button per day; only a network failure shows a
     * toast.
     */
    private void addWeek() {
        WeekApiRemoteDataSource.getInstance().getWeekList().subscribe(weekListResult -> {
            if (weekListResult.getResult() == 0) {
                initItem(weekListResult.getData());
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(weekListResult.getResult()));
            }
        }, throwable -> {
            throwable.printStackTrace();
            if ("无网络,请检查网络".equals(throwable.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            }
        });
    }

    /**
     * Loads the remission rule for groupType. On success it builds the weekday buttons, through
     * setView for a joined order or addWeek for a new one, and then calls initViewData. On a
     * non-zero code or a failure, neither step runs, so the counters never get their watchers.
     */
    private void initReData() {
        RemissionConfigurationApiRemoteDataSource.getInstance().getByType(groupType).subscribe(remissionConfigurationResult -> {
            if (remissionConfigurationResult.getResult() == 0) {
                remissionConfiguration = remissionConfigurationResult.getData();
                if (groupOrderId != 0) {
                    setView();
                } else {
                    addWeek();
                }
                initViewData();
            } else {
                MainApplication.showToast(ErrorCodeUtils.getMessageByResult(remissionConfigurationResult.getResult()));
            }
        }, throwable -> {
            throwable.printStackTrace();
            if ("无网络,请检查网络".equals(throwable.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("加载失败");
            }
        });
    }

    /**
     * Clears old buttons and reads fullWeekList before building, because contains() consults it
     * for each button.
     */
    private void initItem(List<Week> data) {
        week_items.removeAllViews();
        fullWeekList = teacher.getFullWeekList();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size();i++) {
                    week_items.addView(getButtonItem(data.get(i).getWeekName(),data.get(i).getWeekId()));
            }
        }

    }

    /**
     * Inflates one weekday toggle. When joining, the label is a gray hint, the order's own days
     * get the disabled background and no button gets a listener. For a new order, tag 0 means
     * unselected; a tap stores the week id in the tag, highlights the button and adds this
     * button's Data to weekList, and a second tap reverses all three.
     */
    private ConstraintLayout getButtonItem(String text, Integer value) {
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.full_week_btn, null);
        QMUIRoundButton button = constraintLayout.findViewById(R.id.week_button);
        if (groupOrderId != 0) {
            weekList.forEach(data -> {
                // The stored key is the week id as text, so it is parsed back to compare with
                // value.
                if (Integer.parseInt(data.getKey()) == value) {
                    button.setBackground(ContextCompat.getDrawable(constraintLayout.getContext(), R.drawable.subject_btn_disable));
                }
            });
            button.setHintTextColor(getResources().getColor(R.color.gray_text));
            button.setHint(text);
        } else {
            button.setText(text);
        }

        ImageView imageView = constraintLayout.findViewById(R.id.week_full_image);
        // Labels longer than two characters get a 240-wide button instead of 148.
        if (text.length() > 2) {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, button, 240, 96);
        } else {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, button, 148, 96);
        }
        button.setTextSize(phoneScreenUtils.getSmallTextSize());
        button.setPadding(phoneScreenUtils.getScale(20),phoneScreenUtils.getScale(20),phoneScreenUtils.getScale(20),phoneScreenUtils.getScale(20));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, imageView, 140, 92, null, null, 1, -2);
        button.setTag(0);
        Data data = new Data();
        data.setKey(String.valueOf(value));
        data.setValue(text);
        // Days the teacher has marked full show the full image and get no click listener.
        if (contains(value)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            if (groupOrderId == 0) {

                button.setOnClickListener(v -> {
                    if (button.getTag().equals(0)) {
                        button.setTag(value);
                        button.setBackground(ContextCompat.getDrawable(this, R.drawable.subject_btn_select));
                        weekList.add(data);
                    } else {
                        button.setTag(0);
                        button.setBackground(ContextCompat.getDrawable(this, R.drawable.subject_btn_normal));
                        // Removes the same Data object this button added on its earlier tap.
                        weekList.remove(data);
                    }
                });
            }
        }

        return constraintLayout;
    }

    /**
     * Compares the week id as a string against fullWeekList keys; a null or empty list, or a null
     * key, counts as not full.
     */
    private boolean contains (Integer value) {
        if (fullWeekList != null && fullWeekList.size() > 0) {
            for (Data data : fullWeekList) {
                if (data.getKey() != null && data.getKey().equals(String.valueOf(value))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String initTitle() {
        return "预约课程";
    }

    @Override
    public void closeActivity() {

    }

}
