/*
 * Binds LoginActivity's annotated view fields to views looked up by id, and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor searches a given view, which is the form ButterKnife.bind(this, contentView) in
 * LoginActivity uses. The lookups must run before LoginActivity.initView touches any of these
 * fields.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing twice.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.phone_edittext = Utils.findRequiredViewAsType(source, R.id.phone_edittext, "field 'phone_edittext'", EditText.class);
    target.code_edittext = Utils.findRequiredViewAsType(source, R.id.code_edittext, "field 'code_edittext'", EditText.class);
    target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", QMUIRoundButton.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", QMUIRoundButton.class);
    target.sightseer_btn_login = Utils.findRequiredViewAsType(source, R.id.sightseer_btn_login, "field 'sightseer_btn_login'", QMUILinkTextView.class);
    target.lay_phone = Utils.findRequiredViewAsType(source, R.id.lay_phone, "field 'lay_phone'", LinearLayout.class);
    target.lay_code = Utils.findRequiredViewAsType(source, R.id.lay_code, "field 'lay_code'", LinearLayout.class);
    target.lay_login = Utils.findRequiredViewAsType(source, R.id.lay_login, "field 'lay_login'", LinearLayout.class);
    target.lay_checkbox = Utils.findRequiredViewAsType(source, R.id.lay_checkbox, "field 'lay_checkbox'", LinearLayout.class);
    target.lay_sightseer_login = Utils.findRequiredViewAsType(source, R.id.lay_sightseer_login, "field 'lay_sightseer_login'", LinearLayout.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.agree_server = Utils.findRequiredViewAsType(source, R.id.agree_server, "field 'agree_server'", TextView.class);
    // The logo field is filled from the imageView4 id.
    target.logo = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer refers to the views.
    target.phone_edittext = null;
    target.code_edittext = null;
    target.send_code = null;
    target.login_btn = null;
    target.sightseer_btn_login = null;
    target.lay_phone = null;
    target.lay_code = null;
    target.lay_login = null;
    target.lay_checkbox = null;
    target.lay_sightseer_login = null;
    target.check = null;
    target.agree_server = null;
    target.logo = null;
  }
}
