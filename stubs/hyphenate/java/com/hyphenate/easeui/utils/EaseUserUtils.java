// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: reads the known chat users.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        return UserUtils.getEaseUser(username);
    }

    /** The user's nickname, or the chat id when it has none. */
    public static String getName(String username) {
        EaseUser user = getUserInfo(username);
        return user != null && user.getNickname() != null ? user.getNickname() : username;
    }
}
