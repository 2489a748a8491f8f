// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the body of a text message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
