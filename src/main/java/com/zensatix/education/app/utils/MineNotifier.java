/*
 * Filters EaseNotifier's message notifications. A batch is dropped when its last message is silent
 * or message notifications are turned off in the EaseUI settings. Otherwise the batch is counted
 * and notified only when the app is in the background, or when the current screen is neither
 * ChatActivity nor ChatListActivity.
 */
package com.zensatix.education.app.utils;

import android.content.Context;

import com.zensatix.education.app.activity.ChatActivity;
import com.zensatix.education.app.activity.ChatListActivity;
import com.zensatix.education.app.base.BaseActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;

import java.util.List;

public class MineNotifier extends EaseNotifier {

    private static final String TAG = "MineNotifier";

    public MineNotifier(Context cxt) {
        super(cxt);
    }

    @Override
    public synchronized void notify(List<EMMessage> messages) {
        // Only the last message decides whether the batch is silent. An empty list throws
        // IndexOutOfBoundsException here.
        EMMessage emMessage = messages.get(messages.size() - 1);
        if (EaseCommonUtils.isSilentMessage(emMessage)) {
            return;
        }

        //get user's customized settings
        if (!EaseUI.getInstance().getSettingsProvider().isMsgNotifyAllowed(null)) {
            return;
        }


        // notify when app is in background or no chat screen is showing
        if (!EasyUtils.isAppRunningForeground(appContext)
                || !(BaseActivity.getCurrentActivity() instanceof ChatActivity)
                && !(BaseActivity.getCurrentActivity() instanceof ChatListActivity)) {
            EMLog.d(TAG, "app is running in background");
            // Each message raises the inherited notification count and adds its sender to
            // fromUsers, but only the last message is passed to handleMessage.
            for (EMMessage message : messages) {
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
            handleMessage(messages.get(messages.size() - 1));
        }
    }
}
