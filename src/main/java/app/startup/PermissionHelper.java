/*
 * Checks and requests the notification and exact-alarm permissions, and sends the user to system
 * settings screens when a permission cannot be granted in place. Each settings opener starts its
 * activity with FLAG_ACTIVITY_NEW_TASK so that it can run from an application context. The two
 * permission-specific openers fall back to the app details screen if their own screen fails to
 * start. showPermissionDialog ties these together: a requestType of 1 or 2 picks both the message
 * shown and which opener the allow button calls.
 */
package app.startup;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.garvivo.android.dachojugigamemo.R;
import org.garvivo.android.dachojugigamemo.common.AlarmScheduler;
import org.garvivo.android.dachojugigamemo.common.Analytics;
import org.garvivo.android.dachojugigamemo.common.ArtsDialog;

/**
 * 通知権限・アラーム権限のチェック・リクエストを担うクラス。
 */
public class PermissionHelper {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns true without asking the system on API 34 and up and below API 31; only on API 31 to
     * 33 does the answer come from AlarmManager, as decided in
     * AlarmScheduler.canScheduleExactAlarms.
     */
    public static boolean isExactAlarmAllowed(Activity activity) {
        final AlarmManager alarmManager = (AlarmManager) activity.getApplication().getSystemService(Context.ALARM_SERVICE);
        return AlarmScheduler.canScheduleExactAlarms(alarmManager);
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package extra is a fixed string, so the settings screen opens for whichever app
            // has that package name.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "org.garvivo.android.dachojugigamemo");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the screen, such as no activity handling the action, falls
            // through to the app details screen.
            openAppSettings(context);
        }
    }

    public static void requestExactAlarmPermission(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openAppSettings(context);
        }
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // This is the last fallback, and a failure here is only printed, so the user sees
            // nothing happen.
            e.printStackTrace();
        }
    }

    public static void requestNotificationPermission(Activity activity) {
        // Below API 33 notifications need no runtime grant, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The result reaches the activity's onRequestPermissionsResult under request code 100.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }

    public static void showPermissionDialog(Activity activity, int requestType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_request_permission, null);

        final ArtsDialog dialog = new ArtsDialog(activity);
        dialog.setDialogContent(view);

        // メッセージ文言を変更（1: 通知、2: アラームスケジュール）
        TextView textMessage = view.findViewById(R.id.TextMessage);
        // Any requestType other than 1 or 2 leaves the layout's own text, and the allow button
        // then only closes the dialog.
        if (requestType == 1) {
            textMessage.setText(R.string.request_notification);
        } else if (requestType == 2) {
            textMessage.setText(R.string.request_alarm_schedule);
        }

        // [閉じる]ボタン
        View closeButton = view.findViewById(R.id.ButtonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // [許可する]ボタン
        View requestButton = view.findViewById(R.id.ButtonRequestPermission);
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestType == 1) {
                    // The application context is enough here because each opener adds
                    // FLAG_ACTIVITY_NEW_TASK.
                    openNotificationSettings(activity.getApplicationContext());
                } else if (requestType == 2) {
                    requestExactAlarmPermission(activity.getApplicationContext());
                }
                // The dialog closes once the settings screen is launched, whether or not the user
                // grants anything there.
                dialog.cancel();
            }
        });

        dialog.show();
        // Logged each time the dialog is shown, for either requestType.
        Analytics.getInstance().logEvent("dialog", "request_permission");
    }
}
