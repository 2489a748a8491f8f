/*
 * Binds the add-account screen's three payment buttons and its amount input to fields of
 * AddAccountActivity with ButterKnife, and unbind clears them again. A missing view or one of the
 * wrong type makes binding fail at once, and unbind may run only once.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's content must already be
   * set when this runs.
   */
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    target.wechatBtn = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechatBtn'", Button.class);
    target.alipayBtn = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipayBtn'", Button.class);
    target.cardBtn = Utils.findRequiredViewAsType(source, R.id.card, "field 'cardBtn'", Button.class);
    target.money_account = Utils.findRequiredViewAsType(source, R.id.money_account, "field 'money_account'", EditText.class);
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatBtn = null;
    target.alipayBtn = null;
    target.cardBtn = null;
    target.money_account = null;
  }
}
