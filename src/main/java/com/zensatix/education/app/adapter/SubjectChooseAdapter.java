/*
 * Grade-scope single-choice grid on ChooseAdapter, keyed by scopeId and labelled with scopeName.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;

import com.zensatix.education.app.source.bean.GradeScope;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.List;

/**
 * 年级范围单选（名字沿用科目，列的是 GradeScope）
 */
public class SubjectChooseAdapter extends ChooseAdapter<GradeScope> {

    public SubjectChooseAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        super(context, phoneScreenUtils);
    }

    /**
     * Takes GradeScope items; the list is only stored, so call notifyDataSetChanged afterwards.
     */
    public void setSubjectsList(List<GradeScope> list) {
        setDatas(list);
    }

    /**
     * 选中年级范围的 id，未选为 null
     */
    public Integer getSelect() {
        return select;
    }

    @Override
    protected Integer getId(GradeScope item) {
        return item.getScopeId();
    }

    @Override
    protected String getText(GradeScope item) {
        return item.getScopeName();
    }
}
