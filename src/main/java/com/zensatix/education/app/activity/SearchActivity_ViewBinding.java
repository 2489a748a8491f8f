/*
 * Binds SearchActivity's list_view and no_data fields to the views with those ids in a source
 * view, by default the window's decor view, and nulls them again on unbind. ButterKnife's required
 * lookup fails if a view is absent or has another type.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
	private SearchActivity target;

	public SearchActivity_ViewBinding(SearchActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public SearchActivity_ViewBinding(SearchActivity target, View source) {
		this.target = target;

		target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
		target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
	}

	@Override
	public void unbind() {
		SearchActivity target = this.target;
		// Because target is nulled on the first call, any second unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list_view = null;
		target.no_data = null;
	}
}
