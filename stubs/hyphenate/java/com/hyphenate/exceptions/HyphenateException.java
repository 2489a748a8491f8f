// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the error that its blocking calls throw.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String description) {
        super(errorCode + " " + description);
    }
}
