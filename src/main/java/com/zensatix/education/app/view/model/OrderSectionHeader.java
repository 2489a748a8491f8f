/*
 * Immutable header model for a QMUI sectioned list, which compares old and new copies to decide
 * which rows to redraw.
 */
package com.zensatix.education.app.view.model;

import com.qmuiteam.qmui.widget.section.QMUISection;

import java.util.Objects;

/**
 * Header of a section of the teacher's orders: a title (e.g. the month) and a summary (e.g. the
 * revenue).
 */
public class OrderSectionHeader implements QMUISection.Model<OrderSectionHeader> {

    private final String text;
    private final String summary;

    public OrderSectionHeader(String text, String summary) {
        this.text = text;
        this.summary = summary;
    }

    public String getText() {
        return text;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public OrderSectionHeader cloneForDiff() {
        // All fields are final, so a plain copy is enough for the diff snapshot.
        return new OrderSectionHeader(text, summary);
    }

    @Override
    public boolean isSameItem(OrderSectionHeader other) {
        // Identity is the text alone. Two headers with the same title count as the same item even
        // if their summaries differ.
        return other != null && Objects.equals(text, other.text);
    }

    @Override
    public boolean isSameContent(OrderSectionHeader other) {
        // Content differs when either field differs, so a changed summary under the same title
        // redraws the row.
        return other != null && Objects.equals(text, other.text) && Objects.equals(summary, other.summary);
    }
}
