/*
 * Looks up ToGroupActivity's six views (image, two buttons, three texts) by id, and each lookup
 * throws if the view is missing or has the wrong type. unbind nulls the same six fields.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class ToGroupActivity_ViewBinding implements Unbinder {
  private ToGroupActivity target;

  public ToGroupActivity_ViewBinding(ToGroupActivity target) {
    // Without an explicit source view, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ToGroupActivity_ViewBinding(ToGroupActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'imageView'", ImageView.class);
    target.group_btn = Utils.findRequiredViewAsType(source, R.id.group_btn, "field 'group_btn'", Button.class);
    target.self_btn = Utils.findRequiredViewAsType(source, R.id.self_btn, "field 'self_btn'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text_1'", TextView.class);
    target.text_2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text_2'", TextView.class);
  }

  @Override
  public void unbind() {
    ToGroupActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.group_btn = null;
    target.self_btn = null;
    target.title = null;
    target.text_1 = null;
    target.text_2 = null;
  }
}
