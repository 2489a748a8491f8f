// Stand-in for the Hyphenate (Easemob) chat SDK, whose native library and cloud do not run here: a message of the in-process store. Only text
// messages exist; one object stands in both the sender's and the addressee's conversation.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final long msgTime = System.currentTimeMillis();
    private final Type type;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(Type type, String from, String to, EMMessageBody body) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the logged-in user to a user (or, with setChatType, a group or room). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** The id of the conversation that holds it, seen by the logged-in user: the other user of a one-to-one chat. */
    public String conversationId() {
        if (chatType == ChatType.Chat && to != null && to.equals(EMClient.getInstance().getCurrentUser())) {
            return from;
        }
        return to;
    }
}
