/*
 * Creates the one notification channel shared by memo alarms and the daily reminder, and builds
 * notifications already bound to it; create must run before anything is posted on that channel.
 */
package app.startup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.garvivo.android.dachojugigamemo.R;

/**
 * メモのアラームとリマインダーが使う通知チャンネルを作成する。
 */
public class NotificationChannelSetup {
    public static final String CHANNEL_ID = "memo_notification";

    public static void create(Context context) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel that already exists only updates its name.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /**
     * このチャンネルに出す通知（アプリ名とアイコン付き、タップで消える）
     */
    public static Notification.Builder newNotification(Context context, CharSequence text) {
        // Returns the builder unbuilt so callers such as the memo receiver can add options like
        // setSilent before build; this channel id must match the one create registers.
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.defaultIcon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
    }
}
