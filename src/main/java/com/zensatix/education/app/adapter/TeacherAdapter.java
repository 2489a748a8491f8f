/*
 * Teacher list whose row building and binding are static so the collection list can share them.
 * createRow inflates one row, scales its sizes, gives the avatar a Fresco hierarchy with
 * placeholder and failure images, and stores the holder in the tag. showTeacher fills that holder
 * from plain values and gives each missing value a default. getView turns a Teacher and its
 * TeacherData into those values, joining subject and grade scope with join. setTeacherList keeps
 * the list without notifying.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.Constants;
import com.zensatix.education.app.R;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.education.app.source.bean.TeacherData;
import com.zensatix.education.app.utils.ScreenAdaptationUtils;
import com.zensatix.mobile.common.network.company.CompanyNetworkManager;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师列表：头像、昵称、类型（自由老师/在读学生）、科目和年级范围、教龄和已授课时、课时单价。
 * 每行 250 设计单位高（首页按这个高度排列表）。
 */
public class TeacherAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private PhoneScreenUtils phoneScreenUtils;
    private List<Teacher> teacherList = new ArrayList<>();

    public TeacherAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        this.inflater = LayoutInflater.from(context);
        this.phoneScreenUtils = phoneScreenUtils;
    }

    public void setTeacherList(List<Teacher> teacherList) {
        if (teacherList == null) {
            this.teacherList = new ArrayList<>();
        } else {
            this.teacherList = teacherList;
        }
    }

    @Override
    public int getCount() {
        return teacherList.size();
    }

    @Override
    public Object getItem(int position) {
        return teacherList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createRow(inflater, phoneScreenUtils, parent);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // 推荐里可能没有老师或老师资料，当作空的显示
        Teacher teacher = teacherList.get(position) == null ? new Teacher() : teacherList.get(position);
        TeacherData data = teacher.getTeacherData() == null ? new TeacherData() : teacher.getTeacherData();
        // sumCourse and the avatar come from the Teacher; the other shown fields come from
        // TeacherData, and join combines subject and grade scope.
        showTeacher(holder, teacher.getTeacherAvatar(), data.getTeacherDataNickname(), data.getTeacherDataClassify(),
                join(data.getSubjectsName(), data.getGradeScopeName()), data.getTeacherDataSeniority(),
                teacher.getSumCourse(), data.getTeacherDataHourPrice());
        return convertView;
    }

    /**
     * 建一行并缩放好尺寸，ViewHolder 放在 tag 里（收藏列表也用这一行）
     */
    static View createRow(LayoutInflater inflater, PhoneScreenUtils phoneScreenUtils, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.teacher_adapter, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.teacher_avatar = convertView.findViewById(R.id.teacher_avatar);
        holder.teacher_nick_name = convertView.findViewById(R.id.teacher_nick_name);
        holder.teacher_type = convertView.findViewById(R.id.teacher_type);
        holder.teacher_subject = convertView.findViewById(R.id.teacher_subject);
        holder.teacher_year = convertView.findViewById(R.id.teacher_year);
        holder.teacher_price = convertView.findViewById(R.id.teacher_price);
        // Looked up for every row, though only the collection list makes it visible.
        holder.cancel_collect = convertView.findViewById(R.id.cancel_collect);

        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, phoneScreenUtils.getScale(250)));
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.teacher_avatar, 170, 170, null, 40, 30, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.teacher_price, null, null, null, 20, 40, null);
        ScreenAdaptationUtils.setLayoutParams(phoneScreenUtils, holder.cancel_collect, null, 64, 20, 20, 40, null);
        // Caps the nickname width at 400 design units, scaled like the other sizes.
        holder.teacher_nick_name.setMaxWidth(phoneScreenUtils.getScale(400));
        holder.teacher_nick_name.setTextSize(phoneScreenUtils.getBigTextSize());
        holder.teacher_type.setTextSize(phoneScreenUtils.getTipsTextSize());
        holder.teacher_subject.setTextSize(phoneScreenUtils.getNormalTextSize());
        holder.teacher_subject.setPadding(0, phoneScreenUtils.getScale(10), 0, phoneScreenUtils.getScale(6));
        holder.teacher_year.setTextSize(phoneScreenUtils.getSmallTextSize());
        holder.teacher_price.setTextSize(phoneScreenUtils.getBigTextSize());
        holder.cancel_collect.setTextSize(phoneScreenUtils.getSmallTextSize());

        // CircleImageView.setHierarchy applies circle rounding to any hierarchy it is given, so
        // this new one is still drawn round.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(convertView.getResources())
                .setPlaceholderImage(R.drawable.defult_round_icon)
                .setFailureImage(R.drawable.defult_round_icon)
                .build();
        holder.teacher_avatar.setHierarchy(hierarchy);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * 价格按千分之一元存，显示时整除 1000，例如 125000 显示“￥125起”
     */
    static void showTeacher(ViewHolder holder, String avatar, String nickName, String classify,
                            String subject, Integer seniority, Integer sumCourse, Integer hourPrice) {
        // 复用的行没有头像时也要清掉上一位老师的头像
        holder.teacher_avatar.setImageURI(Strings.isNullOrEmpty(avatar) ? null : CompanyNetworkManager.getImageUrl(avatar));
        holder.teacher_nick_name.setText(Strings.isNullOrEmpty(nickName) ? "暂未设置昵称" : nickName);
        // An empty or missing classify removes the label from layout; any non-empty value other
        // than Constants.BE_ON_THE_JOB is shown as a student.
        if (Strings.isNullOrEmpty(classify)) {
            holder.teacher_type.setVisibility(View.GONE);
        } else {
            holder.teacher_type.setVisibility(View.VISIBLE);
            holder.teacher_type.setText(Constants.BE_ON_THE_JOB.equals(classify) ? "自由老师" : "在读学生");
        }
        holder.teacher_subject.setText(subject == null ? "" : subject);
        // A missing seniority or course count shows as 0, giving 教龄0年  已授0课.
        holder.teacher_year.setText("教龄" + (seniority == null ? 0 : seniority) + "年  已授" + (sumCourse == null ? 0 : sumCourse) + "课");
        // INVISIBLE rather than GONE keeps the price's space, so the rest of the row stays where
        // it is.
        if (hourPrice == null) {
            holder.teacher_price.setVisibility(View.INVISIBLE);
        } else {
            holder.teacher_price.setVisibility(View.VISIBLE);
            // Integer division drops the remainder: 125999 also shows ￥125起, and any price below
            // 1000 shows ￥0起.
            holder.teacher_price.setText("￥" + hourPrice / 1000 + "起");
        }
    }

    /**
     * 例如 ("数学", "初中") → "数学 | 初中"，空的部分略去
     */
    static String join(String subject, String gradeScope) {
        // Strings.isNullOrEmpty treats null and empty alike, so ("", "初中") gives "初中" and (null,
        // null) gives "".
        if (Strings.isNullOrEmpty(subject)) {
            return Strings.isNullOrEmpty(gradeScope) ? "" : gradeScope;
        }
        return Strings.isNullOrEmpty(gradeScope) ? subject : subject + " | " + gradeScope;
    }

    /**
     * Static so the static createRow and showTeacher can build and fill it without an adapter
     * instance.
     */
    static class ViewHolder {
        CircleImageView teacher_avatar;
        TextView teacher_nick_name;
        TextView teacher_type;
        TextView teacher_subject;
        TextView teacher_year;
        TextView teacher_price;
        QMUIRoundButton cancel_collect;
    }
}
