/*
 * Binds AgreeServerActivity's web view and error text by id with ButterKnife, and unbind nulls
 * both fields. Binding fails at once if either view is missing or has another type.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.zensatix.education.app.view.QDWebView;

public class AgreeServerActivity_ViewBinding implements Unbinder {
  private AgreeServerActivity target;

  public AgreeServerActivity_ViewBinding(AgreeServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreeServerActivity_ViewBinding(AgreeServerActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", QDWebView.class);
    target.load_error = Utils.findRequiredViewAsType(source, R.id.load_error, "field 'load_error'", TextView.class);
  }

  @Override
  public void unbind() {
    AgreeServerActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.load_error = null;
  }
}
