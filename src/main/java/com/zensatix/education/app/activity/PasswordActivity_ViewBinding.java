/*
 * Connects PasswordActivity's @BindView fields to views in a layout and later clears them. The
 * two-argument constructor looks up each id in the source view, casts the view to the field's type
 * and stores it straight into the activity's package-private field. unbind drops the activity
 * reference and nulls every one of those fields. A binding can be cleared only once, and the
 * activity's fields hold views only between construction and unbind.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PasswordActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which marks this binding as cleared.
     */
    private PasswordActivity target;

    /**
     * Searches the whole window through its decor view, so it is only usable after the activity's
     * content view has been set.
     */
    public PasswordActivity_ViewBinding(PasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * ButterKnife.bind(this, view) in PasswordActivity reaches this form with the inflated layout
     * as source; findRequiredViewAsType throws if an id is missing or the view has another type,
     * naming the field in the message.
     */
    public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
        this.target = target;

        // Every id is looked up here, so a layout missing any of them fails at bind time instead
        // of on first use.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.setting_text = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'setting_text'", TextView.class);
        target.psd_img_1 = Utils.findRequiredViewAsType(source, R.id.psd_img_1, "field 'psd_img_1'", ImageView.class);
        target.psd_img_2 = Utils.findRequiredViewAsType(source, R.id.psd_img_2, "field 'psd_img_2'", ImageView.class);
        target.psd_img_3 = Utils.findRequiredViewAsType(source, R.id.psd_img_3, "field 'psd_img_3'", ImageView.class);
        target.psd_img_4 = Utils.findRequiredViewAsType(source, R.id.psd_img_4, "field 'psd_img_4'", ImageView.class);
        target.psd_img_5 = Utils.findRequiredViewAsType(source, R.id.psd_img_5, "field 'psd_img_5'", ImageView.class);
        target.psd_img_6 = Utils.findRequiredViewAsType(source, R.id.psd_img_6, "field 'psd_img_6'", ImageView.class);
        target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", Button.class);
        target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", Button.class);
        target.btn_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn_3'", Button.class);
        target.btn_4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btn_4'", Button.class);
        target.btn_5 = Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'btn_5'", Button.class);
        target.btn_6 = Utils.findRequiredViewAsType(source, R.id.btn_6, "field 'btn_6'", Button.class);
        target.btn_7 = Utils.findRequiredViewAsType(source, R.id.btn_7, "field 'btn_7'", Button.class);
        target.btn_8 = Utils.findRequiredViewAsType(source, R.id.btn_8, "field 'btn_8'", Button.class);
        target.btn_9 = Utils.findRequiredViewAsType(source, R.id.btn_9, "field 'btn_9'", Button.class);
        target.btn_0 = Utils.findRequiredViewAsType(source, R.id.btn_0, "field 'btn_0'", Button.class);
        target.btn_del = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
        target.check_sms = Utils.findRequiredViewAsType(source, R.id.check_sms, "field 'check_sms'", ConstraintLayout.class);
        target.set_password = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'set_password'", ConstraintLayout.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", QMUIRoundButton.class);
    }

    @Override
    public void unbind() {
        // The reference is copied and the field cleared first, so a second call finds null and
        // throws IllegalStateException.
        PasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to the views; the activity must not use these fields
        // after this.
        target.text = null;
        target.setting_text = null;
        target.psd_img_1 = null;
        target.psd_img_2 = null;
        target.psd_img_3 = null;
        target.psd_img_4 = null;
        target.psd_img_5 = null;
        target.psd_img_6 = null;
        target.btn_1 = null;
        target.btn_2 = null;
        target.btn_3 = null;
        target.btn_4 = null;
        target.btn_5 = null;
        target.btn_6 = null;
        target.btn_7 = null;
        target.btn_8 = null;
        target.btn_9 = null;
        target.btn_0 = null;
        target.btn_del = null;
        target.check_sms = null;
        target.set_password = null;
        target.phone = null;
        target.code = null;
        target.send_code = null;
    }
}
