/*
 * Shows one group order's teacher, grade/week text, amount and the parents in it, and lets the
 * teacher accept or refuse the order. All shown data comes from the launching Intent. initView
 * reads the extras into fields, finds and sizes the views, and wires both action buttons to a
 * confirm dialog. Each confirmation builds a GroupOrder that carries only the new status, plus a
 * completion time on refusal. That object goes with mGroupOrderId to updateGroupOrder, which sends
 * it to the remote source and updates the screen from the result.
 */
package com.zensatix.education.app.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.MainApplication;
import com.zensatix.education.app.R;
import com.zensatix.education.app.adapter.orderTeacherDetailListAdapter;
import com.zensatix.education.app.base.BaseTopActivity;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.Parents;
import com.zensatix.education.app.source.remote.GroupOrderApiRemoteDataSource;
import com.zensatix.education.app.utils.Utils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.GsonUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class OrderTeacherDetailActivity extends BaseTopActivity {

    private ListView mLvOrderTeacherDetail;
    private String mTeacherAvatarImageUrl;
    private String mTeacherNickName;
    private String mOrderMoney;
    private String mGradeAndWeek;
    private CircleImageView mCivTeacherAvatar;
    private QMUIRoundButton mQrbGroupBtn;
    private TextView mTvTeacherNickName;
    private TextView mTvGradeAndWeek;
    private TextView mTvOrderMoney;
    /**
     * Parsed from the "parents" JSON extra and handed unchanged to the list adapter.
     */
    private List<Parents> mParents;
    private String mGroupOrderType;
    private LinearLayout mLlOrder;
    private TextView mTvTakingOrder;
    private TextView mTvRefuseOrder;
    /**
     * Both come from int extras, so a missing extra leaves 0 here rather than null.
     */
    private Integer mGroupOrderId;
    private Integer mGroupOrderStatus;

    @Override
    public View initContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_teacher_detail, null);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mTeacherAvatarImageUrl = intent.getStringExtra("teacherAvatarImageUrl");
        mTeacherNickName = intent.getStringExtra("teacherNickName");
        mGradeAndWeek = intent.getStringExtra("gradeAndWeek");
        mOrderMoney = intent.getStringExtra("orderMoney");
        mGroupOrderType = intent.getStringExtra("groupOrderType");
        // The parents arrive as JSON text under "parents" and are turned back into a list of
        // Parents here.
        mParents = GsonUtils.loadAsList(intent.getStringExtra("parents"), Parents.class);
        // getIntExtra falls back to 0. A missing status then matches neither 2 nor 4 checked
        // later, and a missing id sends 0 to the update.
        mGroupOrderId = intent.getIntExtra("groupOrderId", 0);
        mGroupOrderStatus = intent.getIntExtra("groupOrderStatus", 0);

        mCivTeacherAvatar = findViewById(R.id.civ_teacher_avatar);
        mTvTeacherNickName = findViewById(R.id.tv_teacher_nick_name);
        mQrbGroupBtn = findViewById(R.id.qrb_group_btn);
        mTvGradeAndWeek = findViewById(R.id.tv_grade_and_week);
        mTvOrderMoney = findViewById(R.id.tv_order_money);
        mLvOrderTeacherDetail = findViewById(R.id.lv_order_teacher_detail);
        mLlOrder = findViewById(R.id.ll_order);
        mTvTakingOrder = findViewById(R.id.tv_taking_order);
        mTvRefuseOrder = findViewById(R.id.tv_refuse_order);

        // The inherited phoneScreenUtils scales the design width of 526 to this screen, so the
        // name and grade lines share one width.
        mTvTeacherNickName.setMaxWidth(phoneScreenUtils.getScale(526));
        mTvTeacherNickName.setTextSize(phoneScreenUtils.getNormalTextSize());
        mTvGradeAndWeek.setWidth(phoneScreenUtils.getScale(526));
        mTvGradeAndWeek.setTextSize(phoneScreenUtils.getSmallTextSize());

        mCivTeacherAvatar.setImageURI(CompanyNetworkManager.getImageUrl(mTeacherAvatarImageUrl));
        mTvTeacherNickName.setText(mTeacherNickName);
        mTvGradeAndWeek.setText(mGradeAndWeek);
        mTvOrderMoney.setText(mOrderMoney);

        // Only the exact type string "ONE" hides the group button. INVISIBLE still keeps its space
        // in the layout so the row does not shift, and any other type shows the button.
        if (mGroupOrderType.equals("ONE")) {
            mQrbGroupBtn.setVisibility(View.INVISIBLE);
        } else {
            mQrbGroupBtn.setVisibility(View.VISIBLE);
        }

        // Status 2 is the value the accept action writes, so an already accepted order opens
        // without the accept/refuse bar.
        if (mGroupOrderStatus == 2) {
            mLlOrder.setVisibility(View.GONE);
        }

        orderTeacherDetailListAdapter orderTeacherDetailListAdapter = new orderTeacherDetailListAdapter(this, mParents);
        mLvOrderTeacherDetail.setAdapter(orderTeacherDetailListAdapter);

        // Nothing is sent until the dialog is confirmed, and then only status 2 is sent for this
        // order id.
        mTvTakingOrder.setOnClickListener((v) -> {
            Utils.showAlert(this, "温馨提示", "确定接单吗？", "确定",
                    (di) -> {
                        GroupOrder groupOrder = new GroupOrder();
                        groupOrder.setGroupOrderStatus(2);
                        updateGroupOrder(mGroupOrderId, groupOrder);
                    });
        });

        // Refusing sends status 4 together with a completion time taken from the device's local
        // clock.
        mTvRefuseOrder.setOnClickListener((v) -> {
            Utils.showAlert(this, "温馨提示", "确定拒绝接单吗？", "确定",
                    (di) -> {
                        GroupOrder groupOrder = new GroupOrder();
                        groupOrder.setGroupOrderStatus(4);
                        LocalDateTime now = LocalDateTime.now();
                        // The time is formatted as year-month-day hour:minute:second with zero
                        // padding, in the local time of the device.
                        groupOrder.setGroupOrderCompletionTime(now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                        updateGroupOrder(mGroupOrderId, groupOrder);
                    });
        });
    }

    /**
     * Sends the partial GroupOrder to the remote update for groupOrderId. On result 0 the reaction
     * depends on the status this screen set: 2 shows a success toast and disables both buttons so
     * the order cannot be sent again, while 4 shows a success toast and closes the screen. A
     * nonzero result shows a failure toast. On an error, a message equal to the no-network text is
     * shown as is, and any other error gets the failure toast. tipDialog is dismissed in both the
     * result and the error path.
     */
    private void updateGroupOrder(Integer groupOrderId, GroupOrder groupOrder) {
        GroupOrderApiRemoteDataSource.getInstance().update(groupOrderId, groupOrder).subscribe(result -> {
            tipDialog.dismiss();
            if (result.getResult() == 0) {
                if (groupOrder.getGroupOrderStatus() == 2) {
                    MainApplication.showToast("接单成功");
                    mTvTakingOrder.setEnabled(false);
                    mTvRefuseOrder.setEnabled(false);
                } else if (groupOrder.getGroupOrderStatus() == 4) {
                    MainApplication.showToast("拒绝成功");
                    finish();
                }
            } else {
                MainApplication.showToast("提交失败");
            }
        }, e -> {
            e.printStackTrace();
            tipDialog.dismiss();
            if ("无网络,请检查网络".equals(e.getMessage())) {
                MainApplication.showToast("无网络,请检查网络");
            } else {
                MainApplication.showToast("提交失败");
            }
        });
    }

    @Override
    public void closeActivity() {

    }

    @Override
    public String initTitle() {
        return "订单详情";
    }

}
