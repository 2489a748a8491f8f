/*
 * Grid layout manager whose canScrollVertically always returns false, so the list never scrolls
 * vertically itself and vertical scrolling is left to its container.
 */
package com.zensatix.education.app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格：高度随内容全部展开，自己不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
