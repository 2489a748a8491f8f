/*
 * Binds AboutUsParentsActivity's linear_layout and about_us_image fields to views found under a
 * source view, and nulls them again on unbind.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class AboutUsParentsActivity_ViewBinding implements Unbinder {
    private AboutUsParentsActivity target;

    public AboutUsParentsActivity_ViewBinding(AboutUsParentsActivity target) {
        // With no source view given, the lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AboutUsParentsActivity_ViewBinding(AboutUsParentsActivity target, View source) {
        this.target = target;

        target.linear_layout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linear_layout'", LinearLayout.class);
        target.about_us_image = Utils.findRequiredViewAsType(source, R.id.about_us_image, "field 'about_us_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutUsParentsActivity target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linear_layout = null;
        target.about_us_image = null;
    }
}
