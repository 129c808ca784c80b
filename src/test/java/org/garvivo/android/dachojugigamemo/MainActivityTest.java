/*
 * Checks the main screen under Robolectric: the notification permission request and its denial
 * dialog, the exact-alarm dialog, the update notice, widget pinning, the memo widget text and the
 * banner ad. Each test starts the activity through launch, which runs it to resumed and drains the
 * main looper. That way, posted work such as dialogs and ad setup has happened before the checks.
 */
package org.garvivo.android.dachojugigamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.startup.PermissionHelper;
import app.startup.StartupHelper;

import com.google.android.gms.ads.AdView;

import org.garvivo.android.dachojugigamemo.common.AppPreferences;
import org.garvivo.android.dachojugigamemo.common.BannerAdHelper;
import org.garvivo.android.dachojugigamemo.provider.MemoWidgetProvider;
import org.garvivo.android.dachojugigamemo.provider.MemoWidgetProvider2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MemoApplication app = (MemoApplication) RuntimeEnvironment.getApplication();

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deniedNotificationPermissionShowsDialogThatOpensSettings() {
        MainActivity activity = launch();
        // The first launch asks for POST_NOTIFICATIONS with request code 100, the code
        // MainActivity checks in onRequestPermissionsResult.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // No dialog yet: the exact-alarm permission counts as allowed here, so only the denial
        // will open one.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.request_notification), ((TextView) dialog.findViewById(R.id.TextMessage)).getText().toString());
        // The first FirebaseAnalytics log entry starts with the event name dialog and carries
        // request_permission.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("dialog "));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("request_permission"));

        // The notification settings page cannot be started here, so app details opens instead.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an unresolvable intent fails, so registering only the
        // app details intent makes that the page the button reaches.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settings);
        dialog.findViewById(R.id.ButtonRequestPermission).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // Granted, no request is made at the next start.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void exactAlarmDialogOpensTheAlarmPageAndCloses() {
        MainActivity activity = launch();
        // Kind 2 is opened directly rather than through the start check.
        PermissionHelper.showPermissionDialog(activity, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.request_alarm_schedule), ((TextView) dialog.findViewById(R.id.TextMessage)).getText().toString());
        dialog.findViewById(R.id.ButtonRequestPermission).performClick();
        // Unlike kind 1, the permission button of kind 2 opens the exact-alarm request page, not
        // the app details.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).getNextStartedActivity().getAction());

        // A second dialog tests the close button on its own.
        PermissionHelper.showPermissionDialog(activity, 2);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void upgradeNoticeShowsOnlyAfterAnUpdateAndOnlyCloseDismissesIt() {
        AppPreferences pref = AppPreferences.getInstance();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A first install is no update.
        info.lastUpdateTime = System.currentTimeMillis();
        // Without a stored last launch time, StartupHelper reads 0 and treats the start as a first
        // install, even though the update time is now.
        pref.remove("pref_last_launch_time");
        StartupHelper.init(app);
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        // An update 1000 ms after the recorded launch makes the next init flag an upgrade.
        info.lastUpdateTime = pref.getLastLaunchTime() + 1000;
        StartupHelper.init(app);
        // There are three launches: one from the application start before the test, and one from
        // each init call.
        assertEquals(3, pref.getLaunchNum());
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is not cancelable, so the back press below leaves it showing and only
        // ButtonClose dismisses it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pinWidgetButtonPinsTheChosenWidget() {
        // The badge starts on so the test can see the pin clear it.
        AppPreferences.getInstance().setPinAppWidgetBadge(true);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Robolectric's widget manager is set to accept pin requests.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        MainActivity activity = launch();

        activity.findViewById(R.id.ButtonPinWidget).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // LayoutWidget2 picks the second widget size, so only MemoWidgetProvider2 gets an
        // instance.
        dialog.findViewById(R.id.LayoutWidget2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(app, MemoWidgetProvider2.class)).length);
        assertEquals(0, widgets.getAppWidgetIds(new ComponentName(app, MemoWidgetProvider.class)).length);
        // The stored badge is read with a default of true, so false means the pin wrote false.
        assertFalse(AppPreferences.getInstance().getBoolean("pref_pin_app_widget_badge", true));
        assertEquals(app.getString(R.string.pin_app_widget_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void memoWidgetShowsMemoZero() {
        AppPreferences.getInstance().setMemoContents(0, "Call mum");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the layout and runs the provider's onUpdate, so memo 0's text is
        // already set.
        int id = widgets.createWidget(MemoWidgetProvider.class, R.layout.widget_memo);
        // The layout's root view is the memo TextView itself, so the returned view is cast
        // directly.
        assertEquals("Call mum", ((TextView) widgets.getViewFor(id)).getText().toString());
    }

    @Test
    public void bannerFillsTheAdContainer() {
        MainActivity activity = launch();
        LinearLayout container = activity.findViewById(R.id.adView_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The container height is set to the adaptive banner's pixel height for this activity.
        assertEquals(BannerAdHelper.getAdaptiveBannerSize(activity).getHeightInPixels(activity), container.getLayoutParams().height);
    }
}
