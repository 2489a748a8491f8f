/*
 * XORs every char with 't', which obscures text but is not a hash.
 */
package com.zensatix.mobile.common.util;

/**
 * Obscures text for the log files.
 */
public class Md5Utils {

    public static String convertMD5(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Applying it twice restores the input. For example, 'a' (97) XOR 't' (116) gives 21,
            // and 21 XOR 116 gives 97 again.
            chars[i] = (char) (chars[i] ^ 't');
        }
        return new String(chars);
    }
}
