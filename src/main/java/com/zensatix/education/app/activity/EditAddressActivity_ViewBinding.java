/*
 * Binds EditAddressActivity's nine view fields as a ButterKnife Unbinder. The constructor finds
 * the three row layouts, labels and edit fields by id in the source view, and unbind nulls all
 * nine so the activity no longer holds the views. The one-argument constructor searches the
 * window's decor view. target is cleared at the start of unbind, so a repeated call throws
 * IllegalStateException.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    // Only the layout1, layout2 and layout4 ids and their labels and fields are looked up; a
    // missing or wrongly typed view fails here with the quoted field name.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.text_view1 = Utils.findRequiredViewAsType(source, R.id.text_view1, "field 'text_view1'", TextView.class);
    target.edit_text1 = Utils.findRequiredViewAsType(source, R.id.edit_text1, "field 'edit_text1'", EditText.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.text_view2 = Utils.findRequiredViewAsType(source, R.id.text_view2, "field 'text_view2'", TextView.class);
    target.edit_text2 = Utils.findRequiredViewAsType(source, R.id.edit_text2, "field 'edit_text2'", EditText.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.text_view4 = Utils.findRequiredViewAsType(source, R.id.text_view4, "field 'text_view4'", TextView.class);
    target.edit_text4 = Utils.findRequiredViewAsType(source, R.id.edit_text4, "field 'edit_text4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a newly bound field has to be
    // added in both places.
    target.layout1 = null;
    target.text_view1 = null;
    target.edit_text1 = null;
    target.layout2 = null;
    target.text_view2 = null;
    target.edit_text2 = null;
    target.layout4 = null;
    target.text_view4 = null;
    target.edit_text4 = null;
  }
}
