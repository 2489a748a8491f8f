package com.zensatix.education.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.OrderTeacherDetailActivity;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderItem;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.bean.TeacherSchoolingRecord;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.education.app.source.remote.TeacherSchoolingApiRemoteDataSource;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.education.app.view.QDSectionHeaderView;
import com.zensatix.education.app.view.model.OrderSectionHeader;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.GsonUtils;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter;
import com.qmuiteam.qmui.widget.section.QMUISection;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class OrderTeacherSectionAdapter extends QMUIDefaultStickySectionAdapter<OrderSectionHeader, GroupOrderItem> {
    private PhoneScreenUtils phoneScreenUtils;
    private QMUITipDialog tipDialog;
    private Consumer refresh;

    public OrderTeacherSectionAdapter(Consumer refresh, QMUITipDialog tipDialog) {
        this.refresh = refresh;
        this.tipDialog = tipDialog;
    }

    private Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateSectionHeaderViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(new QDSectionHeaderView(parent.getContext()));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateSectionItemViewHolder(@NonNull ViewGroup parent) {
        phoneScreenUtils = PhoneScreenUtils.getInstance(parent.getContext());
        context = parent.getContext();
        Holder holder = new Holder();
        View inflate = LayoutInflater.from(context).inflate(R.layout.teacher_order_adapter, null);
        holder.teacher_avatar = inflate.findViewById(R.id.teacher_avatar);
        holder.teacher_nick_name = inflate.findViewById(R.id.teacher_nick_name);
        holder.group_btn = inflate.findViewById(R.id.group_btn);
        holder.grade_and_week = inflate.findViewById(R.id.grade_and_week);
        holder.order_money = inflate.findViewById(R.id.order_money);
        holder.parents_avatars = inflate.findViewById(R.id.parents_avatars);
        holder.confirm_or_refuse_layout = inflate.findViewById(R.id.confirm_or_refuse_layout);
        holder.taking_order_btn = inflate.findViewById(R.id.taking_order_btn);
        holder.refuse_order_btn = inflate.findViewById(R.id.refuse_order_btn);
        holder.grouping_text = inflate.findViewById(R.id.grouping_text);
        holder.progress_linear_layout = inflate.findViewById(R.id.progress_linear_layout);
        holder.progress_text = inflate.findViewById(R.id.progress_text);
        holder.progress_bar = inflate.findViewById(R.id.progress_bar);
        holder.confirm_complete_btn = inflate.findViewById(R.id.confirm_complete_btn);
        holder.divider = inflate.findViewById(R.id.divider);
        holder.parents_order_adapter_parentView = inflate.findViewById(R.id.parents_order_adapter_parentView);
        holder.ll_click = inflate.findViewById(R.id.ll_click);
        holder.qrb_group_btn = inflate.findViewById(R.id.qrb_group_btn);

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.teacher_avatar, 168, 168, 40, 70, 30, null);
        holder.teacher_nick_name.setMaxWidth(phoneScreenUtils.getScale(526));
        holder.teacher_nick_name.setTextSize(phoneScreenUtils.getNormalTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.teacher_nick_name, null, null, 50, 20, null, 20);

        holder.qrb_group_btn.setTextSize(phoneScreenUtils.getTipsTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.qrb_group_btn, 140, 54, null, 10, null, null);

        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.group_btn, 104, 54, null, 10, null, null);
        holder.group_btn.setTextSize(phoneScreenUtils.getTipsTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.grade_and_week, 526, null, 10, 20, null, null);
        holder.grade_and_week.setTextSize(phoneScreenUtils.getSmallTextSize());

        holder.order_money.setTextSize(phoneScreenUtils.getBigTextSize());
        holder.order_money.setMinWidth(phoneScreenUtils.getScale(190));
        holder.order_money.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.order_money, null, null, 30, null, 86, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.parents_avatars, 566, 112, 28, 216, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.confirm_or_refuse_layout, 200, 200, 10, null, 80, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.taking_order_btn, 190, 80);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.refuse_order_btn, 190, 80, 20, null, null, null);
        holder.grouping_text.setTextSize(phoneScreenUtils.getMiddleTextSize());
        holder.grouping_text.setPadding(0, phoneScreenUtils.getScale(20f), 0, 0);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.progress_linear_layout, 780, 110);
        holder.progress_linear_layout.setPadding(phoneScreenUtils.getScale(70f), 0, 0, phoneScreenUtils.getScale(50f));
        holder.progress_text.setTextSize(phoneScreenUtils.getSmallTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.progress_text, null, null, 6, null, null, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.confirm_complete_btn, 228, 75, null, 10, 60, 60);
        holder.divider.getLayoutParams().width = phoneScreenUtils.getScale(1000);

        inflate.setTag(holder);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindSectionHeader(ViewHolder holder, int position, QMUISection<OrderSectionHeader, GroupOrderItem> section) {
        ((QDSectionHeaderView) holder.itemView).render(section.getHeader(), section.isFold());
    }

    @Override
    protected void onBindSectionItem(ViewHolder holder, int position, QMUISection<OrderSectionHeader, GroupOrderItem> section, int itemIndex) {
        Holder tag = (Holder) holder.itemView.getTag();

        if (section.getItemAt(itemIndex) != null && section.getItemAt(itemIndex).getGroupOrder() != null && section.getItemAt(itemIndex).getGroupOrder().getGroupOrderStatus() != null) {
            tag.teacher_nick_name.setText(section.getItemAt(itemIndex).getGroupOrder().getTeacherNickname());
            switch (section.getItemAt(itemIndex).getGroupOrder().getGroupOrderStatus()) {
                case 0://待接单
                case 1://组团中
                    initWaiting(holder, section.getItemAt(itemIndex).getGroupOrder());
                    break;
                case 2://进行中
                    initOnGoing(holder, section.getItemAt(itemIndex).getGroupOrder());
                    break;
                case 3:
                case 4://已退款
                case 5:
                    initComplete(holder, section.getItemAt(itemIndex).getGroupOrder());
                    break;
                default:
                    break;
            }
        }
    }

    private void initWaiting(ViewHolder holder, GroupOrderListDetail groupOrder) {
        Holder tag = (Holder) holder.itemView.getTag();
        initCommon(tag, groupOrder);
        tag.group_btn.setVisibility(View.VISIBLE);
        tag.confirm_or_refuse_layout.setVisibility(View.VISIBLE);
        tag.progress_linear_layout.setVisibility(View.GONE);
        tag.confirm_complete_btn.setVisibility(View.GONE);
        if ("ONE".equals(groupOrder.getGroupOrderType())) {
            tag.parents_avatars.removeAllViews();
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, tag.progress_linear_layout, null, null, 20, null, null, null);
            tag.qrb_group_btn.setVisibility(View.GONE);
        } else {
            tag.parents_avatars.setVisibility(View.VISIBLE);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, tag.progress_linear_layout, null, null, 100, null, null, null);
            setParentsIcon(tag.parents_avatars, groupOrder.getRecordList());
            if (groupOrder.getGroupOrderType().equals("THREE")) {
                tag.qrb_group_btn.setVisibility(View.VISIBLE);
                tag.qrb_group_btn.setText("三人团");
            } else if (groupOrder.getGroupOrderType().equals("SIX")) {
                tag.qrb_group_btn.setVisibility(View.VISIBLE);
                tag.qrb_group_btn.setText("六人团");
            }
        }
        if (groupOrder.getGroupOrderStatus() == 1 && groupOrder.getGroupOrderCrewSize() > groupOrder.getGroupOrderCurrentSize()) {
            tag.grouping_text.setVisibility(View.VISIBLE);
            tag.grouping_text.setText("组团中" + groupOrder.getGroupOrderCurrentSize() + "/" + groupOrder.getGroupOrderCrewSize());
            tag.taking_order_btn.setVisibility(View.GONE);
            tag.refuse_order_btn.setVisibility(View.GONE);
        } else {
            tag.grouping_text.setVisibility(View.GONE);
            tag.taking_order_btn.setVisibility(View.VISIBLE);
            tag.refuse_order_btn.setVisibility(View.VISIBLE);
            tag.refuse_order_btn.setOnClickListener(v -> Utils.showAlert(context, "温馨提示", "确定拒绝接单吗？", "确定", (confirm) -> {
                GroupOrder order = new GroupOrder();
                order.setGroupOrderStatus(4);
                order.setGroupOrderCompletionTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                updateGroupOrder(groupOrder.getGroupOrderId(), order);
            }));
            tag.taking_order_btn.setOnClickListener(v -> Utils.showAlert(context, "温馨提示", "确定接单吗？", "确定", (confirm) -> {
                GroupOrder order = new GroupOrder();
                order.setGroupOrderStatus(2);
                updateGroupOrder(groupOrder.getGroupOrderId(), order);
            }));
        }
        tag.ll_click.setOnClickListener(view -> seeDetail(groupOrder));
    }

    private void initOnGoing(ViewHolder holder, GroupOrderListDetail groupOrder) {
        Holder tag = (Holder) holder.itemView.getTag();
        initCommon(tag, groupOrder);
        tag.group_btn.setVisibility(View.VISIBLE);
        tag.qrb_group_btn.setVisibility(View.GONE);
        tag.confirm_or_refuse_layout.setVisibility(View.GONE);
        tag.progress_linear_layout.setVisibility(View.VISIBLE);
        if ("ONE".equals(groupOrder.getGroupOrderType())) {
            tag.parents_avatars.removeAllViews();
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, tag.progress_linear_layout, null, null, 20, null, null, null);
        } else {
            tag.parents_avatars.setVisibility(View.VISIBLE);
            ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, tag.progress_linear_layout, null, null, 100, null, null, null);
            setParentsIcon(tag.parents_avatars, groupOrder.getRecordList());
        }
        Integer surplusHourNumber;
        if (groupOrder.getSchoolingRecords() == null || groupOrder.getSchoolingRecords().size() <= 0 || groupOrder.getSchoolingRecords().get(0).getTeacherSchoolingRecordSurplusHourNumber() == null) {
            surplusHourNumber = groupOrder.getGroupOrderHourNumber();
        } else {
            surplusHourNumber = groupOrder.getSchoolingRecords().get(0).getTeacherSchoolingRecordSurplusHourNumber();
        }
        if (surplusHourNumber > 0) {
            tag.progress_text.setText("还剩" + surplusHourNumber + "节课");
            tag.confirm_complete_btn.setVisibility(View.VISIBLE);
            tag.confirm_complete_btn.setText("完成1节课");
            tag.confirm_complete_btn.setOnClickListener(v -> Utils.showAlert(context, "温馨提示", "确定已完成一节课吗?", "确定", (confirm) -> insertTeacherSchooling(groupOrder.getGroupOrderId())));
        } else {
            tag.progress_text.setText("课时已完成");
            tag.confirm_complete_btn.setVisibility(View.GONE);
        }
        tag.progress_bar.setProgress((groupOrder.getGroupOrderHourNumber() - surplusHourNumber) * 100 / groupOrder.getGroupOrderHourNumber());
        tag.ll_click.setOnClickListener(view -> seeDetail(groupOrder));
    }

    private void setParentsIcon(RelativeLayout relativeLayout, List<OrderRecord> records) {
        // Recycled rows still hold the avatars of the previous bind
        relativeLayout.removeAllViews();
        if (records != null && records.size() > 0) {
            for (int i = 0; i < records.size(); i++) {
                CircleImageView circleImageView = new CircleImageView(context, 1);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(phoneScreenUtils.getScale(80f), phoneScreenUtils.getScale(80f));
                layoutParams.setMarginStart(phoneScreenUtils.getScale(60 * i));
                circleImageView.setLayoutParams(layoutParams);
                circleImageView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).setPlaceholderImage(R.drawable.defult_round_icon).setFailureImage(R.drawable.defult_round_icon).build());
                if (records.get(i).getParents() != null && !Strings.isNullOrEmpty(records.get(i).getParents().getParentsAvatar())) {
                    circleImageView.setImageURI(CompanyNetworkManager.getImageUrl(records.get(i).getParents().getParentsAvatar()));
                }
                relativeLayout.addView(circleImageView);
            }
        }
    }

    private void initComplete(ViewHolder holder, GroupOrderListDetail groupOrder) {
        Holder tag = (Holder) holder.itemView.getTag();
        initCommon(tag, groupOrder);
        tag.group_btn.setVisibility(View.GONE);
        if ("ONE".equals(groupOrder.getGroupOrderType())) {
            tag.qrb_group_btn.setVisibility(View.GONE);
        } else {
            if (groupOrder.getGroupOrderType().equals("THREE")) {
                tag.qrb_group_btn.setVisibility(View.VISIBLE);
                tag.qrb_group_btn.setText("三人团");
            } else if (groupOrder.getGroupOrderType().equals("SIX")) {
                tag.qrb_group_btn.setVisibility(View.VISIBLE);
                tag.qrb_group_btn.setText("六人团");
            }
        }
        tag.progress_linear_layout.setVisibility(View.GONE);
        tag.confirm_complete_btn.setVisibility(View.GONE);
        tag.refuse_order_btn.setVisibility(View.GONE);
        tag.taking_order_btn.setVisibility(View.GONE);
        if (groupOrder.getGroupOrderStatus() == 4) {
            //退款
            tag.grouping_text.setVisibility(View.VISIBLE);
            tag.grouping_text.setMinWidth(phoneScreenUtils.getScale(190));
            tag.grouping_text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tag.grouping_text.setPadding(phoneScreenUtils.getScale(18f), phoneScreenUtils.getScale(20f), 0, 0);
            tag.grouping_text.setText("已退款");
        } else {
            tag.grouping_text.setVisibility(View.GONE);
        }
        tag.parents_avatars.removeAllViews();
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, tag.parents_avatars, null, 30);
    }

    private void seeDetail(GroupOrderListDetail groupOrder) {
        Intent intent = new Intent(context, OrderTeacherDetailActivity.class);
        String teacherAvatarImageUrl = groupOrder.getTeacher().getTeacherAvatar();
        String teacherName = getTeacherName(groupOrder);
        String detailInfo = getDetailInfo(groupOrder);
        String orderMoney = "￥" + groupOrder.getGroupOrderPrice() / 1000;
        List<Object> parentsList = new ArrayList<>();
        for (int i = 0; i < groupOrder.getRecordList().size(); i++) {
            parentsList.add(groupOrder.getRecordList().get(i).getParents());
        }
        String groupOrderType = groupOrder.getGroupOrderType();
        Integer groupOrderId = groupOrder.getGroupOrderId();
        Integer groupOrderStatus = groupOrder.getGroupOrderStatus();
        intent.putExtra("teacherAvatarImageUrl", teacherAvatarImageUrl);
        intent.putExtra("teacherNickName", teacherName);
        intent.putExtra("gradeAndWeek", detailInfo);
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("parents", GsonUtils.toJson(parentsList));
        intent.putExtra("groupOrderType", groupOrderType);
        intent.putExtra("groupOrderId", groupOrderId);
        intent.putExtra("groupOrderStatus", groupOrderStatus);
        context.startActivity(intent);
    }

    private void initCommon(Holder tag, GroupOrderListDetail groupOrder) {
        if (groupOrder.getTeacher() != null && groupOrder.getTeacher().getTeacherAvatar() != null) {
            tag.teacher_avatar.setImageURI(CompanyNetworkManager.getImageUrl(groupOrder.getTeacher().getTeacherAvatar()));
        }
        tag.teacher_nick_name.setText(getTeacherName(groupOrder));
        tag.grade_and_week.setText(getDetailInfo(groupOrder));
        tag.order_money.setText("￥" + groupOrder.getGroupOrderPrice() * groupOrder.getGroupOrderCurrentSize() / 1000);
    }

    private String getDetailInfo(GroupOrderListDetail groupOrder) {
        final String[] detailInfo = {(Strings.isNullOrEmpty(groupOrder.getGradeName()) ? groupOrder.getGradeScopeName() : groupOrder.getGradeName()) + " "
                + groupOrder.getGroupOrderHourNumber() + "节课 " + "时长" + groupOrder.getGroupOrderHourDuration() + "\n"};
        if (groupOrder.getGroupOrderAttendClassWeekList() != null && groupOrder.getGroupOrderAttendClassWeekList().size() > 0) {
            groupOrder.getGroupOrderAttendClassWeekList().forEach(data -> detailInfo[0] += data.getValue() + " ");
        }
        return detailInfo[0];
    }

    private String getTeacherName(GroupOrder groupOrder) {
        String teacherNickName;
        if (groupOrder.getTeacher().getTeacherData() != null && !Strings.isNullOrEmpty((groupOrder.getTeacher().getTeacherData().getTeacherDataNickname()))) {
            teacherNickName = groupOrder.getTeacher().getTeacherData().getTeacherDataNickname();
        } else {
            teacherNickName = "暂未设置昵称";
        }
        return teacherNickName;
    }

    private void insertTeacherSchooling(Integer groupOrderId) {
        TeacherSchoolingRecord teacherSchoolingRecord = new TeacherSchoolingRecord();
        teacherSchoolingRecord.setGroupOrderId(groupOrderId);
        tipDialog.show();
        TeacherSchoolingApiRemoteDataSource.getInstance().insertSchooling(teacherSchoolingRecord).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                refresh.accept(true);
            } else {
                MainApplication.showToast("提交失败");
            }
        }, throwable -> {
            throwable.printStackTrace();
            tipDialog.dismiss();
            if ("无网络,请检查网络".equals(throwable.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("提交失败");
            }
        });
    }

    private void updateGroupOrder(Integer groupOrderId, GroupOrder groupOrder) {
        GroupOrderApiRemoteDataSource.getInstance().update(groupOrderId, groupOrder).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                refresh.accept(true);
            } else {
                MainApplication.showToast("提交失败");
            }
        }, throwable -> {
            throwable.printStackTrace();
            tipDialog.dismiss();
            if ("无网络,请检查网络".equals(throwable.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("提交失败");
            }
        });
    }

    class Holder {
        CircleImageView teacher_avatar;
        TextView teacher_nick_name;
        QMUIRoundButton group_btn, qrb_group_btn;
        TextView grade_and_week;
        TextView order_money;
        RelativeLayout parents_avatars;
        LinearLayout confirm_or_refuse_layout;
        QMUIRoundButton taking_order_btn;
        QMUIRoundButton refuse_order_btn;
        TextView grouping_text;
        LinearLayout progress_linear_layout;
        TextView progress_text;
        ProgressBar progress_bar;
        QMUIRoundButton confirm_complete_btn;
        View divider;
        ConstraintLayout parents_order_adapter_parentView;
        LinearLayout ll_click;
    }

}
