/*
 * Binds a list of open group orders to list rows. Each row shows the teacher's avatar and
 * nickname, a line of grade, lesson count, duration and weekdays, a group-size badge, and
 * overlapping avatars of the parents already in the group. setDatas supplies the rows, and
 * setGroupType sets the order type that the join button forwards to OrderSubjectActivity along
 * with the teacher id and group order id. On each bind the stored user is read from local storage,
 * and the join button is swapped for its disabled twin when that user's parent id is found among
 * the group's records. All sizes are design units scaled through PhoneScreenUtils.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.R;
import com.zensatix.education.app.activity.OrderSubjectActivity;
import com.zensatix.education.app.source.bean.GroupOrder;
import com.zensatix.education.app.source.bean.GroupOrderListDetail;
import com.zensatix.education.app.source.bean.OrderRecord;
import com.zensatix.education.app.source.local.ApplicationLocalDataSource;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class OnGroupingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts null, so setDatas must be called before the adapter is attached or getCount fails.
     */
    private List<GroupOrderListDetail> datas;
    private LayoutInflater inflater;
    /**
     * Passed unchanged as the order_type extra on every join click; it stays ONE until
     * setGroupType replaces it.
     */
    private String type = "ONE";
    private QMUITipDialog tipDialog;
    private PhoneScreenUtils phoneScreenUtils;

    public OnGroupingAdapter(Context context,PhoneScreenUtils phoneScreenUtils,QMUITipDialog tipDialog) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tipDialog = tipDialog;
        this.phoneScreenUtils = phoneScreenUtils;
    }

    /**
     * A null list becomes an empty one, so the adapter then shows zero rows instead of failing.
     */
    public void setDatas(List<GroupOrderListDetail> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
    }

    public void setGroupType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The group order id is narrowed to an int before being widened to the long id.
        return datas.get(position).getGroupOrderId().intValue();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Follows the holder pattern: views are looked up once per inflated row and kept as its
        // tag, so recycled rows skip findViewById.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.on_grouping_adapter, null);
            holder.teacher_avatar = convertView.findViewById(R.id.teacher_avatar);
            holder.teacher_nick_name = convertView.findViewById(R.id.teacher_nick_name);
            holder.grade_and_week = convertView.findViewById(R.id.grade_and_week);
            holder.parents_avatars = convertView.findViewById(R.id.parents_avatars);
            holder.join_group = convertView.findViewById(R.id.join_group);
            holder.join_group_disable = convertView.findViewById(R.id.join_group_disable);
            holder.qrb_group_btn = convertView.findViewById(R.id.qrb_group_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sizes and margins are applied on every bind, not only at inflation, so recycled rows get
        // the same scaled layout as new ones.
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.teacher_avatar,168,168,40,70,30,null);
        holder.teacher_nick_name.setMaxWidth(phoneScreenUtils.getScale(526));
        holder.teacher_nick_name.setTextSize(phoneScreenUtils.getNormalTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.teacher_nick_name,null,null,50,20,null,20);
        holder.qrb_group_btn.setTextSize(phoneScreenUtils.getTipsTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.qrb_group_btn,140,54,null,10,null,null);
        holder.grade_and_week.setWidth(phoneScreenUtils.getScale(526));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.grade_and_week,526,null,10,20,null,null);
        holder.grade_and_week.setTextSize(phoneScreenUtils.getSmallTextSize());
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.parents_avatars,566,112,28,216,null,null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.join_group,194,76,132,null,80,null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils,holder.join_group_disable,194,76,132,null,80,null);
        // A new listener replaces the old one on each bind, so a recycled row opens the order for
        // its current position.
        holder.join_group.setOnClickListener(v -> {
            Intent intent = new Intent(inflater.getContext(), OrderSubjectActivity.class);
            intent.putExtra("teacher_id", datas.get(position).getTeacherId());
            intent.putExtra("order_type", type);
            intent.putExtra("groupOrderId", datas.get(position).getGroupOrderId());
            context.startActivity(intent);
        });
        initCommon(holder, datas.get(position));
        // Only THREE and SIX set the badge text; any other type leaves the badge text unchanged.
        if (datas.get(position).getGroupOrderType().equals("THREE")) {
            holder.qrb_group_btn.setText("三人团");
        } else if (datas.get(position).getGroupOrderType().equals("SIX")) {
            holder.qrb_group_btn.setText("六人团");
        }
        setParentsIcon(holder.parents_avatars, datas.get(position).getRecordList());
        ViewHolder finalHolder = holder;
        // The visibility swap runs in the subscriber callback, so it depends on when local storage
        // emits the user; errors are only printed.
        new ApplicationLocalDataSource().getUser().subscribe(user -> {
            // A record with no parent is skipped rather than compared, and one match is enough to
            // show the disabled button.
            if (datas.get(position).getRecordList().stream().anyMatch(e -> e.getParents() != null && e.getParents().getParentsId().equals(user.getParentsId()))) {
                finalHolder.join_group_disable.setVisibility(View.VISIBLE);
                finalHolder.join_group.setVisibility(View.GONE);
            } else {
                finalHolder.join_group.setVisibility(View.VISIBLE);
                finalHolder.join_group_disable.setVisibility(View.GONE);
            }
        },e->{
            e.printStackTrace();
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView teacher_avatar;
        TextView teacher_nick_name;
        TextView grade_and_week;
        RelativeLayout parents_avatars;
        QMUIRoundButton join_group;
        QMUIRoundButton join_group_disable;
        QMUIRoundButton qrb_group_btn;
    }

    /**
     * A missing teacher or avatar clears the image with a null URI, so a recycled row does not
     * keep another teacher's picture.
     */
    private void initCommon(ViewHolder holder, GroupOrderListDetail data) {
        if (data.getTeacher() != null && data.getTeacher().getTeacherAvatar() != null) {
            holder.teacher_avatar.setImageURI(CompanyNetworkManager.getImageUrl(data.getTeacher().getTeacherAvatar()));
        } else {
            holder.teacher_avatar.setImageURI((String) null);
        }
        holder.teacher_nick_name.setText(getTeacherName(data));
        holder.grade_and_week.setText(getDetailInfo(data));
    }


    /**
     * The one-element array lets the forEach lambda append to a string it could not reassign. With
     * an empty grade name, scope name G3, 10 hours, duration 45 and weekday values Mon and Wed,
     * the result is "G3 10节课 时长45 Mon Wed".
     */
    private String getDetailInfo(GroupOrderListDetail data) {
        final String[] teacherInfo = {""};
        teacherInfo[0] = (Strings.isNullOrEmpty(data.getGradeName()) ? data.getGradeScopeName() : data.getGradeName()) + " " + data.getGroupOrderHourNumber() +
                "节课 " + "时长" + data.getGroupOrderHourDuration();
        // A null or empty weekday list leaves the text ending at the duration.
        if (data.getGroupOrderAttendClassWeekList() != null && data.getGroupOrderAttendClassWeekList().size() > 0) {
            data.getGroupOrderAttendClassWeekList().forEach(e -> {
                teacherInfo[0] += " " + e.getValue();
            });
        }
        return teacherInfo[0];
    }

    /**
     * Expects the teacher and its teacher data to be present; only a null or empty nickname falls
     * back to the fixed placeholder text.
     */
    private String getTeacherName(GroupOrder data) {
        if (Strings.isNullOrEmpty(data.getTeacher().getTeacherData().getTeacherDataNickname())) {
            return "暂未设置昵称";
        } else {
            return data.getTeacher().getTeacherData().getTeacherDataNickname();
        }
    }

    private void setParentsIcon(RelativeLayout parents_avatars, List<OrderRecord> recordList) {
        // recycled rows still hold the previous item's avatars
        parents_avatars.removeAllViews();
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i < recordList.size(); i++) {
                CircleImageView circleImageView = new CircleImageView(context, 1);
                circleImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every avatar is 80 units square, and its start margin grows by 60 units per
                // index, so neighbours overlap by 20. The third avatar, at index 2, starts at 120
                // and ends at 200.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(phoneScreenUtils.getScale(80), phoneScreenUtils.getScale(80));
                ll.setMarginStart(phoneScreenUtils.getScale(i * 60));
                circleImageView.setLayoutParams(ll);
                // A null record, a missing parent or an empty avatar gets no URI, so only the
                // placeholder image shows.
                if (recordList.get(i) != null && recordList.get(i).getParents() != null && !Strings.isNullOrEmpty(recordList.get(i).getParents().getParentsAvatar())) {
                    circleImageView.setImageURI(CompanyNetworkManager.getImageUrl(recordList.get(i).getParents().getParentsAvatar()));
                }
                // The hierarchy supplies the same default round icon both while loading and when
                // the image fails to load.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parents_avatars.getResources())
                        .setPlaceholderImage(R.drawable.defult_round_icon)//占位符
                        .setFailureImage(R.drawable.defult_round_icon)//错误占位符
                        .build();
                circleImageView.setHierarchy(hierarchy);
                parents_avatars.addView(circleImageView);
            }
        }
    }
}
