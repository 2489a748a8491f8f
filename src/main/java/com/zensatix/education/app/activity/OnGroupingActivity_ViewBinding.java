/*
 * Connects OnGroupingActivity's grouping_list and list_view_empty fields to views in a layout. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches the view passed in.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class OnGroupingActivity_ViewBinding implements Unbinder {
  private OnGroupingActivity target;

  public OnGroupingActivity_ViewBinding(OnGroupingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnGroupingActivity_ViewBinding(OnGroupingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view type.
    target.grouping_list = Utils.findRequiredViewAsType(source, R.id.grouping_list, "field 'grouping_list'", ListView.class);
    target.list_view_empty = Utils.findRequiredViewAsType(source, R.id.list_view_empty, "field 'list_view_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    OnGroupingActivity target = this.target;
    // Releasing twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grouping_list = null;
    target.list_view_empty = null;
  }
}
