// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: the known chat users, by chat id.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserUtils {
    private static final Map<String, EaseUser> USERS = Collections.synchronizedMap(new HashMap<>());

    public static void setUserMap(String userId, EaseUser user) {
        USERS.put(userId, user);
    }

    public static EaseUser getEaseUser(String userId) {
        return USERS.get(userId);
    }
}
