/*
 * Binds SetFullWeekActivity's week_items float layout and alert_message text view from a source
 * view, by default the window's decor view. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time. unbind clears target before nulling both fields, so a second
 * unbind throws.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class SetFullWeekActivity_ViewBinding implements Unbinder {
	private SetFullWeekActivity target;

	public SetFullWeekActivity_ViewBinding(SetFullWeekActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SetFullWeekActivity_ViewBinding(SetFullWeekActivity target, View source) {
		this.target = target;

		target.week_items = Utils.findRequiredViewAsType(source, R.id.week_items, "field 'week_items'", QMUIFloatLayout.class);
		target.alert_message = Utils.findRequiredViewAsType(source, R.id.alert_message, "field 'alert_message'", TextView.class);
	}

	@Override
	public void unbind() {
		SetFullWeekActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.week_items = null;
		target.alert_message = null;
	}
}
