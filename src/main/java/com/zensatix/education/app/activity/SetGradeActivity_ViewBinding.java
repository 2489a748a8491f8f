/*
 * Fills SetGradeActivity's eight view fields, a heading text and a float layout for each of the
 * primary, junior, high and extra sections, from a source view, and nulls them on unbind. The
 * single-argument constructor uses the activity window's decor view as the source, so it only
 * finds views already attached to the window.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class SetGradeActivity_ViewBinding implements Unbinder {
	private SetGradeActivity target;

	public SetGradeActivity_ViewBinding(SetGradeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SetGradeActivity_ViewBinding(SetGradeActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with a message naming the field if the id is absent or the
		// view is not of the expected type, so the layouts must keep these ids.
		target.primary_text = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'primary_text'", TextView.class);
		target.junior_text = Utils.findRequiredViewAsType(source, R.id.junior_text, "field 'junior_text'", TextView.class);
		target.high_text = Utils.findRequiredViewAsType(source, R.id.high_text, "field 'high_text'", TextView.class);
		target.extra_text = Utils.findRequiredViewAsType(source, R.id.extra_text, "field 'extra_text'", TextView.class);
		target.primary_items = Utils.findRequiredViewAsType(source, R.id.primary_items, "field 'primary_items'", QMUIFloatLayout.class);
		target.junior_items = Utils.findRequiredViewAsType(source, R.id.junior_items, "field 'junior_items'", QMUIFloatLayout.class);
		target.high_items = Utils.findRequiredViewAsType(source, R.id.high_items, "field 'high_items'", QMUIFloatLayout.class);
		target.extra_items = Utils.findRequiredViewAsType(source, R.id.extra_items, "field 'extra_items'", QMUIFloatLayout.class);
	}

	@Override
	public void unbind() {
		SetGradeActivity target = this.target;
		// Clearing target before the fields makes any later unbind call throw here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.primary_text = null;
		target.junior_text = null;
		target.high_text = null;
		target.extra_text = null;
		target.primary_items = null;
		target.junior_items = null;
		target.high_items = null;
		target.extra_items = null;
	}
}
