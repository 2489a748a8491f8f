/*
 * Binds each @BindView field of a HomeFragment to its view in an inflated layout and clears those
 * fields again on unbind. The constructor performs every lookup eagerly, so a missing or wrongly
 * typed view fails at bind time rather than on first use.
 */
package com.zensatix.education.app.fragment.home;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.zensatix.education.app.base.NetworkImageIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted field name labels that error.
        target.home_banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'home_banner'", NetworkImageIndicatorView.class);
        target.subject_list = Utils.findRequiredViewAsType(source, R.id.subject_list, "field 'subject_list'", GridView.class);
        target.subject_home_text = Utils.findRequiredViewAsType(source, R.id.subject_home_text, "field 'subject_home_text'", TextView.class);
        target.teacher_home_text = Utils.findRequiredViewAsType(source, R.id.teacher_home_text, "field 'teacher_home_text'", TextView.class);
        target.teacher_home_list = Utils.findRequiredViewAsType(source, R.id.teacher_home_list, "field 'teacher_home_list'", ListView.class);
        target.home_scroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'home_scroll'", ScrollView.class);
        target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.home_banner = null;
        target.subject_list = null;
        target.subject_home_text = null;
        target.teacher_home_text = null;
        target.teacher_home_list = null;
        target.home_scroll = null;
        target.customer = null;
    }
}
