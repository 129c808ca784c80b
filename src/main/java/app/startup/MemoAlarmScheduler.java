/*
 * Sets an exact wake-up alarm for one memo at its stored time. When the alarm fires, the receiver
 * posts the memo text as a notification and switches that memo's alarm off. The memo index travels
 * in the intent extra. It also serves as the PendingIntent request code and as the offset of the
 * notification id, so memos never replace each other's alarms or notifications.
 */
package app.startup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.garvivo.android.dachojugigamemo.common.AlarmScheduler;
import org.garvivo.android.dachojugigamemo.common.AppPreferences;

/**
 * メモのアラームを設定し、鳴った時にメモの内容を通知する。
 */
public class MemoAlarmScheduler {
    private static final String EXTRA_MEMO_INDEX = "memo_index";
    // Memo notification ids start here, so they never meet the daily reminder's id.
    private static final int NOTIFICATION_ID_BASE = 100;

    /**
     * メモのアラームを getMemoAlarmTime(memoIndex) に設定する
     */
    public static void schedule(Context context, int memoIndex) {
        Intent intent = new Intent(context, MemoAlarmReceiver.class);
        intent.putExtra(EXTRA_MEMO_INDEX, memoIndex);
        // The memo index is the request code, so each memo has its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, memoIndex, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long alarmTime = AppPreferences.getInstance().getMemoAlarmTime(memoIndex);
        new AlarmScheduler(context).scheduleExactAlarm(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
    }

    /**
     * メモのアラーム受信
     */
    public static class MemoAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to memo 0.
            int memoIndex = intent.getIntExtra(EXTRA_MEMO_INDEX, 0);
            AppPreferences pref = AppPreferences.getInstance();

            Notification.Builder builder = NotificationChannelSetup.newNotification(context, pref.getMemoContents(memoIndex));
            // サウンドOFFの場合は音を鳴らさない
            if (!pref.isMemoAlarmSoundEnabled(memoIndex) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // setSilent exists only from Android S, so the version check also guards the call;
                // AlarmsTest sees a silenced notification as GROUP_ALERT_SUMMARY.
                builder.setSilent(true);
            }
            // Memo 3, for example, posts as id 103, so a later alarm for the same memo replaces
            // its notification.
            context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID_BASE + memoIndex, builder.build());

            // 鳴ったアラームはOFFにする
            pref.setMemoAlarmEnabled(memoIndex, false);
        }
    }
}
