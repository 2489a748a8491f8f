/*
 * Extends OrderTeacherSectionAdapter only to supply sticky section headers: each header is a new
 * QDSectionHeaderView built from the parent's context, while the refresh callback and tip dialog
 * pass straight to the superclass.
 */
package com.zensatix.education.app.adapter;

import android.view.ViewGroup;

import com.zensatix.education.app.view.QDSectionHeaderView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter;

import java.util.function.Consumer;

public class OrderTeacherSectionHeaderAdapter  extends OrderTeacherSectionAdapter{
    /**
     * 粘性布局封装了一下
     */
    public OrderTeacherSectionHeaderAdapter(Consumer refresh, QMUITipDialog tipDialog) {
        super(refresh, tipDialog);
    }

    @Override
    protected QMUIStickySectionAdapter.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
        return new QMUIStickySectionAdapter.ViewHolder(new QDSectionHeaderView(parent.getContext(), null, false));
    }
}
