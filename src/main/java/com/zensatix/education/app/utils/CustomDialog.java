/*
 * Builds a styled prompt dialog from the custom_dialog layout. Builder stores a title, a message,
 * up to three button labels with listeners, and optional design sizes; create() inflates the
 * layout, hides whatever was left unset, sizes text and spacing through PhoneScreenUtils, and sets
 * the content width to 85% of the screen. Each shown button calls its listener with the dialog and
 * the matching DialogInterface BUTTON_* constant.
 */
package com.zensatix.education.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatix.education.app.R;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.zensatix.mobile.common.util.Strings;

/**
 * 通用提示框：标题、内容，按钮从左到右为 中性、否定、肯定。
 * 按钮点击只调用监听，是否关闭由监听自己决定。
 */
public class CustomDialog extends Dialog {

    /**
     * Applies the custom_dialog_style theme, so this dialog is styled apart from the default
     * dialog look.
     */
    public CustomDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    /**
     * Setters only store values and return this for chaining; create() reads them once, so setter
     * calls made after create() do not change that dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positionButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private DialogInterface.OnClickListener positionButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener neutralButtonClickListener;
        /** 以下均为设计尺寸，null 表示用布局里的默认值 */
        private Integer contentSize;
        private Integer leftMargin;
        private Integer rightMargin;
        private Integer leftWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The position button is passed to its listener as BUTTON_POSITIVE.
         */
        public Builder setPositionButton(String text, DialogInterface.OnClickListener listener) {
            this.positionButtonText = text;
            this.positionButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = text;
            this.neutralButtonClickListener = listener;
            return this;
        }

        /** 内容文字大小 */
        public Builder setContentSize(Integer contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** 左边（中性）按钮与右侧按钮之间的距离 */
        public Builder setLeftMargin(Integer leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        /** 否定按钮与肯定按钮之间的距离 */
        public Builder setRightMargin(Integer rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        /** 左边（中性）按钮的宽度 */
        public Builder setleftWidht(Integer leftWidth) {
            this.leftWidth = leftWidth;
            return this;
        }

        public CustomDialog create() {
            // Provides the text sizes and the scaling of the optional design sizes used below.
            PhoneScreenUtils screen = PhoneScreenUtils.getInstance(context);
            CustomDialog dialog = new CustomDialog(context);
            // The casts further down assume the neutral and negative views sit directly in a
            // LinearLayout in this layout; otherwise they throw a ClassCastException.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            TextView titleView = layout.findViewById(R.id.dialog_title);
            TextView messageView = layout.findViewById(R.id.dialog_message);
            TextView neutral = layout.findViewById(R.id.dialog_neutral);
            TextView negative = layout.findViewById(R.id.dialog_negative);
            TextView position = layout.findViewById(R.id.dialog_position);

            // An unset title is set GONE, so it takes no space instead of leaving a blank line.
            if (Strings.isNullOrEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                titleView.setTextSize(screen.getBigTextSize());
            }
            if (Strings.isNullOrEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                if (contentSize != null) {
                    // getScale's result is applied in raw pixels; the default branch passes
                    // getNormalTextSize to setTextSize(float), which TextView reads as sp.
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.getScale(contentSize));
                } else {
                    messageView.setTextSize(screen.getNormalTextSize());
                }
            }
            // Creation order does not matter here, since each call touches only its own view and
            // listener.
            initButton(dialog, screen, neutral, neutralButtonText, neutralButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
            initButton(dialog, screen, negative, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            initButton(dialog, screen, position, positionButtonText, positionButtonClickListener, DialogInterface.BUTTON_POSITIVE);

            // Layout params are changed before setContentView and before the first layout, so no
            // extra layout request is needed; a width set on a hidden button has no visible
            // effect.
            if (leftWidth != null) {
                neutral.getLayoutParams().width = screen.getScale(leftWidth);
            }
            if (leftMargin != null) {
                ((LinearLayout.LayoutParams) neutral.getLayoutParams()).rightMargin = screen.getScale(leftMargin);
            }
            if (rightMargin != null) {
                ((LinearLayout.LayoutParams) negative.getLayoutParams()).rightMargin = screen.getScale(rightMargin);
            }

            // 宽度取屏幕的 85%
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            // Height wraps the content, so the dialog grows with the message length; for example,
            // a 1000 px wide screen gives an 850 px wide dialog.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        private void initButton(CustomDialog dialog, PhoneScreenUtils screen, TextView button, String text,
                                DialogInterface.OnClickListener listener, int which) {
            // Only null hides a button; an empty label, unlike an empty title, still shows a
            // clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setTextSize(screen.getNormalTextSize());
            // With text but no listener the button still shows, and a click on it does nothing.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
