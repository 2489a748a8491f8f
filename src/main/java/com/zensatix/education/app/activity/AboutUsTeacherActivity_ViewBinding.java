/*
 * Binds the six view fields of AboutUsTeacherActivity (linear_layout, about_us_image, two titles
 * and two contents) to views found under a source view, and nulls all six on unbind.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class AboutUsTeacherActivity_ViewBinding implements Unbinder {
    private AboutUsTeacherActivity target;

    public AboutUsTeacherActivity_ViewBinding(AboutUsTeacherActivity target) {
        // With no source view given, the lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AboutUsTeacherActivity_ViewBinding(AboutUsTeacherActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not of the named class. The quoted
        // text names the field in that error.
        target.linear_layout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linear_layout'", LinearLayout.class);
        target.about_us_image = Utils.findRequiredViewAsType(source, R.id.about_us_image, "field 'about_us_image'", ImageView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", TextView.class);
        target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsTeacherActivity target = this.target;
        // target doubles as the bound flag: the first unbind nulls it, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linear_layout = null;
        target.about_us_image = null;
        target.title1 = null;
        target.title2 = null;
        target.content1 = null;
        target.content2 = null;
    }
}
