/*
 * Runs the app's startup under Robolectric and reports the result as text. After launching the
 * activity and draining the main looper, it dumps the content view tree, any dialog still showing,
 * each scheduled alarm and each notification, in that order.
 */
package org.garvivo.android.dachojugigamemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: Robolectric creates MemoApplication from the manifest, this launches the
 * launcher activity and prints what the screen shows, the alarms set and the notifications posted.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(ProviderTestRunner.class)
public class StartApp {
    /**
     * Prints one line per view, with TextView subclasses adding their text in quotes, then
     * recurses into each child with two more spaces of indent.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Needs a launcher activity in the manifest; otherwise launch is null and the next line
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs tasks posted to the main looper during setup, so delayed dialogs, alarms and
        // notifications exist before the report.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen:");
        print(activity.findViewById(android.R.id.content), "  ");
        // Null when no dialog was ever created; isShowing excludes one already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("Alarms:");
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // triggerAtTime is printed as the raw value passed to the alarm manager, unconverted.
            System.out.println("  at " + alarm.triggerAtTime + " -> " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        System.out.println("Notifications:");
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Prints null for a notification that has no EXTRA_TEXT.
            System.out.println("  " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
