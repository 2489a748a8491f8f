/*
 * Grade single-choice grid on ChooseAdapter, keyed by gradeId and labelled with gradeName.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;

import com.zensatix.education.app.source.bean.Grade;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

import java.util.List;

/**
 * 年级单选（拼团下单）
 */
public class GradeChooseAdapter extends ChooseAdapter<Grade> {

    public GradeChooseAdapter(Context context, PhoneScreenUtils phoneScreenUtils) {
        super(context, phoneScreenUtils);
    }

    /**
     * Only stores the list through setDatas; call notifyDataSetChanged afterwards to redraw.
     */
    public void setGradeList(List<Grade> list) {
        setDatas(list);
    }

    /**
     * 选中年级的 id，未选为 null
     */
    public Integer getSelect() {
        return select;
    }

    @Override
    protected Integer getId(Grade item) {
        return item.getGradeId();
    }

    @Override
    protected String getText(Grade item) {
        return item.getGradeName();
    }
}
