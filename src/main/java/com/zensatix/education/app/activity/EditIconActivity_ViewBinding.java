/*
 * Binds an EditIconActivity's avatar view and its two buttons from a given root, or from the
 * window's decor view, into the activity's fields. unbind() clears those fields and may run only
 * once per binding.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.R;

public class EditIconActivity_ViewBinding implements Unbinder {
    private EditIconActivity target;

    public EditIconActivity_ViewBinding(EditIconActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditIconActivity_ViewBinding(EditIconActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws at once, naming the field.
        target.icon_image = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'icon_image'", CircleImageView.class);
        target.choose_photo = Utils.findRequiredViewAsType(source, R.id.choose_photo, "field 'choose_photo'", Button.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    }

    @Override
    public void unbind() {
        EditIconActivity target = this.target;
        // The field is cleared before the views, so a repeated unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon_image = null;
        target.choose_photo = null;
        target.submit = null;
    }
}
