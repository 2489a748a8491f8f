// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: one conversation of a user in the in-process
// store: its messages, oldest first, and how many of them the user has not read.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    synchronized void add(EMMessage message, boolean unreadByOwner) {
        messages.add(message);
        if (unreadByOwner) {
            unread++;
        }
    }
}
