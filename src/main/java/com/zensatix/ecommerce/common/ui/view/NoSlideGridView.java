/*
 * Grid that cannot be scrolled by dragging: every move event is swallowed before GridView sees it,
 * while down, up and cancel still reach the grid for item taps.
 */
package com.zensatix.ecommerce.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoSlideGridView extends GridView {

    public NoSlideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoSlideGridView(Context context){
        super(context);
    }
    public NoSlideGridView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims the move without passing it on.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
