/*
 * Fills ParentsSettingActivity's groupListView and logOutButton fields from views found by id, and
 * clears them on unbind. findRequiredViewAsType looks up each id in the source view and checks its
 * type. The one-argument constructor searches the window's decor view.
 */
package com.zensatix.education.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ParentsSettingActivity_ViewBinding implements Unbinder {
  private ParentsSettingActivity target;

  public ParentsSettingActivity_ViewBinding(ParentsSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookup runs immediately, so the source view must already contain both ids.
   */
  public ParentsSettingActivity_ViewBinding(ParentsSettingActivity target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.logOutButton = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'logOutButton'", QMUIRoundButton.class);
  }

  @Override
  public void unbind() {
    ParentsSettingActivity target = this.target;
    // target is nulled after the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
    target.logOutButton = null;
  }
}
