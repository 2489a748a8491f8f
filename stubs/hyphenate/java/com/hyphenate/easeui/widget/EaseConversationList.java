// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: the list of conversations,
// one row each (the peer's avatar, its name and unread count, then the last message), built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike EaseUI's own conversation list, whose rows also show the time of the last message and put
 * the unread count in a badge, these rows show no time and put the count in parentheses after the
 * name: three unread messages from a peer named Ann give "Ann (3)", and zero gives just "Ann".
 */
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
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                ImageView avatar = new ImageView(getContext());
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout texts = new LinearLayout(getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(padding, 0, 0, 0);
                TextView name = new TextView(getContext());
                name.setTextSize(16);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                TextView last = new TextView(getContext());
                last.setSingleLine(true);
                texts.addView(name);
                texts.addView(last);
                row.addView(avatar, new LinearLayout.LayoutParams(padding * 4, padding * 4));
                row.addView(texts);
            }
            EMConversation conversation = getItem(position);
            String id = conversation.conversationId();
            EaseUser user = EaseUserUtils.getUserInfo(id);
            // a grey disc until the avatar is loaded, or when there is none
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setShape(GradientDrawable.OVAL);
            placeholder.setColor(Color.LTGRAY);
            Glide.with(getContext()).load(user == null ? null : user.getAvatar()).placeholder(placeholder).circleCrop()
                    .into((ImageView) row.getChildAt(0));
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            String name = EaseUserUtils.getName(id);
            int unread = conversation.getUnreadMsgCount();
            ((TextView) texts.getChildAt(0)).setText(unread > 0 ? name + " (" + unread + ")" : name);
            EMMessage message = conversation.getLastMessage();
            ((TextView) texts.getChildAt(1)).setText(message == null ? "" : EaseCommonUtils.getMessageDigest(message, getContext()));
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
