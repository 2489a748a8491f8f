/*
 * Wraps a GroupOrderListDetail for QMUI section diffing: items match when their details are equal,
 * and content always counts as unchanged.
 */
package com.zensatix.education.app.source.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

public class GroupOrderItem implements QMUISection.Model<GroupOrderItem> {
    private final GroupOrderListDetail groupOrder;

    public GroupOrderItem(final GroupOrderListDetail groupOrder) {
        this.groupOrder = groupOrder;
    }

    public GroupOrderListDetail getGroupOrder() {
        return groupOrder;
    }

    @Override
    public GroupOrderItem cloneForDiff() {
        // The clone shares the same detail object.
        return new GroupOrderItem(this.getGroupOrder());
    }

    @Override
    public boolean isSameItem(final GroupOrderItem other) {
        // A null detail never matches, not even another null.
        return null != this.groupOrder && this.groupOrder.equals(other.getGroupOrder());
    }

    @Override
    public boolean isSameContent(final GroupOrderItem other) {
        return true;
    }
}
