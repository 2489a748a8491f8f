/*
 * Binds ChooseTypeActivity's two choice buttons and two check images by id with ButterKnife;
 * unbind nulls them and clears the target. A missing view or one of the wrong type fails at bind
 * time.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class ChooseTypeActivity_ViewBinding implements Unbinder {
  private ChooseTypeActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's content must already be
   * set.
   */
  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target, View source) {
    this.target = target;

    target.choose_parents = Utils.findRequiredViewAsType(source, R.id.choose_parents, "field 'choose_parents'", Button.class);
    target.choose_teacher = Utils.findRequiredViewAsType(source, R.id.choose_teacher, "field 'choose_teacher'", Button.class);
    target.teacher_img = Utils.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacher_img'", ImageView.class);
    target.parents_img = Utils.findRequiredViewAsType(source, R.id.parents_img, "field 'parents_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseTypeActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_parents = null;
    target.choose_teacher = null;
    target.teacher_img = null;
    target.parents_img = null;
  }
}
