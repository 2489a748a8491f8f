/*
 * List that measures itself tall enough for every row, taking its content's full height instead of
 * scrolling inside a bounded box.
 */
package com.zensatix.ecommerce.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoSlideListView extends ListView {
    public NoSlideListView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }
    public NoSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoSlideListView(Context context) {
        super(context);
    }
    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted down to fit the
        // remaining 30 bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
