// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: the chat manager over the in-process store:
// each user's conversations, the messages that came while it was logged out, and the message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The store is in memory already. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations, by id; empty when no one is logged in. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(EMClient.getInstance().getCurrentUser()));
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> mine = conversationsOf(EMClient.getInstance().getCurrentUser());
        EMConversation conversation = mine.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id);
            mine.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Stores the message in the sender's conversation with the addressee and, for a one-to-one chat, in the
     * addressee's conversation with the sender; a logged-in addressee's listeners get it at once, else at its login.
     */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null || to == null) {
            return;
        }
        boolean deliver;
        synchronized (this) {
            addTo(from, to, message, false);
            if (message.getChatType() != EMMessage.ChatType.Chat || to.equals(from)) {
                return;
            }
            addTo(to, from, message, true);
            deliver = to.equals(EMClient.getInstance().getCurrentUser());
            if (!deliver) {
                List<EMMessage> waiting = pending.get(to);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    pending.put(to, waiting);
                }
                waiting.add(message);
            }
        }
        if (deliver) {
            notifyReceived(Collections.singletonList(message));
        }
    }

    void deliverPending(String user) {
        List<EMMessage> waiting;
        synchronized (this) {
            waiting = pending.remove(user);
        }
        if (waiting != null && !waiting.isEmpty()) {
            notifyReceived(waiting);
        }
    }

    private void notifyReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(new ArrayList<>(messages));
        }
    }

    private void addTo(String owner, String conversationId, EMMessage message, boolean unread) {
        Map<String, EMConversation> mine = conversationsOf(owner);
        EMConversation conversation = mine.get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation(conversationId);
            mine.put(conversationId, conversation);
        }
        conversation.add(message, unread);
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        if (user == null) {
            return new LinkedHashMap<>();
        }
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }
}
