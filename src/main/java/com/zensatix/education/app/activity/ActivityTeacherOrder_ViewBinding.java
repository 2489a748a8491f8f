/*
 * Binds ActivityTeacherOrder's order_tab and content_view_pager fields to the views with their ids
 * under a root view, and sets them back to null on unbind.
 */
package com.zensatix.education.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class ActivityTeacherOrder_ViewBinding implements Unbinder {
    private ActivityTeacherOrder target;

    @UiThread
    public ActivityTeacherOrder_ViewBinding(ActivityTeacherOrder target) {
        // When no root is passed, the activity window's decor view is used as the root for the id
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityTeacherOrder_ViewBinding(ActivityTeacherOrder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // naming the field in its message.
        target.order_tab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'order_tab'", QMUITabSegment.class);
        target.content_view_pager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'content_view_pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityTeacherOrder target = this.target;
        // target is nulled after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order_tab = null;
        target.content_view_pager = null;
    }
}
