package com.zensatix.education.app.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zensatix.mobile.common.util.PhoneScreenUtils;

/**
 * Sets view size and margins from design values scaled through PhoneScreenUtils.getScale.
 */
public class ScreenAdaptationUtils {


    public static void setLayoutParams(PhoneScreenUtils screenUtils,
                                       View view, Integer width, Integer
                                               height){
        setLayoutParams(screenUtils,view,width,height,null,null,null,null);
    }

    public static void setLayoutParams(PhoneScreenUtils screenUtils,
                                       View view, Integer width, Integer
            height,Integer margins,Integer marginl,Integer margint,Integer marginb){
        // The view's layout params must be MarginLayoutParams or this cast throws.
        ViewGroup.MarginLayoutParams margin=
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // A null argument leaves that field unchanged; only non-null values are scaled and
        // written.
        if (width!= null)
            margin.width = screenUtils.getScale(width);
        if (height!= null)
            margin.height=  screenUtils.getScale(height);
        if (margins!= null)
            margin.topMargin=screenUtils.getScale(margins);
        if (marginl!= null)
            margin.leftMargin=  screenUtils.getScale(marginl);

        if (margint!= null)
            margin.rightMargin= screenUtils.getScale(margint);

        if (marginb!= null)
            margin.bottomMargin= screenUtils.getScale(marginb);
    }
}
