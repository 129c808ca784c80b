/*
 * Drives the memo alarm and the daily reminder end to end under Robolectric. The app start
 * schedules the alarms, and the test fires them by hand. It then checks the posted notifications,
 * the preference changes and which alarms remain. Each test restarts the app with onCreate after
 * changing preferences, because it expects the start to set or cancel alarms from them.
 */
package org.garvivo.android.dachojugigamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import app.startup.MemoAlarmScheduler;
import app.startup.NotificationChannelSetup;
import app.startup.NotificationScheduler;

import java.util.ArrayList;
import java.util.List;

import org.garvivo.android.dachojugigamemo.common.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * This is the application Robolectric created for the test, and calling onCreate again
     * simulates a later start.
     */
    private final MemoApplication app = (MemoApplication) RuntimeEnvironment.getApplication();
    private final AppPreferences pref = AppPreferences.getInstance();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Keeps only the alarms whose PendingIntent targets the given receiver class, so memo alarms
     * and reminders are counted apart.
     */
    private List<ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** Fires the alarm as the device does: the alarm is dropped and its PendingIntent sent. */
    private Notification fire(ScheduledAlarm alarm) throws Exception {
        // Cancelling first mirrors a fired one-shot alarm, so a reschedule by the receiver shows
        // up as a fresh entry; idling the main looper runs the receiver, and the last posted
        // notification is returned.
        app.getSystemService(AlarmManager.class).cancel(alarm.operation);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void memoAlarmPostsTheMemoOnceAtItsTime() throws Exception {
        // One hour ahead (3,600,000 ms), so the alarm is still in the future.
        long time = System.currentTimeMillis() + 3600000;
        pref.setMemoAlarmEnabled(0, true);
        pref.setMemoAlarmTime(0, time);
        pref.setMemoContents(0, "Buy milk");
        pref.setMemoAlarmSoundEnabled(0, false);
        app.onCreate();

        List<ScheduledAlarm> memoAlarms = alarmsFor(MemoAlarmScheduler.MemoAlarmReceiver.class);
        assertEquals(1, memoAlarms.size());
        ScheduledAlarm alarm = memoAlarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(time, alarm.triggerAtTime);
        // API 34 and later: the inexact set.
        assertFalse(alarm.allowWhileIdle);
        // Another memo's alarm does not replace memo 0's.
        pref.setMemoAlarmTime(1, time + 1);
        // Memo 1 uses request code 1, so its alarm is added beside memo 0's instead of replacing
        // it.
        MemoAlarmScheduler.schedule(app, 1);
        assertEquals(2, alarmsFor(MemoAlarmScheduler.MemoAlarmReceiver.class).size());

        Notification notification = fire(alarm);
        assertEquals(NotificationChannelSetup.CHANNEL_ID, notification.getChannelId());
        assertEquals("Buy milk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.GROUP_ALERT_SUMMARY, notification.getGroupAlertBehavior());
        assertFalse(pref.isMemoAlarmEnabled(0));

        // With the sound on the notification alerts.
        pref.setMemoAlarmSoundEnabled(0, true);
        // Sending the PendingIntent directly works even though memo 0's alarm is now off, so the
        // same alarm can be fired twice.
        assertEquals(Notification.GROUP_ALERT_ALL, fire(alarm).getGroupAlertBehavior());

        // The next start sets no alarm for the memo that already rang.
        app.onCreate();
        // Only memo 1's alarm at time + 1 is left: fire removed memo 0's alarm, the receiver
        // turned memo 0 off so the start set none for it, and memo 1's earlier alarm remains.
        assertEquals(time + 1, alarmsFor(MemoAlarmScheduler.MemoAlarmReceiver.class).get(0).triggerAtTime);
        assertEquals(1, alarmsFor(MemoAlarmScheduler.MemoAlarmReceiver.class).size());
    }

    @Test
    public void dailyReminderPostsAndSetsTheNextDay() throws Exception {
        pref.setNotificationEnabled(true);
        // A nonzero count lets the test see the start reset it to 0.
        pref.setLocalPushStatus(5);
        long before = System.currentTimeMillis();
        app.onCreate();
        assertEquals(0, pref.getLocalPushStatus());

        List<ScheduledAlarm> reminders = alarmsFor(NotificationScheduler.NotificationReceiver.class);
        assertEquals(1, reminders.size());
        // The trigger is at least a day after the time read before starting, because the reminder
        // is set one INTERVAL_DAY past the start.
        assertTrue(reminders.get(0).triggerAtTime >= before + AlarmManager.INTERVAL_DAY);

        Notification notification = fire(reminders.get(0));
        assertEquals(NotificationChannelSetup.CHANNEL_ID, notification.getChannelId());
        assertEquals(app.getString(R.string.notification_reminder), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, pref.getLocalPushStatus());
        // There is one reminder alarm again: fire cancelled the first, and the receiver set the
        // next.
        assertEquals(1, alarmsFor(NotificationScheduler.NotificationReceiver.class).size());

        // Turned off, the next start cancels the pending reminder.
        pref.setNotificationEnabled(false);
        app.onCreate();
        assertTrue(alarmsFor(NotificationScheduler.NotificationReceiver.class).isEmpty());
    }
}
