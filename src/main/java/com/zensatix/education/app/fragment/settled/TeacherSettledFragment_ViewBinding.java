/*
 * Wires the widgets of a teacher sign-up form into the fields of a TeacherSettledFragment using
 * ButterKnife's Unbinder contract. The constructor looks up each widget by resource id under a
 * given root view, checks its type, and stores it in the matching fragment field. unbind() later
 * sets those same fields back to null and detaches this binding from the fragment. The two steps
 * must run in that order, and unbind() works only once per binding instance, so each new view
 * hierarchy needs a fresh binding.
 */
package com.zensatix.education.app.fragment.settled;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.education.app.R;

/**
 * One instance serves one inflated view tree. The fields it fills and clears must match one for
 * one, or a field left out of unbind() keeps its widget reachable after the views go away.
 */
public class TeacherSettledFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. It is non-null from construction until the first
   * unbind() and null after it, which is how a second unbind() call is detected.
   */
  private TeacherSettledFragment target;

  /**
   * The source view must be the root that contains every id listed below. Ids are resolved with a
   * search under source, so widgets outside that tree are not found.
   */
  public TeacherSettledFragment_ViewBinding(TeacherSettledFragment target, View source) {
    // The target is saved before any lookup, so a lookup that throws part way leaves some fields
    // assigned and the rest at their prior values.
    this.target = target;

    // Each findRequiredViewAsType call finds the view with the id under source and casts it to the
    // given class. It throws IllegalStateException if the view is absent or has a different type,
    // and the quoted field text is placed in that message so the failing field can be found. The
    // first failure stops construction, and every lookup after it is skipped.
    target.subject_deit_list = Utils.findRequiredViewAsType(source, R.id.subject_deit_list, "field 'subject_deit_list'", GridView.class);
    target.grade_list = Utils.findRequiredViewAsType(source, R.id.grade_list, "field 'grade_list'", ListView.class);
    // These three lookups return the RecyclerView containers only. Adapters and layout managers
    // are not set here, so the fragment must attach them after binding and before any list content
    // is shown.
    target.select_pic = Utils.findRequiredViewAsType(source, R.id.select_pic, "field 'select_pic'", RecyclerView.class);
    target.certificate_select_pic = Utils.findRequiredViewAsType(source, R.id.certificate_select_pic, "field 'certificate_select_pic'", RecyclerView.class);
    target.select_mp = Utils.findRequiredViewAsType(source, R.id.select_mp, "field 'select_mp'", RecyclerView.class);
    // The four buttons are bound only as references, and no click listeners are attached in this
    // constructor. Any tap handling must be registered by the fragment itself.
    target.choose_doing = Utils.findRequiredViewAsType(source, R.id.choose_doing, "field 'choose_doing'", Button.class);
    target.choose_student = Utils.findRequiredViewAsType(source, R.id.choose_student, "field 'choose_student'", Button.class);
    target.choose_male = Utils.findRequiredViewAsType(source, R.id.choose_male, "field 'choose_male'", Button.class);
    target.choose_female = Utils.findRequiredViewAsType(source, R.id.choose_female, "field 'choose_female'", Button.class);
    // The EditText fields from here on hold user input. Binding them does not read or clear their
    // text, so any restored input stays in the widgets.
    target.teacher_name_text = Utils.findRequiredViewAsType(source, R.id.teacher_name_text, "field 'teacher_name_text'", EditText.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", EditText.class);
    target.edit_detail_address = Utils.findRequiredViewAsType(source, R.id.edit_detail_address, "field 'edit_detail_address'", EditText.class);
    target.edit_year = Utils.findRequiredViewAsType(source, R.id.edit_year, "field 'edit_year'", EditText.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    target.price_three = Utils.findRequiredViewAsType(source, R.id.price_three, "field 'price_three'", EditText.class);
    target.price_six = Utils.findRequiredViewAsType(source, R.id.price_six, "field 'price_six'", EditText.class);
    target.express_text = Utils.findRequiredViewAsType(source, R.id.express_text, "field 'express_text'", EditText.class);
    // Most labels below are bound as TextView. A layout that changes one of these ids to an
    // unrelated widget class makes the lookup throw as soon as the binding is created.
    target.person_data = Utils.findRequiredViewAsType(source, R.id.person_data, "field 'person_data'", TextView.class);
    target.person_data_text = Utils.findRequiredViewAsType(source, R.id.person_data_text, "field 'person_data_text'", TextView.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.teacher_nickname = Utils.findRequiredViewAsType(source, R.id.teacher_nickname, "field 'teacher_nickname'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.detail_address = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detail_address'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.money_account = Utils.findRequiredViewAsType(source, R.id.money_account, "field 'money_account'", TextView.class);
    target.teacher_about = Utils.findRequiredViewAsType(source, R.id.teacher_about, "field 'teacher_about'", TextView.class);
    target.subject_text = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subject_text'", TextView.class);
    target.grade_price_text = Utils.findRequiredViewAsType(source, R.id.grade_price_text, "field 'grade_price_text'", TextView.class);
    target.grade_price_text1 = Utils.findRequiredViewAsType(source, R.id.grade_price_text1, "field 'grade_price_text1'", TextView.class);
    target.group_price = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'group_price'", TextView.class);
    target.group_price_text = Utils.findRequiredViewAsType(source, R.id.group_price_text, "field 'group_price_text'", TextView.class);
    target.three_group = Utils.findRequiredViewAsType(source, R.id.three_group, "field 'three_group'", TextView.class);
    target.three_group_price = Utils.findRequiredViewAsType(source, R.id.three_group_price, "field 'three_group_price'", TextView.class);
    target.time_hour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'time_hour'", TextView.class);
    target.six_group = Utils.findRequiredViewAsType(source, R.id.six_group, "field 'six_group'", TextView.class);
    target.six_group_price = Utils.findRequiredViewAsType(source, R.id.six_group_price, "field 'six_group_price'", TextView.class);
    target.time_hour2 = Utils.findRequiredViewAsType(source, R.id.time_hour2, "field 'time_hour2'", TextView.class);
    // These image-related ids are looked up as TextView, not ImageView. Changing the declared
    // class here without also changing the layout element and the fragment field type breaks the
    // cast check.
    target.teacher_image = Utils.findRequiredViewAsType(source, R.id.teacher_image, "field 'teacher_image'", TextView.class);
    target.certificate_image = Utils.findRequiredViewAsType(source, R.id.certificate_image, "field 'certificate_image'", TextView.class);
    target.teacher_image_text = Utils.findRequiredViewAsType(source, R.id.teacher_image_text, "field 'teacher_image_text'", TextView.class);
    target.certificate_image_text = Utils.findRequiredViewAsType(source, R.id.certificate_image_text, "field 'certificate_image_text'", TextView.class);
    target.teacher_detail_img = Utils.findRequiredViewAsType(source, R.id.teacher_detail_img, "field 'teacher_detail_img'", TextView.class);
    target.teacher_detail_img_text = Utils.findRequiredViewAsType(source, R.id.teacher_detail_img_text, "field 'teacher_detail_img_text'", TextView.class);
    target.express_title = Utils.findRequiredViewAsType(source, R.id.express_title, "field 'express_title'", TextView.class);
    target.express_title_text = Utils.findRequiredViewAsType(source, R.id.express_title_text, "field 'express_title_text'", TextView.class);
    target.student_text = Utils.findRequiredViewAsType(source, R.id.student_text, "field 'student_text'", TextView.class);
    target.tv_female = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tv_female'", TextView.class);
    target.doing_text = Utils.findRequiredViewAsType(source, R.id.doing_text, "field 'doing_text'", TextView.class);
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", TextView.class);
    target.subject_right_text = Utils.findRequiredViewAsType(source, R.id.subject_right_text, "field 'subject_right_text'", TextView.class);
    // The ScrollView reference lets the fragment control scrolling of the whole form.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.show_text = Utils.findRequiredViewAsType(source, R.id.show_text, "field 'show_text'", TextView.class);
    target.update_btn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'update_btn'", Button.class);
    target.to_teacher_btn = Utils.findRequiredViewAsType(source, R.id.to_teacher_btn, "field 'to_teacher_btn'", Button.class);
    // show_update is the only ConstraintLayout bound here. The layout element must be the androidx
    // ConstraintLayout, because that is the class used for the cast check.
    target.show_update = Utils.findRequiredViewAsType(source, R.id.show_update, "field 'show_update'", ConstraintLayout.class);
    target.chech_image = Utils.findRequiredViewAsType(source, R.id.chech_image, "field 'chech_image'", ImageView.class);
    target.tv_academy = Utils.findRequiredViewAsType(source, R.id.tv_academy, "field 'tv_academy'", TextView.class);
    target.et_university_name = Utils.findRequiredViewAsType(source, R.id.et_university_name, "field 'et_university_name'", EditText.class);
    target.tv_education_background = Utils.findRequiredViewAsType(source, R.id.tv_education_background, "field 'tv_education_background'", TextView.class);
    target.et_education_background = Utils.findRequiredViewAsType(source, R.id.et_education_background, "field 'et_education_background'", EditText.class);
    // The spinner is bound without an adapter or selection listener, which the fragment has to
    // supply.
    target.sp_education_background = Utils.findRequiredViewAsType(source, R.id.sp_education_background, "field 'sp_education_background'", Spinner.class);
    // This is the last lookup. If it succeeds, every listed field is non-null when the constructor
    // returns.
    target.image_text = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'image_text'", LinearLayout.class);
  }

  /**
   * Call this when the fragment's view is destroyed. After that, the fragment's widget fields are
   * null and must not be used until a new binding is created.
   */
  @Override
  public void unbind() {
    // The target is copied into a local variable so the fields can still be cleared after the
    // instance field is reset just below.
    TeacherSettledFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing. For
    // example, calling unbind() twice on one binding fails on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting target before clearing the fields means that if clearing somehow stopped part way,
    // a repeat call would still be rejected, not run again.
    this.target = null;

    // Every field set in the constructor is nulled in the same order. The fragment then no longer
    // references widgets from the discarded view tree.
    target.subject_deit_list = null;
    target.grade_list = null;
    target.select_pic = null;
    target.certificate_select_pic = null;
    target.select_mp = null;
    target.choose_doing = null;
    target.choose_student = null;
    target.choose_male = null;
    target.choose_female = null;
    target.teacher_name_text = null;
    target.edit_nickname = null;
    target.city_name = null;
    target.edit_detail_address = null;
    target.edit_year = null;
    target.edit_money = null;
    target.price_three = null;
    target.price_six = null;
    target.express_text = null;
    target.person_data = null;
    target.person_data_text = null;
    target.teacher_name = null;
    target.teacher_nickname = null;
    target.city = null;
    target.detail_address = null;
    target.year = null;
    target.type = null;
    target.tv_sex = null;
    target.money_account = null;
    target.teacher_about = null;
    target.subject_text = null;
    target.grade_price_text = null;
    target.grade_price_text1 = null;
    target.group_price = null;
    target.group_price_text = null;
    target.three_group = null;
    target.three_group_price = null;
    target.time_hour = null;
    target.six_group = null;
    target.six_group_price = null;
    target.time_hour2 = null;
    target.teacher_image = null;
    target.certificate_image = null;
    target.teacher_image_text = null;
    target.certificate_image_text = null;
    target.teacher_detail_img = null;
    target.teacher_detail_img_text = null;
    target.express_title = null;
    target.express_title_text = null;
    target.student_text = null;
    target.tv_female = null;
    target.doing_text = null;
    target.tv_male = null;
    target.subject_right_text = null;
    target.scroll_view = null;
    target.show_text = null;
    target.update_btn = null;
    target.to_teacher_btn = null;
    target.show_update = null;
    target.chech_image = null;
    target.tv_academy = null;
    target.et_university_name = null;
    target.tv_education_background = null;
    target.et_education_background = null;
    target.sp_education_background = null;
    // When this line runs, all fields the constructor assigned have been cleared, and the binding
    // holds no fragment reference.
    target.image_text = null;
  }
}
