/*
 * Builds an input dialog through a fluent Builder. The setters only store values, and create()
 * applies them: it inflates the layout, sets fixed text sizes and sizes the dialog to 85% of the
 * screen width. The Builder keeps the EditText it inflated, so getText and setText act on the
 * dialog only after create has run, and a later create replaces that reference. Each click passes
 * BUTTON_NEGATIVE for the left button or BUTTON_POSITIVE for the right to its listener, so a
 * listener shared by both buttons can tell them apart.
 */
package com.zensatix.education.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zensatix.education.app.R;
import com.zensatix.mobile.common.util.PhoneScreenUtils;

/**
 * 带输入框的对话框：标题、可选提示、输入框，按钮1在左、按钮2在右。
 * 按钮点击只调用监听，是否关闭由监听自己决定。
 */
public class CustomEditTextDialog extends Dialog {

    public CustomEditTextDialog(Context context) {
        // Every dialog the Builder makes uses the custom_dialog_style theme.
        super(context, R.style.custom_dialog_style);
    }

    public static class Builder {
        private Context context;
        private boolean tips;
        private String title;
        private String placeholder;
        private String button1Text;
        private String button2Text;
        private DialogInterface.OnClickListener button1Listener;
        private DialogInterface.OnClickListener button2Listener;
        /**
         * Assigned by create(). Before that it is null, so getText returns null and setText does
         * nothing.
         */
        private EditText editText;

        public Builder(Context context) {
            this.context = context;
        }

        /** 显示“昵称会展示给家长”的提示 */
        public Builder setTips(boolean tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * A null text hides the left button in create. A null listener leaves it visible but with
         * no effect when clicked.
         */
        public Builder setButton1(String text, DialogInterface.OnClickListener listener) {
            this.button1Text = text;
            this.button1Listener = listener;
            return this;
        }

        public Builder setButton2(String text, DialogInterface.OnClickListener listener) {
            this.button2Text = text;
            this.button2Listener = listener;
            return this;
        }

        /** 输入框的内容，create 之前为 null */
        public String getText() {
            return editText == null ? null : editText.getText().toString();
        }

        /**
         * Moves the cursor to the end of the new text, so typing continues after it.
         */
        public void setText(String text) {
            if (editText != null) {
                editText.setText(text);
                editText.setSelection(editText.getText().length());
            }
        }

        /**
         * Each call builds a new dialog and view tree from the settings held at that moment, so
         * setters called afterwards only affect the next create.
         */
        public Dialog create() {
            PhoneScreenUtils screen = PhoneScreenUtils.getInstance(context);
            CustomEditTextDialog dialog = new CustomEditTextDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_edit_text_dialog, null);
            TextView titleView = layout.findViewById(R.id.dialog_title);
            TextView tipsView = layout.findViewById(R.id.dialog_tips);
            editText = layout.findViewById(R.id.dialog_edit);
            TextView button1 = layout.findViewById(R.id.dialog_button1);
            TextView button2 = layout.findViewById(R.id.dialog_button2);

            titleView.setText(title);
            titleView.setTextSize(screen.getBigTextSize());
            // GONE rather than INVISIBLE, so a hidden tips line takes up no space.
            tipsView.setVisibility(tips ? View.VISIBLE : View.GONE);
            tipsView.setTextSize(screen.getSmallTextSize());
            editText.setHint(placeholder);
            editText.setTextSize(screen.getNormalTextSize());
            initButton(dialog, screen, button1, button1Text, button1Listener, DialogInterface.BUTTON_NEGATIVE);
            initButton(dialog, screen, button2, button2Text, button2Listener, DialogInterface.BUTTON_POSITIVE);

            // 宽度取屏幕的 85%
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            // The layout was inflated without a parent, so these explicit LayoutParams are what
            // give it the computed width.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private void initButton(Dialog dialog, PhoneScreenUtils screen, TextView button, String text,
                                DialogInterface.OnClickListener listener, int which) {
            // With no label, the button is hidden and no click listener is attached.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setTextSize(screen.getNormalTextSize());
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
