package com.zensatix.mobile.common.util;

/**
 * String helpers.
 */
public class Strings {

    /**
     * True for null and for "". Blank text such as " " is not empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
