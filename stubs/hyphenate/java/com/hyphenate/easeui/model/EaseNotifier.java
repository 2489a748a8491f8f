// Stand-in for the EaseUI kit of the Hyphenate (Easemob) chat SDK, whose served form is not the one the app uses: posts an Android notification
// for new messages, with the texts, icon and launch intent of its info provider.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.List;

public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat_message";

    protected Context appContext;
    protected NotificationManager notificationManager;
    protected int notificationNum = 0;
    protected HashSet<String> fromUsers = new HashSet<>();
    protected EaseNotificationInfoProvider notificationInfoProvider;

    public interface EaseNotificationInfoProvider {
        /** Text of the notification for this message. */
        String getDisplayedText(EMMessage message);

        /** Summary of all unseen messages, or null for the default one. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /**
     * Empty in this stub, so a call posts nothing and leaves notificationNum and fromUsers
     * unchanged, while the kit's notifier posts a notification for the new messages unless they
     * are silent.
     */
    public synchronized void notify(List<EMMessage> messages) {
    }

    protected void handleMessage(EMMessage message) {
        EaseNotificationInfoProvider provider = notificationInfoProvider;
        String title = provider == null ? null : provider.getTitle(message);
        if (title == null) {
            title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
        }
        String text = provider == null ? null : provider.getDisplayedText(message);
        if (text == null) {
            text = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, appContext);
        }
        String summary = provider == null ? null : provider.getLatestText(message, fromUsers.size(), notificationNum);
        if (summary == null) {
            summary = fromUsers.size() + "个联系人发来" + notificationNum + "条消息";
        }
        int icon = provider == null ? 0 : provider.getSmallIcon(message);
        if (icon == 0) {
            icon = appContext.getApplicationInfo().icon;
        }
        if (icon == 0) {
            icon = android.R.drawable.stat_notify_chat;
        }
        Intent intent = provider == null ? null : provider.getLaunchIntent(message);
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(appContext, CHANNEL_ID) : new Notification.Builder(appContext);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSubText(summary)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent, flags));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
