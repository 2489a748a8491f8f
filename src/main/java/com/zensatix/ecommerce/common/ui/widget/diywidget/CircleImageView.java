package com.zensatix.ecommerce.common.ui.widget.diywidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Round Fresco image (avatars). The hierarchy stays round when a caller sets its own.
 */
public class CircleImageView extends SimpleDraweeView {

    // Set after the super constructor, which already applies the hierarchy with no border.
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * borderWidth: width in pixels of a white ring that sets overlapping avatars apart.
     */
    public CircleImageView(Context context, int borderWidth) {
        super(context);
        this.borderWidth = borderWidth;
        getHierarchy().setRoundingParams(circle());
    }

    @Override
    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        hierarchy.setRoundingParams(circle());
        super.setHierarchy(hierarchy);
    }

    private RoundingParams circle() {
        return RoundingParams.asCircle().setBorder(Color.WHITE, borderWidth);
    }
}
