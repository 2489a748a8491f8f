package com.zensatix.mobile.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 helpers.
 */
public class Base64CoderUtils {

    /**
     * Standard Base64 (with padding, no line breaks) of the UTF-8 bytes of str.
     */
    public static String encodeString(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
