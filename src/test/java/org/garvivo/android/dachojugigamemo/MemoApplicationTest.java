/*
 * Checks what one application start leaves behind, the preference store's defaults and file
 * layout, and the fixed resource ids for the placeholder art. Robolectric creates the application
 * before each test, so that start has already run when a test begins.
 */
package org.garvivo.android.dachojugigamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import app.res.ResourceIds;
import app.startup.NotificationChannelSetup;

import org.garvivo.android.dachojugigamemo.common.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoApplicationTest {
    private final MemoApplication app = (MemoApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startSetsUpTheAppFromItsManifest() {
        AppPreferences pref = AppPreferences.getInstance();
        // The start time is set on the first start, and the launch count of 1 shows exactly one
        // start so far.
        assertTrue(pref.getLocalPushStartTime() > 0);
        assertEquals(1, pref.getLaunchNum());
        assertEquals(app.getString(R.string.notification_channel_name),
                app.getSystemService(NotificationManager.class).getNotificationChannel(NotificationChannelSetup.CHANNEL_ID).getName());
        // The launcher intent comes from the manifest, so this checks that MainActivity is the
        // launch entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        // The next start keeps the first start time and sets memo 0's alarm when it is on.
        long startTime = pref.getLocalPushStartTime();
        pref.setMemoAlarmEnabled(0, true);
        pref.setMemoAlarmTime(0, startTime + 60000);
        app.onCreate();
        assertEquals(startTime, pref.getLocalPushStartTime());
        // The next scheduled alarm is memo 0's, one minute (60,000 ms) after the start time.
        assertEquals(startTime + 60000,
                shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void preferencesRoundTripThroughPrivateFileWithDefaults() {
        AppPreferences pref = AppPreferences.getInstance();
        // Nothing is stored yet, so these values are the getters' defaults.
        assertEquals(2, pref.getMainBack());
        assertTrue(pref.isMemoAlarmSoundEnabled(3));
        assertEquals(100, pref.getMemoOpacity(3));
        assertEquals("organic", pref.getInstallReferrer());

        pref.setMemoContents(3, "milk");
        // Removing writes no default value; the key disappears from the file.
        pref.removeMemoOpacity(3);
        // The store is the private file PREF_GARVIVO, and memo keys carry the memo index at their
        // end.
        SharedPreferences file = app.getSharedPreferences("PREF_GARVIVO", Context.MODE_PRIVATE);
        assertEquals("milk", file.getString("pref_memo_conotents3", null));
        assertEquals("milk", pref.getMemoContents(3));
        assertTrue(!file.contains("pref_memo_opacity3"));
    }

    @Test
    public void fixedResourceIdsNameThePlaceholderArt() {
        // Each fixed id in ResourceIds must resolve to the resource entry of the same name.
        assertEquals("defaultIcon", app.getResources().getResourceEntryName(ResourceIds.defaultIcon));
        assertEquals("defaultLabel", app.getResources().getResourceEntryName(ResourceIds.defaultLabel));
        assertTrue(app.getDrawable(ResourceIds.defaultIcon) instanceof BitmapDrawable);
        assertTrue(app.getDrawable(ResourceIds.defaultLabel) instanceof ColorDrawable);
    }
}
