/*
 * Binds TeacherSettingActivity's group list and log-out button by id, and fails if either view is
 * missing or has the wrong type. unbind nulls both fields and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.zensatix.education.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class TeacherSettingActivity_ViewBinding implements Unbinder {
  private TeacherSettingActivity target;

  public TeacherSettingActivity_ViewBinding(TeacherSettingActivity target) {
    // Without an explicit source view, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherSettingActivity_ViewBinding(TeacherSettingActivity target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.logOutButton = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'logOutButton'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    TeacherSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
    target.logOutButton = null;
  }
}
