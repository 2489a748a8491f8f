package com.zensatix.education.app.utils;

/**
 * Same as com.zensatix.mobile.common.util.Base64CoderUtils, which does the work.
 */
public class Base64CoderUtils {

    public static String encodeString(String str) {
        return com.zensatix.mobile.common.util.Base64CoderUtils.encodeString(str);
    }
}
