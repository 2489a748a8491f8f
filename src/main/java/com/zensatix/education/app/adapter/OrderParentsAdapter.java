/*
 * Binds a list of group orders to rows for a parent's order screen, using one of four layouts
 * picked by a status label that is fixed at construction. setOrderList supplies the data. getView
 * inflates or recycles a row, rescales its views through phoneScreenUtils, then hands it to
 * initPlaced, initOnGoing, initComplete or initEvaluated, each of which begins with initCommon.
 * Row click handlers share the order, open EditCommentActivity, or confirm completion. Completion
 * sends a request for each record belonging to parentsId, shows the tip dialog while it runs, and
 * calls the refresh consumer when the result code is 0.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.EditCommentActivity;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.source.remote.OrderRecordApiRemoteDataSource;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public class OrderParentsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GroupOrderListDetail> datas;
    /**
     * Shown while a completion request is running and dismissed on both success and error.
     */
    private QMUITipDialog tipDialog;
    /**
     * One status label for every row; getView compares it against four fixed labels to pick the
     * layout.
     */
    private String currStatus;
    /**
     * Picks out the current parent's record in an order's record list, both for the review check
     * and for completion.
     */
    private Integer parentsId;
    /**
     * Called with true after a completion request returns result code 0.
     */
    private Consumer refresh;
    private PhoneScreenUtils phoneScreenUtils;

    public OrderParentsAdapter(Context context, PhoneScreenUtils phoneScreenUtils,
                               QMUITipDialog tipDialog, String currStatus,
                               Integer parentsId, Consumer refresh) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tipDialog = tipDialog;
        this.currStatus = currStatus;
        this.parentsId = parentsId;
        this.phoneScreenUtils = phoneScreenUtils;
        this.refresh = refresh;
    }

    /**
     * Null becomes an empty list, so later calls need no null check. A non-null list is kept by
     * reference, not copied. Nothing is notified here, so the caller must trigger the redraw.
     */
    public void setOrderList(List<GroupOrderListDetail> orderList) {
        if (orderList == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = orderList;
        }
    }

    @Override
    public int getCount() {
        // Stays at zero until setOrderList is first called, so a list bound before data arrives
        // shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the group order ids.
        return datas.get(position).getGroupOrderId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once and stored as the view's
        // tag. A recycled row reuses that holder, so the code below must reset anything a previous
        // order set.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            view = inflater.inflate(R.layout.parents_order_adapter, null);
            viewHolder.teacher_avatar = view.findViewById(R.id.teacher_avatar);
            viewHolder.teacher_nick_name = view.findViewById(R.id.teacher_nick_name);
            viewHolder.grade_and_week = view.findViewById(R.id.grade_and_week);
            viewHolder.order_money = view.findViewById(R.id.order_money);
            viewHolder.parents_avatars = view.findViewById(R.id.parents_avatars);
            viewHolder.group_layout = view.findViewById(R.id.group_layout);
            viewHolder.group_success = view.findViewById(R.id.group_success);
            viewHolder.on_grouping = view.findViewById(R.id.on_grouping);
            viewHolder.share_btn = view.findViewById(R.id.share_btn);
            viewHolder.refunded = view.findViewById(R.id.refunded);
            viewHolder.progress_linear_layout = view.findViewById(R.id.progress_linear_layout);
            viewHolder.progress_text = view.findViewById(R.id.progress_text);
            viewHolder.progress_bar = view.findViewById(R.id.progress_bar);
            viewHolder.confirm_complete_btn = view.findViewById(R.id.confirm_complete_btn);
            viewHolder.qrb_group_btn = view.findViewById(R.id.qrb_group_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        /*初始化布局*/
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.teacher_avatar, 168, 168, 40, 70, 30, null);
        // Sizes, margins and text sizes are reapplied on every call, not only after inflation. The
        // status methods below override some of them per order (the parents_avatars and
        // group_layout sizes, the progress_linear_layout margin), and resetting them here stops
        // one order's overrides from carrying into the next row.
        viewHolder.teacher_nick_name.setMaxWidth(phoneScreenUtils.getScale(526));
        viewHolder.teacher_nick_name.setTextSize(phoneScreenUtils.getNormalTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.teacher_nick_name, null, null, 50, 20, null, 20);
        viewHolder.qrb_group_btn.setTextSize(phoneScreenUtils.getTipsTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.qrb_group_btn, 140, 54, null, 10, null, null);
        viewHolder.grade_and_week.setWidth(phoneScreenUtils.getScale(526));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.grade_and_week, 526, null, 10, 20, null, null);
        viewHolder.grade_and_week.setTextSize(phoneScreenUtils.getSmallTextSize());
        viewHolder.order_money.setTextSize(phoneScreenUtils.getBigTextSize());
        viewHolder.order_money.setMinWidth(phoneScreenUtils.getScale(190));
        viewHolder.order_money.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.order_money, null, null, 30, null, 86, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.parents_avatars, 566, 112, 28, 216, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.group_layout, 200, 220, null, null, 80, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.group_success, 190, 80);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.on_grouping, 190, 80, 10, null, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.share_btn, 100, 100, 20, 70, null, null);
        viewHolder.refunded.setTextSize(phoneScreenUtils.getMiddleTextSize());
        viewHolder.refunded.setMinWidth(phoneScreenUtils.getScale(190));
        viewHolder.refunded.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        viewHolder.refunded.setPadding(phoneScreenUtils.getScale(18), phoneScreenUtils.getScale(20), 0, 0);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.progress_linear_layout, 780, 110);
        viewHolder.progress_linear_layout.setPadding(phoneScreenUtils.getScale(70), 0, 0, phoneScreenUtils.getScale(20));
        viewHolder.progress_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.progress_text, null, null, 16, null, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.confirm_complete_btn, 228, 75, null, null, 60, 46);
        /*初始化数据*/
        if (datas != null && datas.get(position) != null) {
            // Every row uses the same status. A label matching none of the four cases leaves the
            // row's content exactly as the recycled view had it.
            switch (currStatus) {
                case "已下单":
                    initPlaced(viewHolder, datas.get(position));
                    break;
                case "进行中":
                    initOnGoing(viewHolder, datas.get(position));
                    break;
                case "已完成":
                    initComplete(viewHolder, datas.get(position));
                    break;
                case "已评价":
                    initEvaluated(viewHolder, datas.get(position));
                    break;
            }
        }
        return view;
    }

    /**
     * Holds the row's child views, found once per inflated row and reused through the view tag.
     */
    class ViewHolder {
        CircleImageView teacher_avatar;
        TextView teacher_nick_name;
        TextView grade_and_week;
        TextView order_money;
        RelativeLayout parents_avatars;
        LinearLayout group_layout;
        QMUIRoundButton group_success;
        QMUIRoundButton on_grouping;
        ImageButton share_btn;
        TextView refunded;
        LinearLayout progress_linear_layout;
        TextView progress_text;
        ProgressBar progress_bar;
        QMUIRoundButton confirm_complete_btn;
        QMUIRoundButton qrb_group_btn;
    }

    /**
     * Layout for newly placed orders: group badge, member avatars, grouping state and share
     * button. The progress bar and the confirm button are hidden.
     */
    private void initPlaced(ViewHolder viewHolder, GroupOrderListDetail entity) {
        initCommon(viewHolder, entity);
        // Single orders have no group, so the avatars are cleared and the group layout and badge
        // are hidden.
        if ("ONE".equals(entity.getGroupOrderType())) {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.parents_avatars, null, 50, 20, null, null, null);
            viewHolder.parents_avatars.removeAllViews();
            viewHolder.group_layout.setVisibility(View.GONE);
            viewHolder.qrb_group_btn.setVisibility(View.GONE);
        } else {
            // Group orders widen a margin on the progress row and draw one avatar per record.
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.progress_linear_layout, null, null, 100, null, null, null);
            setParentsIcon(viewHolder.parents_avatars, entity.getRecordList());
            viewHolder.group_layout.setVisibility(View.VISIBLE);
            // Only THREE and SIX set the badge text and show it; for any other type the badge
            // keeps its current state.
            if (entity.getGroupOrderType().equals("THREE")) {
                viewHolder.qrb_group_btn.setVisibility(View.VISIBLE);
                viewHolder.qrb_group_btn.setText("三人团");
            } else if (entity.getGroupOrderType().equals("SIX")) {
                viewHolder.qrb_group_btn.setVisibility(View.VISIBLE);
                viewHolder.qrb_group_btn.setText("六人团");
            }
        }
        // Status 1 shows the in-progress label with the share button; any other status shows the
        // success label instead.
        if (entity.getGroupOrderStatus() == 1) {
            viewHolder.group_success.setVisibility(View.GONE);
            viewHolder.on_grouping.setVisibility(View.VISIBLE);
            viewHolder.share_btn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.group_success.setVisibility(View.VISIBLE);
            viewHolder.on_grouping.setVisibility(View.GONE);
            viewHolder.share_btn.setVisibility(View.GONE);
        }
        viewHolder.share_btn.setOnClickListener((view)->{
            // Any type other than SIX gets the three-person text.
            String shareType = "SIX".equals(entity.getGroupOrderType()) ? "六人组团上课" : "三人组团上课";
            // Without teacher data the seniority is left out and the name falls back as in the row.
            TeacherData teacherData = entity.getTeacher().getTeacherData();
            String desc = (teacherData == null ? "" : "教龄" + teacherData.getTeacherDataSeniority() + "年 ") + "已授" + entity.getTeacher().getSumCourse() + "课\n" +
                    shareType + "\n" + getDetailInfo(entity);
            // The share title joins a fixed prefix with the same teacher name the row shows, and
            // the image is the teacher's avatar URL.
            Utils.share(context, CompanyNetworkManager.getImageUrl(entity.getTeacher().getTeacherAvatar()),
                    "非鱼家教分享"+ getTeacherName(entity),
                    desc, "https://download.example/app");
        });
        viewHolder.progress_linear_layout.setVisibility(View.GONE);
        viewHolder.confirm_complete_btn.setVisibility(View.GONE);
    }

    /**
     * Layout for ongoing orders: a progress bar of hours used and, once no hours remain, a button
     * to confirm completion.
     */
    private void initOnGoing(ViewHolder viewHolder, GroupOrderListDetail entity) {
        initCommon(viewHolder, entity);
        if ("ONE".equals(entity.getGroupOrderType())) {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.parents_avatars, null, 50, 26, null, null, null);
            viewHolder.parents_avatars.removeAllViews();
        } else {
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.progress_linear_layout, null, null, 100, null, null, null);
            setParentsIcon(viewHolder.parents_avatars, entity.getRecordList());
        }
        viewHolder.group_layout.setVisibility(View.GONE);
        // Remaining hours come from the first schooling record when it exists and has a value;
        // otherwise the order's total hours are used, which reads as nothing done yet.
        int targetNumber = (entity.getSchoolingRecords() == null || entity.getSchoolingRecords().size() <= 0 ||
                entity.getSchoolingRecords().get(0).getTeacherSchoolingRecordSurplusHourNumber() == null)
                ? entity.getGroupOrderHourNumber() : entity.getSchoolingRecords().get(0).getTeacherSchoolingRecordSurplusHourNumber();
        // For example, 0 remaining shows the completed text and the confirm button, while 4
        // remaining shows a count of 4 and hides the button.
        if (targetNumber < 1) {
            viewHolder.progress_text.setText("课时已完成");
            // Confirming the alert calls completeRecord for this order.
            viewHolder.confirm_complete_btn.setOnClickListener((view)->Utils.showAlert(context, "温馨提示",
                    "确定课时已完成吗？", "确定", (dialog)->completeRecord(entity)));
            viewHolder.confirm_complete_btn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progress_text.setText("还剩"+ targetNumber +"节课");
            viewHolder.confirm_complete_btn.setVisibility(View.GONE);
        }
        // The percentage of hours used is computed with integer division. For example, 10 total
        // and 4 left gives (10-4)*100/10 = 60, and 3 total with 1 left gives 66.
        viewHolder.progress_bar.setProgress(
                (entity.getGroupOrderHourNumber() - targetNumber) * 100 / entity.getGroupOrderHourNumber());
    }

    /**
     * Layout for completed orders. The only action is a review button, and a refunded label
     * replaces it for status 4.
     */
    private void initComplete(ViewHolder viewHolder, GroupOrderListDetail entity) {
        initCommon(viewHolder, entity);
        viewHolder.progress_linear_layout.setVisibility(View.GONE);
        viewHolder.confirm_complete_btn.setVisibility(View.GONE);
        viewHolder.parents_avatars.setVisibility(View.GONE);
        viewHolder.on_grouping.setVisibility(View.GONE);
        viewHolder.share_btn.setVisibility(View.GONE);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.group_layout, 200, 160, null, null, 80, null);
        // Review is offered when the order status is 3, or when it is 2 and this parent's own
        // record has status 1. getRecordStatus returns 0 when no record matches, so the second
        // branch fails.
        if (entity.getGroupOrderStatus() == 3 || (entity.getGroupOrderStatus() == 2 && this.getRecordStatus(entity.getRecordList(), this.parentsId) == 1)) {
            viewHolder.group_success.setText("去评价");
            viewHolder.group_success.setVisibility(View.VISIBLE);
            viewHolder.refunded.setVisibility(View.GONE);
            viewHolder.group_success.setOnClickListener((view)->{
                Intent intent = new Intent(context, EditCommentActivity.class);
                // EditCommentActivity receives the order id, the displayed teacher name and the
                // raw avatar path (null without a teacher).
                intent.putExtra("orderId", entity.getGroupOrderId());
                intent.putExtra("teacherName", getTeacherName(entity));
                intent.putExtra("teacherAvatar", entity.getTeacher() == null ? null : entity.getTeacher().getTeacherAvatar());
                context.startActivity(intent);
            });
        } else if (entity.getGroupOrderStatus() == 4) {
            viewHolder.group_success.setVisibility(View.GONE);
            viewHolder.refunded.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.group_success.setVisibility(View.GONE);
            viewHolder.refunded.setVisibility(View.GONE);
        }
    }

    /**
     * Layout for evaluated orders: the same hidden views as the completed layout, with no review
     * button and the refunded label left as it was.
     */
    private void initEvaluated(ViewHolder viewHolder, GroupOrderListDetail entity) {
        initCommon(viewHolder, entity);
        viewHolder.progress_linear_layout.setVisibility(View.GONE);
        viewHolder.confirm_complete_btn.setVisibility(View.GONE);
        viewHolder.parents_avatars.setVisibility(View.GONE);
        viewHolder.on_grouping.setVisibility(View.GONE);
        viewHolder.share_btn.setVisibility(View.GONE);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, viewHolder.group_layout, 200, 160, null, null, 80, null);
        viewHolder.group_success.setVisibility(View.GONE);
    }

    /**
     * The avatar is loaded only when the teacher and the avatar path are both present. Otherwise
     * the view's image is cleared, so a recycled row drops the previous order's avatar.
     */
    private void initCommon(ViewHolder viewHolder, GroupOrderListDetail entity) {
        /*初始化多个订单状态的都会执行的代码*/
        if (entity.getTeacher() != null && entity.getTeacher().getTeacherAvatar() != null) {
            viewHolder.teacher_avatar.setImageURI(CompanyNetworkManager.getImageUrl(entity.getTeacher().getTeacherAvatar()));
        } else {
            viewHolder.teacher_avatar.setImageURI((String) null);
        }
        viewHolder.teacher_nick_name.setText(getTeacherName(entity));
        viewHolder.grade_and_week.setText(getDetailInfo(entity));
        // The stored price is divided by 1000 for display after the currency sign.
        viewHolder.order_money.setText("￥" + entity.getGroupOrderPrice() / 1000);
    }

    /**
     * 获取订单详情的说明
     */
    private String getDetailInfo(GroupOrderListDetail entity) {
        // A one-element array is used because the lambda below can only capture effectively final
        // variables. The grade name falls back to the grade scope name when it is empty.
        String[] detailInfo = {(Strings.isNullOrEmpty(entity.getGradeName()) ? entity.getGradeScopeName() : entity.getGradeName())
        + " " + entity.getGroupOrderHourNumber() + "课时 时长"
                + entity.getGroupOrderHourDuration() + "\n"};
        if (entity.getGroupOrderAttendClassWeekList() != null && entity.getGroupOrderAttendClassWeekList().size() > 0) {
            // Each weekday value is appended with a trailing space, so values A and B end the text
            // with "\nA B ".
            entity.getGroupOrderAttendClassWeekList().forEach((item)-> {
                detailInfo[0] = detailInfo[0] + item.getValue() + " ";
            });
        }
        return detailInfo[0];
    }

    /**
     * 获取老师昵称
     */
    private String getTeacherName(GroupOrder groupOrderListDetail) {
        // Falls back to a fixed "not set" text when there is no teacher, no teacher data or the
        // nickname is empty.
        if (groupOrderListDetail.getTeacher() != null && groupOrderListDetail.getTeacher().getTeacherData() != null &&
                !Strings.isNullOrEmpty(groupOrderListDetail.getTeacher().getTeacherData().getTeacherDataNickname())) {
            return groupOrderListDetail.getTeacher().getTeacherData().getTeacherDataNickname();
        }
        return "暂未设置昵称";
    }

    /**
     * 绘制组团的头像
     */
    private void setParentsIcon(RelativeLayout parents_avatars, List<OrderRecord> recordList) {
        // Cleared first so a recycled row does not keep the previous order's avatars.
        parents_avatars.removeAllViews();
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                CircleImageView circleImageView = new CircleImageView(context, 1);
                // Each avatar is 80 design units wide and starts 60 units after the previous one,
                // so neighbours overlap by 20. For example, the third avatar (i = 2) gets a start
                // margin of scale(120).
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(phoneScreenUtils.getScale(80), phoneScreenUtils.getScale(80));
                lp.setMarginStart(phoneScreenUtils.getScale(60 * i));
                circleImageView.setLayoutParams(lp);
                // A default round icon is used as the placeholder and on load failure; a parent
                // with an empty avatar path keeps the placeholder.
                circleImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(R.drawable.defult_round_icon)
                        .setFailureImage(R.drawable.defult_round_icon)
                        .build());
                if (!Strings.isNullOrEmpty(recordList.get(i).getParents().getParentsAvatar())) {
                    circleImageView.setImageURI(CompanyNetworkManager.getImageUrl(recordList.get(i).getParents().getParentsAvatar()));
                }
                parents_avatars.addView(circleImageView);
            }
        }
    }

    /**
     * 获取上课记录的状态
     */
    private Integer getRecordStatus(List<OrderRecord> recordList, Integer parentsId) {
        // The AtomicReference only serves as a mutable holder the lambda can write to. If several
        // records match, the last one wins; if none matches, the result is 0.
        AtomicReference<Integer> status = new AtomicReference<>(0);
        recordList.forEach((item)->{
            if (Objects.equals(item.getParentsId(), parentsId)) {
                status.set(item.getOrderRecordStatus());
            }
        });
        return status.get();
    }

    private void completeRecord(GroupOrderListDetail entity) {
        // Every record belonging to parentsId gets its own completion request, each showing the
        // tip dialog.
        entity.getRecordList().forEach((item)-> {
            if (Objects.equals(item.getParentsId(), parentsId)) {
                tipDialog.show();
                OrderRecordApiRemoteDataSource.getInstance().completeRecord(item.getOrderRecordId())
                        .subscribe((result)-> {
                            tipDialog.dismiss();
                            // Result code 0 counts as success and triggers the refresh; any other
                            // code shows the failure toast.
                            if (result.getResult() == 0) {
                                refresh.accept(true);
                            } else {
                                MainApplication.showToast("提交失败");
                            }

                        }, err->{
                            err.printStackTrace();
                            tipDialog.dismiss();
                            // The network error message is shown as-is only when it equals the
                            // no-network text; every other error gets the generic failure toast.
                            if ("无网络,请检查网络".equals(err.getMessage())) {
                                MainApplication.showToast("无网络,请检查网络");
                            }else{
                                MainApplication.showToast("提交失败");
                            }
                        });
            }
        });
    }
}
