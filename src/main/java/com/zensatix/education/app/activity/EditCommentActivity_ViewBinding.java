/*
 * Binds an EditCommentActivity to its layout. The constructors look up six views by resource id
 * and store them in the activity's fields, and unbind() sets those fields back to null. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any root it is given.
 */
package com.zensatix.education.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.ecommerce.common.ui.widget.diywidget.CircleImageView;
import com.zensatix.education.app.R;

public class EditCommentActivity_ViewBinding implements Unbinder {
    private EditCommentActivity target;

    /**
     * The decor view holds the whole window tree, so the content view must already be set before
     * this runs, or every required lookup fails.
     */
    public EditCommentActivity_ViewBinding(EditCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditCommentActivity_ViewBinding(EditCommentActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type, so a layout mismatch fails at bind time instead of leaving a null.
        target.teacher_avatar = Utils.findRequiredViewAsType(source, R.id.teacher_avatar, "field 'teacher_avatar'", CircleImageView.class);
        target.teacher_nick_name = Utils.findRequiredViewAsType(source, R.id.teacher_nick_name, "field 'teacher_nick_name'", TextView.class);
        target.comment_text = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'comment_text'", EditText.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.select_pic = Utils.findRequiredViewAsType(source, R.id.select_pic, "field 'select_pic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is moved to a local and the field is cleared first, so a second unbind()
        // throws instead of clearing the fields twice.
        EditCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teacher_avatar = null;
        target.teacher_nick_name = null;
        target.comment_text = null;
        target.divider = null;
        target.divider2 = null;
        target.select_pic = null;
    }
}
