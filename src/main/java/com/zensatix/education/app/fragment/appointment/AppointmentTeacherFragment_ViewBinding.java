/*
 * Binds the appointment teacher fragment's view fields to widgets found by id under a given root
 * view, and clears them again on unbind. The constructor looks up all 29 fields with
 * Utils.findRequiredViewAsType, which fails if an id is missing or the widget is of another class,
 * so the layout must contain every id listed here. The stored target links the two methods: unbind
 * uses it once and then nulls it, so a second unbind throws.
 */
package com.zensatix.education.app.fragment.appointment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class AppointmentTeacherFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AppointmentTeacherFragment target;

  /**
   * source is the root view searched for each id; the quoted string only names the field in the
   * error raised when a lookup fails.
   */
  public AppointmentTeacherFragment_ViewBinding(AppointmentTeacherFragment target, View source) {
    this.target = target;

    // Each lookup casts the found view to the class given as the last argument, here two GridViews
    // and then a QMUIFloatLayout, so a layout that uses another widget class for an id fails at
    // this point.
    target.subject_yu_list = Utils.findRequiredViewAsType(source, R.id.subject_yu_list, "field 'subject_yu_list'", GridView.class);
    target.grade_yu_list = Utils.findRequiredViewAsType(source, R.id.grade_yu_list, "field 'grade_yu_list'", GridView.class);
    target.week_items = Utils.findRequiredViewAsType(source, R.id.week_items, "field 'week_items'", QMUIFloatLayout.class);
    target.choose_doing = Utils.findRequiredViewAsType(source, R.id.choose_doing, "field 'choose_doing'", Button.class);
    target.choose_student = Utils.findRequiredViewAsType(source, R.id.choose_student, "field 'choose_student'", Button.class);
    target.start_price = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'start_price'", EditText.class);
    target.end_price = Utils.findRequiredViewAsType(source, R.id.end_price, "field 'end_price'", EditText.class);
    target.start_year = Utils.findRequiredViewAsType(source, R.id.start_year, "field 'start_year'", EditText.class);
    target.end_year = Utils.findRequiredViewAsType(source, R.id.end_year, "field 'end_year'", EditText.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    // The six ConstraintLayout containers are bound like the other fields; each lookup is
    // independent, so the order of these lines has no effect.
    target.subject_view = Utils.findRequiredViewAsType(source, R.id.subject_view, "field 'subject_view'", ConstraintLayout.class);
    target.type_view = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'type_view'", ConstraintLayout.class);
    target.grade_view = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'grade_view'", ConstraintLayout.class);
    target.week_view = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'week_view'", ConstraintLayout.class);
    target.price_view = Utils.findRequiredViewAsType(source, R.id.price_view, "field 'price_view'", ConstraintLayout.class);
    target.year_view = Utils.findRequiredViewAsType(source, R.id.year_view, "field 'year_view'", ConstraintLayout.class);
    target.subject_text = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subject_text'", TextView.class);
    target.subject_text_1 = Utils.findRequiredViewAsType(source, R.id.subject_text_1, "field 'subject_text_1'", TextView.class);
    target.grade_price_text = Utils.findRequiredViewAsType(source, R.id.grade_price_text, "field 'grade_price_text'", TextView.class);
    target.grade_price_text_1 = Utils.findRequiredViewAsType(source, R.id.grade_price_text_1, "field 'grade_price_text_1'", TextView.class);
    target.price_text = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'price_text'", TextView.class);
    // Fields named after layout ids such as textView12 are bound the same way, so renaming an id
    // in the layout means changing both the field and this line.
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.textView19 = Utils.findRequiredViewAsType(source, R.id.textView19, "field 'textView19'", TextView.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.textView28 = Utils.findRequiredViewAsType(source, R.id.textView28, "field 'textView28'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.student_text = Utils.findRequiredViewAsType(source, R.id.student_text, "field 'student_text'", TextView.class);
    target.doing_text = Utils.findRequiredViewAsType(source, R.id.doing_text, "field 'doing_text'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fragment's fields are still
    // reachable.
    AppointmentTeacherFragment target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each widget reference stops the fragment holding on to the view tree; any field
    // added to the constructor needs a matching line here.
    target.subject_yu_list = null;
    target.grade_yu_list = null;
    target.week_items = null;
    target.choose_doing = null;
    target.choose_student = null;
    target.start_price = null;
    target.end_price = null;
    target.start_year = null;
    target.end_year = null;
    target.submit_btn = null;
    target.subject_view = null;
    target.type_view = null;
    target.grade_view = null;
    target.week_view = null;
    target.price_view = null;
    target.year_view = null;
    target.subject_text = null;
    target.subject_text_1 = null;
    target.grade_price_text = null;
    target.grade_price_text_1 = null;
    target.price_text = null;
    target.textView12 = null;
    target.textView19 = null;
    target.textView21 = null;
    target.time_text = null;
    target.textView28 = null;
    target.type = null;
    target.student_text = null;
    target.doing_text = null;
  }
}
