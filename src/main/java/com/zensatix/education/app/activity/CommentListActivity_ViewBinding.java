/*
 * Binds and unbinds CommentListActivity's two view fields as a ButterKnife Unbinder. The
 * constructor looks up each view by id in a source view and assigns it to the activity, and unbind
 * clears both fields again.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content must
    // already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view is of another type.
    target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", ListView.class);
    target.list_view_empty = Utils.findRequiredViewAsType(source, R.id.list_view_empty, "field 'list_view_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_list = null;
    target.list_view_empty = null;
  }
}
