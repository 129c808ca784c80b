/*
 * Wraps AlarmManager to check whether exact alarms may be set and to schedule or cancel them,
 * choosing the setter by API level.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class AlarmScheduler {

    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        // API 34 and up returns true without asking, and below API 31 no permission check applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        }

        return true;
    }

    public void cancelAlarm(PendingIntent pendingIntent) {
        alarmManager.cancel(pendingIntent);
    }

    /**
     * exact alarm実行が許可されている場合のみ実行。許可されていない場合は何もしない。
     */
    public void scheduleExactAlarm(int alarmType, long triggerAtMillis, PendingIntent pendingIntent) {
        if (canScheduleExactAlarms(alarmManager)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On API 34 and up the inexact set() is used, so the system may defer the trigger
                // time.
                alarmManager.set(alarmType, triggerAtMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // API 23 to 33 uses the exact variant that also fires while the device is idle in
                // Doze.
                alarmManager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.setExact(alarmType, triggerAtMillis, pendingIntent);
            }
        }
    }
}
