/*
 * Looks up the screen's tab segment and view pager by id in a root view and assigns them to the
 * activity's fields, then clears them again on unbind.
 */
package com.zensatix.education.app.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class ActivityParentsOrder_ViewBinding implements Unbinder {
  private ActivityParentsOrder target;

  public ActivityParentsOrder_ViewBinding(ActivityParentsOrder target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityParentsOrder_ViewBinding(ActivityParentsOrder target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or has the wrong type, and uses the field
    // description in the message.
    target.order_tab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'order_tab'", QMUITabSegment.class);
    target.content_view_pager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'content_view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityParentsOrder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_tab = null;
    target.content_view_pager = null;
  }
}
