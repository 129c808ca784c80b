/*
 * Runs the daily reminder as a chain of one-shot exact alarms. Each firing posts the reminder,
 * counts it in the local push status and, while the setting is on, sets the next alarm a day
 * later. initialize breaks the chain by cancelling the pending alarm when the setting is off.
 * Every call builds an equal PendingIntent, so a new schedule replaces the old alarm and cancel
 * finds it.
 */
package app.startup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.garvivo.android.dachojugigamemo.R;
import org.garvivo.android.dachojugigamemo.common.AlarmScheduler;
import org.garvivo.android.dachojugigamemo.common.AppPreferences;

/**
 * 毎日のリマインダー通知（"notification" 設定）のスケジュールを担う。
 */
public class NotificationScheduler {
    private static final int NOTIFICATION_ID = 1;

    /**
     * 1日後にリマインダーを設定する
     */
    public static void scheduleNotification(Context context) {
        // INTERVAL_DAY is 86,400,000 ms, so a reminder scheduled at time t fires at t +
        // 86,400,000.
        long triggerAtMillis = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
        new AlarmScheduler(context).scheduleExactAlarm(AlarmManager.RTC_WAKEUP, triggerAtMillis, createPendingIntent(context));
    }

    /**
     * 設定OFFの場合、予約済みのリマインダーを取り消す
     */
    public static void initialize(Context context) {
        if (!AppPreferences.getInstance().isNotificationOn()) {
            new AlarmScheduler(context).cancelAlarm(createPendingIntent(context));
        }
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        // Request code 0 here does not clash with memo 0's PendingIntent, because the two intents
        // name different receiver components.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * リマインダー受信
     */
    public static class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Notification notification = NotificationChannelSetup.newNotification(context,
                    context.getString(R.string.notification_reminder)).build();
            // The fixed id 1 makes a new reminder replace one that is still shown.
            context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);

            AppPreferences pref = AppPreferences.getInstance();
            pref.setLocalPushStatus(pref.getLocalPushStatus() + 1);
            // 設定ONの間は翌日のリマインダーを設定する
            if (pref.isNotificationOn()) {
                scheduleNotification(context);
            }
        }
    }
}
