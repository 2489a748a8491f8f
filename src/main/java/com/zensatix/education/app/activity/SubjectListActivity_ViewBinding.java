/*
 * Binds views from a layout to the view fields of a SubjectListActivity, and later clears those
 * fields. Construction looks up each id under a root view and stores the result in the matching
 * field on the activity. unbind nulls every field it set and drops the activity reference, so one
 * binder instance can be unbound only once.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

public class SubjectListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private SubjectListActivity target;

  public SubjectListActivity_ViewBinding(SubjectListActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content layout must
    // already be inflated, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectListActivity_ViewBinding(SubjectListActivity target, View source) {
    this.target = target;

    // The call throws an IllegalStateException if the id is not found under source or the view is
    // not the given class; the quoted field name is put into that error message.
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", TextView.class);
    target.default_text = Utils.findRequiredViewAsType(source, R.id.default_text, "field 'default_text'", TextView.class);
    target.subject_text = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subject_text'", TextView.class);
    target.subject_type = Utils.findRequiredViewAsType(source, R.id.subject_type, "field 'subject_type'", TextView.class);
    target.subject_choose = Utils.findRequiredViewAsType(source, R.id.subject_choose, "field 'subject_choose'", LinearLayout.class);
    target.grade_text = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'grade_text'", TextView.class);
    target.grade_type = Utils.findRequiredViewAsType(source, R.id.grade_type, "field 'grade_type'", TextView.class);
    target.grade_choose = Utils.findRequiredViewAsType(source, R.id.grade_choose, "field 'grade_choose'", LinearLayout.class);
    target.year_text = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'year_text'", TextView.class);
    target.year_type = Utils.findRequiredViewAsType(source, R.id.year_type, "field 'year_type'", TextView.class);
    target.year_choose = Utils.findRequiredViewAsType(source, R.id.year_choose, "field 'year_choose'", LinearLayout.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    target.price_type = Utils.findRequiredViewAsType(source, R.id.price_type, "field 'price_type'", TextView.class);
    target.price_choose = Utils.findRequiredViewAsType(source, R.id.price_choose, "field 'price_choose'", LinearLayout.class);
    target.type_text = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'type_text'", TextView.class);
    target.type_type = Utils.findRequiredViewAsType(source, R.id.type_type, "field 'type_type'", TextView.class);
    target.type_choose = Utils.findRequiredViewAsType(source, R.id.type_choose, "field 'type_choose'", LinearLayout.class);
    // Bound with findRequiredView instead, so the view may be of any View subclass and no type
    // check is made.
    target.show_model = Utils.findRequiredView(source, R.id.show_model, "field 'show_model'");
  }

  @Override
  public void unbind() {
    SubjectListActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null.
    target.list_view = null;
    target.no_data = null;
    target.default_text = null;
    target.subject_text = null;
    target.subject_type = null;
    target.subject_choose = null;
    target.grade_text = null;
    target.grade_type = null;
    target.grade_choose = null;
    target.year_text = null;
    target.year_type = null;
    target.year_choose = null;
    target.price_text = null;
    target.price_type = null;
    target.price_choose = null;
    target.type_text = null;
    target.type_type = null;
    target.type_choose = null;
    target.show_model = null;
  }
}
