/*
 * Connects NoticeContentActivity's webView and errorText fields to views in a layout. The
 * two-argument constructor searches the given view, and the one-argument form searches the
 * window's decor view.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class NoticeContentActivity_ViewBinding implements Unbinder {
  private NoticeContentActivity target;

  public NoticeContentActivity_ViewBinding(NoticeContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeContentActivity_ViewBinding(NoticeContentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds another view type, and the quoted field name
    // appears in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.errorText = null;
  }
}
