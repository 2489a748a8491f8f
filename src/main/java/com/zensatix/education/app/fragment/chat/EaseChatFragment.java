/*
 * Shows one conversation of the EMClient chat SDK as a column of text bubbles inside a scroll
 * view. onResume fetches or creates the conversation, redraws all its stored messages, marks them
 * read and registers the listener. onPause unregisters the listener, so messages that arrive while
 * the screen is hidden appear at the next redraw. The listener keeps only this conversation's
 * messages and posts the view work to the main thread. Sending a message adds its bubble at once.
 */
package com.zensatix.education.app.fragment.chat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zensatix.education.app.R;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen of one conversation (arguments "userId" and "chatType": 1 single, 2 group, 3 chat
 * room): its text messages, mine on the right and the others' on the left, and an input that sends
 * a text message. While shown it adds incoming messages of this conversation and marks them read.
 */
public class EaseChatFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String toChatUsername;
    private int chatType;
    /**
     * Set in onResume before the listener is registered, which the listener relies on when it
     * marks messages read.
     */
    private EMConversation conversation;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText input;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            List<EMMessage> received = new ArrayList<>();
            for (EMMessage message : messages) {
                // Filtering by conversationId keeps other chats out. A batch with nothing for this
                // chat does nothing.
                if (toChatUsername.equals(message.conversationId())) {
                    received.add(message);
                }
            }
            if (received.isEmpty()) {
                return;
            }
            handler.post(() -> {
                // The post may run after the fragment has left its activity, and addMessageView
                // needs an attached fragment for requireContext and getResources.
                if (!isAdded()) {
                    return;
                }
                for (EMMessage message : received) {
                    addMessageView(message);
                }
                // Messages shown on this screen count as read at once.
                conversation.markAllMessagesAsRead();
                scrollToBottom();
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        // Defaults to 1, a single chat, when the argument is missing.
        chatType = args.getInt("chatType", 1);

        View view = inflater.inflate(R.layout.fragment_ease_chat, container, false);
        scrollView = view.findViewById(R.id.chat_scroll);
        messageList = view.findViewById(R.id.chat_message_list);
        input = view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send).setOnClickListener(v -> sendTextMessage());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The true flag asks the SDK to create the conversation if it does not exist yet, so a
        // first chat starts empty.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), true);
        // Cleared because onResume runs on every return to the screen; without this, every message
        // would be drawn again.
        messageList.removeAllViews();
        for (EMMessage message : conversation.getAllMessages()) {
            addMessageView(message);
        }
        conversation.markAllMessagesAsRead();
        scrollToBottom();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onPause() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onPause();
    }

    /**
     * 2 maps to a group and 3 to a chat room; any other value means a single chat.
     */
    private EMConversation.EMConversationType conversationType() {
        if (chatType == 2) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == 3) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    private void sendTextMessage() {
        String content = input.getText().toString();
        // Blank input sends nothing. Non-blank text is sent as typed, without trimming.
        if (content.trim().isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The chat type set here follows the same rule as conversationType.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The bubble is added right after sendMessage, without waiting for the send result.
        addMessageView(message);
        input.setText("");
        scrollToBottom();
    }

    private void addMessageView(EMMessage message) {
        // Non-text messages are skipped, so they never appear in the list.
        if (message.getType() != EMMessage.Type.TXT) {
            return;
        }
        // A message counts as mine when its sender is the logged-in user. A null sender puts it on
        // the left.
        boolean mine = message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
        TextView bubble = new TextView(getContext());
        bubble.setText(((EMTextMessageBody) message.getBody()).getMessage());
        bubble.setTextSize(16);
        bubble.setTextColor(mine ? Color.WHITE : 0xFF333333);
        // Bubbles are at most 70% of the screen width: on 1080 px, 1080*7/10 = 756 px.
        bubble.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 7 / 10);
        bubble.setPadding(dp(12), dp(8), dp(12), dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        background.setColor(mine ? ContextCompat.getColor(requireContext(), R.color.app_color_blue) : Color.WHITE);
        bubble.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = mine ? Gravity.END : Gravity.START;
        params.topMargin = dp(6);
        messageList.addView(bubble, params);
    }

    private void scrollToBottom() {
        // Posted so that the scroll runs after layout has measured the new bubbles. ScrollView
        // clamps the offset to its real bottom.
        scrollView.post(() -> scrollView.scrollTo(0, messageList.getHeight()));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
