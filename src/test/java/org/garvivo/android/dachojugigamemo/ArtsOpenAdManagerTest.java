package org.garvivo.android.dachojugigamemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.garvivo.android.dachojugigamemo.common.ArtsOpenAdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Manifest providers are installed so that ProcessLifecycleOwner reports foreground changes.
 */
@RunWith(ProviderTestRunner.class)
public class ArtsOpenAdManagerTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /** Sends the app to the background and brings it back, as the home button and a relaunch do. */
    private void backgroundAndForeground() {
        controller.pause().stop();
        // ProcessLifecycleOwner reports the move to the background only after a short delay, so
        // the clock is moved past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen opens no dialog of its own here, so each dialog shown is an ad. */
    private static int adsShown() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void appOpenAdIsShownOnReturnToForeground() throws Exception {
        ArtsOpenAdManager manager = ArtsOpenAdManager.getInstance();
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first foreground only loads the ad.
        assertEquals(0, adsShown());
        assertTrue(manager.isAdAvailable());

        backgroundAndForeground();
        assertEquals(1, adsShown());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The ad dialog is attached to the resumed activity.
        assertSame(controller.get(), ((ContextWrapper) ad.getContext()).getBaseContext());
        // Dismissing the ad loads the next one, shown at the next return.
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        backgroundAndForeground();
        assertEquals(2, adsShown());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // An ad loaded over 4 hours ago is replaced, not shown.
        Field loadTime = ArtsOpenAdManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // 4 * 3600000 = 14400000 ms, and the extra 1 ms puts the load just past the limit.
        long expired = System.currentTimeMillis() - 4 * 3600000L - 1;
        loadTime.setLong(manager, expired);
        backgroundAndForeground();
        assertEquals(2, adsShown());
        // A new load replaced the old time.
        assertNotEquals(expired, loadTime.getLong(manager));
        assertTrue(manager.isAdAvailable());

        // "none" from Remote Config turns app-open ads off.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("app_open_ads_freq", "none"));
        backgroundAndForeground();
        assertEquals(2, adsShown());
        // Cleared so that later tests in the shared sandbox see no Remote Config defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>emptyMap());
    }
}
