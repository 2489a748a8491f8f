/*
 * Builds a horizontal header row in code. The title takes the free width, the summary is sized to
 * its text, and a chevron is present in every row but visible only when the row is built as
 * foldable. Padding is given in design units and scaled by PhoneScreenUtils. render fills in the
 * text from an OrderSectionHeader and rotates the chevron to show the fold state. The view holds
 * no state beyond its three children.
 */
package com.zensatix.education.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zensatix.education.app.R;
import com.zensatix.education.app.view.model.OrderSectionHeader;
import com.zensatix.mobile.common.util.PhoneScreenUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;

/**
 * Section header row: the header's text on the left, its summary on the right, and, when the
 * header is foldable, an arrow that shows the fold state.
 */
public class QDSectionHeaderView extends LinearLayout {

    private final TextView titleView;
    private final TextView summaryView;
    private final ImageView arrowView;

    public QDSectionHeaderView(Context context) {
        // Not foldable, so the arrow stays hidden, although render still rotates it.
        this(context, null, false);
    }

    public QDSectionHeaderView(Context context, AttributeSet attrs, boolean foldable) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.qmui_config_color_background));
        PhoneScreenUtils phoneScreenUtils = PhoneScreenUtils.getInstance(context);
        // 40 design units on the left and right and 24 on the top and bottom. A 1080-pixel-wide
        // screen gets 40 and 24 pixels; a 720-pixel-wide screen gets 27 and 16.
        setPadding(phoneScreenUtils.getScale(40), phoneScreenUtils.getScale(24), phoneScreenUtils.getScale(40), phoneScreenUtils.getScale(24));

        titleView = new TextView(context);
        titleView.setTextSize(phoneScreenUtils.getNormalTextSize());
        titleView.setTextColor(0xFF333333);
        // Width 0 with weight 1 lets the title take all the space the summary and arrow leave,
        // which pushes them to the right edge.
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        summaryView = new TextView(context);
        summaryView.setTextSize(phoneScreenUtils.getSmallTextSize());
        summaryView.setTextColor(ContextCompat.getColor(context, R.color.app_color_blue));
        addView(summaryView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(QMUIResHelper.getAttrDrawable(context, R.attr.qmui_common_list_item_chevron));
        // foldable is fixed at construction; render cannot show or hide the arrow.
        arrowView.setVisibility(foldable ? VISIBLE : GONE);
        addView(arrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void render(OrderSectionHeader header, boolean isFold) {
        titleView.setText(header.getText());
        summaryView.setText(header.getSummary());
        // 0 degrees when folded and 90 degrees clockwise when open.
        arrowView.setRotation(isFold ? 0f : 90f);
    }
}
