/*
 * Static helpers that resize a view by writing scaled values straight into its existing layout
 * params.
 */
package com.zensatix.education.app.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zensatix.mobile.common.util.PhoneScreenUtils;

/**
 * Sets view size and margins (top, left, right, bottom) from design values scaled through
 * PhoneScreenUtils.getScale.
 */
public class ScreenAdaptationUtils {


    /**
     * Passes null for all four margins, so only width and height change.
     */
    public static void setLayoutParams(PhoneScreenUtils screenUtils,
                                       View view, Integer width, Integer
                                               height){
        setLayoutParams(screenUtils,view,width,height,null,null,null,null);
    }

    public static void setLayoutParams(PhoneScreenUtils screenUtils,
                                       View view, Integer width, Integer
            height,Integer margint,Integer marginl,Integer marginr,Integer marginb){
        // The view must already have layout params of a MarginLayoutParams type, otherwise this
        // throws ClassCastException. The existing params object is changed in place.
        ViewGroup.MarginLayoutParams margin=
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // A null argument leaves that dimension at its current value. A non-null one is first
        // converted by getScale.
        if (width!= null)
            margin.width = screenUtils.getScale(width);
        if (height!= null)
            margin.height=  screenUtils.getScale(height);
        if (margint!= null)
            margin.topMargin=screenUtils.getScale(margint);
        if (marginl!= null)
            margin.leftMargin=  screenUtils.getScale(marginl);

        if (marginr!= null)
            margin.rightMargin= screenUtils.getScale(marginr);

        if (marginb!= null)
            margin.bottomMargin= screenUtils.getScale(marginb);
    }
}
