/*
 * Fills OrderTeacherListActivity's listView and no_data fields from views found by id, and clears
 * them again on unbind. findRequiredViewAsType looks up each id in the source view and checks that
 * the view has the expected type.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class OrderTeacherListActivity_ViewBinding implements Unbinder {
  private OrderTeacherListActivity target;

  public OrderTeacherListActivity_ViewBinding(OrderTeacherListActivity target) {
    // With no source view given, the lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderTeacherListActivity_ViewBinding(OrderTeacherListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTeacherListActivity target = this.target;
    // target is set to null after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.no_data = null;
  }
}
