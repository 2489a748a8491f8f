package com.zensatix.mobile.common.util;

import android.content.Context;

/**
 * Scales design units to pixels: the design is 1080 units wide and is fitted to the screen width.
 * Text sizes are in sp.
 */
public class PhoneScreenUtils {
    private static final float DESIGN_WIDTH = 1080f;

    private static PhoneScreenUtils instance;
    private final float scale;

    private PhoneScreenUtils(Context context) {
        scale = context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static synchronized PhoneScreenUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneScreenUtils(context);
        }
        return instance;
    }

    /**
     * Pixels for a length in design units, e.g. 375 is half the screen width.
     */
    public int getScale(int designValue) {
        return Math.round(designValue * scale);
    }

    public int getScale(float designValue) {
        return Math.round(designValue * scale);
    }

    public float getTitleTextSize() {
        return 18f;
    }

    public float getBigTextSize() {
        return 16f;
    }

    public float getMiddleTextSize() {
        return 15f;
    }

    public float getNormalTextSize() {
        return 14f;
    }

    public float getSmallTextSize() {
        return 12f;
    }

    public float getTipsTextSize() {
        return 11f;
    }

    public float getMinTextSize() {
        return 10f;
    }
}
