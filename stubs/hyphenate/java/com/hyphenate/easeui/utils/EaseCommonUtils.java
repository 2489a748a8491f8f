// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: message helpers.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    /** The text that stands for the message in lists and notifications. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }

    /** Messages of this store carry no "do not notify" attribute, so none is silent. */
    public static boolean isSilentMessage(EMMessage message) {
        return false;
    }
}
