/*
 * Binds MineCollectionActivity's list and empty-text fields from a layout and nulls them on
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class MineCollectionActivity_ViewBinding implements Unbinder {
  private MineCollectionActivity target;

  public MineCollectionActivity_ViewBinding(MineCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCollectionActivity_ViewBinding(MineCollectionActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from source or refers to a view of another type.
    target.collection_list = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collection_list'", ListView.class);
    target.list_view_empty = Utils.findRequiredViewAsType(source, R.id.list_view_empty, "field 'list_view_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    MineCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collection_list = null;
    target.list_view_empty = null;
  }
}
