/*
 * Subject single-choice grid on ChooseAdapter, keyed by subjectId and labelled with subjectName.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;

import com.zensatix.education.app.source.bean.Subjects;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.List;

/**
 * 科目单选
 */
public class SubjectMiniAdapter extends ChooseAdapter<Subjects> {

    public SubjectMiniAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        super(context, phoneScreenUtils);
    }

    /**
     * Only swaps the list; redraw with notifyDataSetChanged afterwards.
     */
    public void setSubjectsList(List<Subjects> list) {
        setDatas(list);
    }

    /**
     * 选中科目的 id，未选为 null
     */
    public Integer getSelectIndex() {
        // Returns the chosen subject's id, not a position.
        return select;
    }

    @Override
    protected Integer getId(Subjects item) {
        return item.getSubjectId();
    }

    @Override
    protected String getText(Subjects item) {
        return item.getSubjectName();
    }
}
