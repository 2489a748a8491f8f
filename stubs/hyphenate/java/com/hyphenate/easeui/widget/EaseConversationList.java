// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: the list of conversations,
// one row each (name and unread count, then the last message), built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                TextView name = new TextView(getContext());
                name.setTextSize(16);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                TextView last = new TextView(getContext());
                last.setSingleLine(true);
                row.addView(name);
                row.addView(last);
            }
            EMConversation conversation = getItem(position);
            String name = EaseUserUtils.getName(conversation.conversationId());
            int unread = conversation.getUnreadMsgCount();
            ((TextView) row.getChildAt(0)).setText(unread > 0 ? name + " (" + unread + ")" : name);
            EMMessage message = conversation.getLastMessage();
            ((TextView) row.getChildAt(1)).setText(message == null ? "" : EaseCommonUtils.getMessageDigest(message, getContext()));
            return row;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
    }

    /** Shows this list, which the owner keeps up to date and then calls refresh(). */
    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
