// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the client, with the accounts of an in-process
// store: one user is logged in at a time, and logging in hands it the messages that came while it was away.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(205, "Invalid user name");
        }
        synchronized (this) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(203, "User already exist");
            }
            accounts.put(username, password);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null) {
                callback.onError(200, "User is already login");
                return;
            }
            if (!accounts.containsKey(username)) {
                callback.onError(204, "User does not exist");
                return;
            }
            if (!Objects.equals(accounts.get(username), password)) {
                callback.onError(202, "Username or password is wrong");
                return;
            }
            currentUser = username;
        }
        callback.onSuccess();
        chatManager.deliverPending(username);
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
        }
        return 0;
    }
}
