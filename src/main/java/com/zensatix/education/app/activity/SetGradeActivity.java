/*
 * Lets a parent pick a single grade. initView reads the stored user to get parentsId and the
 * current grade, then fetches the grade list and sorts each grade into one of four sections. Each
 * grade is a TextView tile; tapping one resets every tile in itemList to the normal background,
 * highlights that tile and records its name in currGrade. update sends currGrade to the server. On
 * success it saves the grade in the stored user, posts an update_setting_grade_name event on RxBus
 * and calls Utils.finishActivity.
 */
package com.zensatix.education.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.bean.Users;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.source.remote.GradeApiRemoteDataSource;
import com.zensatix.education.app.source.remote.ParentsApiRemoteDataSource;
import com.zensatix.education.app.utils.ErrorCodeUtils;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.rxbus.RxBus;
import com.zensatix.mobile.common.rxbus.RxBusEvent;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetGradeActivity extends BaseTopActivity {

    @BindView(R.id.primary_text)
    TextView primary_text;

    @BindView(R.id.junior_text)
    TextView junior_text;

    @BindView(R.id.high_text)
    TextView high_text;

    @BindView(R.id.extra_text)
    TextView extra_text;

    @BindView(R.id.primary_items)
    QMUIFloatLayout primary_items;

    @BindView(R.id.junior_items)
    QMUIFloatLayout junior_items;

    @BindView(R.id.high_items)
    QMUIFloatLayout high_items;

    @BindView(R.id.extra_items)
    QMUIFloatLayout extra_items;

    private Users users;

    private PhoneScreenUtils phoneScreenUtils;

    /**
     * Name of the selected grade. It starts as the stored parent's grade and is compared with tile
     * names to preselect one.
     */
    private String currGrade;

    private Integer parentsId;

    private List<String> primaryList;

    /**
     * Holds every tile built by getItem and is used to clear all highlights before a new pick. It
     * is created fresh just before getItems runs, which getItem depends on.
     */
    private List<TextView> itemList;

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_set_grade, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        this.phoneScreenUtils = PhoneScreenUtils.getInstance(this);
        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.primary_text,
                null, null, 40, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.junior_text,
                null, null, 40, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.high_text,
                null, null, 40, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.extra_text,
                null, null, 40, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.primary_items,
                null, null, 20, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.junior_items,
                null, null, 20, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.high_items,
                null, null, 20, 116,
                null, null);

        ScreenAdaptationUtils.setLayoutParams(this.phoneScreenUtils, this.extra_items,
                null, null, 20, 116,
                null, null);

        // All four section layouts share the same 52 by 28 scaled child spacing.
        this.primary_items.setChildHorizontalSpacing(this.phoneScreenUtils.getScale(52.0F));
        this.primary_items.setChildVerticalSpacing(this.phoneScreenUtils.getScale(28.0F));

        this.junior_items.setChildHorizontalSpacing(this.phoneScreenUtils.getScale(52.0F));
        this.junior_items.setChildVerticalSpacing(this.phoneScreenUtils.getScale(28.0F));

        this.high_items.setChildHorizontalSpacing(this.phoneScreenUtils.getScale(52.0F));
        this.high_items.setChildVerticalSpacing(this.phoneScreenUtils.getScale(28.0F));

        this.extra_items.setChildHorizontalSpacing(this.phoneScreenUtils.getScale(52.0F));
        this.extra_items.setChildVerticalSpacing(this.phoneScreenUtils.getScale(28.0F));

        // Names treated as primary grades. Any name that is not in this list and does not start
        // with 初 or 高 goes to the extra section.
        primaryList = Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级");

        // The grade request runs inside the user callback, so parentsId and currGrade are known
        // before the tiles are built and preselected.
        new ApplicationLocalDataSource().getUser().subscribe(users -> {
            this.users = users;
            this.parentsId = this.users.getParentsId();
            this.currGrade = this.users.getParents().getParentsGrade();
            GradeApiRemoteDataSource.getInstance().getGradeList().subscribe(result -> {
                // A result other than 0 becomes a toast through ErrorCodeUtils and builds no
                // tiles.
                tipDialog.dismiss();
                if (result.getResult() == 0) {
                    itemList = new ArrayList<>();
                    getItems(result.getData());
                    // The 完成 button is installed only after a successful load.
                    setRightButton("完成", view -> update());
                } else {
                    MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                }
            }, e -> {
                e.printStackTrace();
                tipDialog.dismiss();
                if("无网络,请检查网络".equals(e.getMessage())){
                    MainApplication.showToast("无网络,请检查网络");
                }else{
                    MainApplication.showToast("获取失败");
                }
            });
        });
        tipDialog.show();
    }

    @Override
    public String initTitle() {
        return "设置年级";
    }

    @Override
    public void closeActivity() {

    }

    private void update() {
        // Blocks submitting when no grade is set, for example when a parent has no stored grade
        // and taps no tile.
        if (Strings.isNullOrEmpty(this.currGrade)) {
            MainApplication.showToast("请选择一个年级");
            return;
        }
        tipDialog.show();
        // Only the grade is set on the Parents body sent to updateByKey.
        Parents para = new Parents();
        para.setParentsGrade(currGrade);
        ParentsApiRemoteDataSource.getInstance().updateByKey(this.parentsId, para)
                .subscribe(result -> {
                    tipDialog.dismiss();
                    if (result.getResult() == 0) {
                        // The stored user, RxBus listeners and the screen change only after a
                        // result of 0. On failure the screen stays open and keeps the local
                        // choice.
                        this.users.getParents().setParentsGrade(currGrade);
                        new ApplicationLocalDataSource().saveUser(this.users);
                        RxBus.getInstance().post(RxBusEvent.newInstance("update_setting_grade_name", null));
                        MainApplication.showToast("修改成功");
                        Utils.finishActivity(this);
                    }else {
                        MainApplication.showToast(ErrorCodeUtils.getMessageByResult(result.getResult()));
                    }
                }, e -> {
                    e.printStackTrace();
                    tipDialog.dismiss();
                    if("无网络,请检查网络".equals(e.getMessage())){
                        MainApplication.showToast("无网络,请检查网络");
                    }else{
                        MainApplication.showToast("提交失败");
                    }
                });
    }

    private void getItems(List<Grade> gradeList) {
        // Each section's heading and layout stay hidden unless at least one grade lands in that
        // section. A null or empty list hides all four.
        boolean primaryVisible = false;
        boolean juniorVisible = false;
        boolean highVisible = false;
        boolean extraVisible = false;
        if (gradeList != null && gradeList.size() > 0) {
            for (Grade grade : gradeList) {
                if (grade.getGradeName() != null) {
                    // The prefix checks run before the primary list is checked, so a name like 初一
                    // goes to junior and 高二 to high, while 三年级 matches primaryList. Grades with
                    // null names are skipped.
                    if (grade.getGradeName().startsWith("初")) {
                        juniorVisible = true;
                        this.junior_items.addView(getItem(grade));
                    } else if (grade.getGradeName().startsWith("高")) {
                        highVisible = true;
                        this.high_items.addView(getItem(grade));
                    } else if (primaryList.contains(grade.getGradeName())) {
                        primaryVisible = true;
                        this.primary_items.addView(getItem(grade));
                    } else {
                        extraVisible = true;
                        this.extra_items.addView(getItem(grade));
                    }
                }
            }
        }
        this.junior_items.setVisibility(juniorVisible ? View.VISIBLE : View.GONE);
        this.junior_text.setVisibility(juniorVisible ? View.VISIBLE : View.GONE);
        this.high_items.setVisibility(highVisible ? View.VISIBLE : View.GONE);
        this.high_text.setVisibility(highVisible ? View.VISIBLE : View.GONE);
        this.primary_items.setVisibility(primaryVisible ? View.VISIBLE : View.GONE);
        this.primary_text.setVisibility(primaryVisible ? View.VISIBLE : View.GONE);
        this.extra_items.setVisibility(extraVisible ? View.VISIBLE : View.GONE);
        this.extra_text.setVisibility(extraVisible ? View.VISIBLE : View.GONE);
    }

    private TextView getItem(Grade grade) {
        TextView tv = new TextView(this);
        tv.setTextSize(this.phoneScreenUtils.getSmallTextSize());
        // Each tile has a fixed scaled size of 164 by 96 with 20 of scaled top padding, all taken
        // from phoneScreenUtils so tiles follow the screen scale.
        tv.setWidth(this.phoneScreenUtils.getScale(164.0F));
        tv.setHeight(this.phoneScreenUtils.getScale(96.0F));
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setPadding(0, this.phoneScreenUtils.getScale(20.0F), 0, 0);
        tv.setText(grade.getGradeName());
        // Preselects the tile whose name equals currGrade; a null currGrade matches no tile.
        if (grade.getGradeName().equals(this.currGrade)) {
            tv.setBackgroundResource(R.drawable.grid_blue_click);
        } else {
            tv.setBackgroundResource(R.drawable.grid_blue_normal);
        }
        tv.setOnClickListener(v -> {
            System.out.println("jdoe>>>> " + this.currGrade);
            // Resetting every tile instead of tracking the previous one leaves exactly one tile
            // highlighted after each tap.
            this.itemList.forEach(item -> item.setBackgroundResource(R.drawable.grid_blue_normal));
            this.currGrade = grade.getGradeName();
            tv.setBackgroundResource(R.drawable.grid_blue_click);
        });
        this.itemList.add(tv);
        return tv;
    }
}
