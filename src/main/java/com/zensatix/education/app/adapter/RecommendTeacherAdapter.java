/*
 * Recommended-teacher list that maps each recommendation to its teacher and hands the result to
 * TeacherAdapter, which draws the rows.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;

import com.zensatix.education.app.source.bean.RecommendTeacher;
import com.zensatix.education.app.source.bean.Teacher;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐老师，行和 TeacherAdapter 一样，显示每条推荐里的老师
 */
public class RecommendTeacherAdapter extends TeacherAdapter {

    public RecommendTeacherAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        super(context, phoneScreenUtils);
    }

    /**
     * 一条推荐对应一行，位置与传入的列表一致
     */
    public void setSubjectsList(List<RecommendTeacher> list) {
        // A null teacher is still added so positions stay aligned, and TeacherAdapter draws it as
        // an empty row; a null list gives an empty one.
        List<Teacher> teachers = new ArrayList<>();
        if (list != null) {
            list.forEach(recommend -> teachers.add(recommend.getTeacher()));
        }
        setTeacherList(teachers);
    }
}
