/*
 * Connects the view fields of OrderSubjectActivity to the views of its layout and clears them
 * again. The two-argument constructor looks up every id in the given view and stores each result
 * straight into the activity's fields, so those fields cannot be private. The one-argument form
 * uses the activity window's decor view as the root. unbind nulls the same fields in the same
 * order and refuses to run a second time.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class OrderSubjectActivity_ViewBinding implements Unbinder {
  private OrderSubjectActivity target;

  /**
   * The decor view is the window's root, so every id in the window content can be found from it.
   */
  public OrderSubjectActivity_ViewBinding(OrderSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderSubjectActivity_ViewBinding(OrderSubjectActivity target, View source) {
    this.target = target;

    // Every lookup here is required: an id absent from the layout, or bound to a view of another
    // class, throws with the quoted field description instead of leaving the field null.
    target.grade_text = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'grade_text'", TextView.class);
    target.tv_subject_key = Utils.findRequiredViewAsType(source, R.id.tv_subject_key, "field 'tv_subject_key'", TextView.class);
    target.tv_subject_value = Utils.findRequiredViewAsType(source, R.id.tv_subject_value, "field 'tv_subject_value'", TextView.class);
    target.rl_subject = Utils.findRequiredViewAsType(source, R.id.rl_subject, "field 'rl_subject'", RelativeLayout.class);
    // v_subject is looked up without a type check, so it is stored as a plain View and any view
    // class is accepted under that id.
    target.v_subject = Utils.findRequiredView(source, R.id.v_subject, "field 'v_subject'");
    target.grade_list = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'grade_list'", GridView.class);
    // CircleImageView comes from a shared widget library, so the layout must use that exact class
    // for this id.
    target.teacher_head = Utils.findRequiredViewAsType(source, R.id.teacher_head, "field 'teacher_head'", CircleImageView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.teacher_detail = Utils.findRequiredViewAsType(source, R.id.teacher_detail, "field 'teacher_detail'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.buy_num = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'buy_num'", TextView.class);
    target.buy_num_detail = Utils.findRequiredViewAsType(source, R.id.buy_num_detail, "field 'buy_num_detail'", TextView.class);
    target.buy_num_detail2 = Utils.findRequiredViewAsType(source, R.id.buy_num_detail2, "field 'buy_num_detail2'", TextView.class);
    target.time_num = Utils.findRequiredViewAsType(source, R.id.time_num, "field 'time_num'", TextView.class);
    target.time_num_detail = Utils.findRequiredViewAsType(source, R.id.time_num_detail, "field 'time_num_detail'", TextView.class);
    target.choose_week = Utils.findRequiredViewAsType(source, R.id.choose_week, "field 'choose_week'", TextView.class);
    target.choose_week_small = Utils.findRequiredViewAsType(source, R.id.choose_week_small, "field 'choose_week_small'", TextView.class);
    target.all_hour = Utils.findRequiredViewAsType(source, R.id.all_hour, "field 'all_hour'", TextView.class);
    target.all_price = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'all_price'", TextView.class);
    target.sub_money = Utils.findRequiredViewAsType(source, R.id.sub_money, "field 'sub_money'", TextView.class);
    target.week_items = Utils.findRequiredViewAsType(source, R.id.week_items, "field 'week_items'", QMUIFloatLayout.class);
    // AddAndSubView has no import, so it resolves to a class in this same activity package; both
    // meter and meter2 must be that type in the layout.
    target.meter = Utils.findRequiredViewAsType(source, R.id.meter, "field 'meter'", AddAndSubView.class);
    target.meter2 = Utils.findRequiredViewAsType(source, R.id.meter2, "field 'meter2'", AddAndSubView.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.bottom_left = Utils.findRequiredViewAsType(source, R.id.bottom_left, "field 'bottom_left'", ConstraintLayout.class);
    target.do_buy = Utils.findRequiredViewAsType(source, R.id.do_buy, "field 'do_buy'", Button.class);
    target.real_price = Utils.findRequiredViewAsType(source, R.id.real_price, "field 'real_price'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target reference first makes any later unbind call fail at the check above.
    this.target = null;

    // Each field set by the constructor is reset to null here, so a field added to one list must
    // also be added to the other.
    target.grade_text = null;
    target.tv_subject_key = null;
    target.tv_subject_value = null;
    target.rl_subject = null;
    target.v_subject = null;
    target.grade_list = null;
    target.teacher_head = null;
    target.teacher_name = null;
    target.teacher_detail = null;
    target.money = null;
    target.buy_num = null;
    target.buy_num_detail = null;
    target.buy_num_detail2 = null;
    target.time_num = null;
    target.time_num_detail = null;
    target.choose_week = null;
    target.choose_week_small = null;
    target.all_hour = null;
    target.all_price = null;
    target.sub_money = null;
    target.week_items = null;
    target.meter = null;
    target.meter2 = null;
    target.bottom = null;
    target.bottom_left = null;
    target.do_buy = null;
    target.real_price = null;
  }
}
