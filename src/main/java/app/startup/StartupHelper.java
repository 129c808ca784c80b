/*
 * Counts launches, stores the launch time, and keeps in memory whether this start is the first
 * since an app update; isUpgraded reads false until init has run.
 */
package app.startup;

import android.content.Context;
import android.content.pm.PackageManager;

import org.garvivo.android.dachojugigamemo.common.AppPreferences;

/**
 * 起動回数・起動時刻を記録し、アップデート後の初回起動かを判定する。
 */
public class StartupHelper {
    private static boolean upgraded = false;

    public static void init(Context context) {
        AppPreferences pref = AppPreferences.getInstance();
        long lastLaunchTime = pref.getLastLaunchTime();
        try {
            long lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            // 初回インストール（前回起動時刻なし）はアップデートではない
            upgraded = lastLaunchTime != 0 && lastUpdateTime > lastLaunchTime;
        } catch (PackageManager.NameNotFoundException e) {
            upgraded = false;
        }
        pref.setLaunchNum(pref.getLaunchNum() + 1);
        // The upgrade check above must use the previous launch time, so it runs before this write;
        // for example, a last launch at 1000 and an update at 2000 give upgraded.
        pref.setLastLaunchTime(System.currentTimeMillis());
    }

    /**
     * アップデート後の初回起動か
     */
    public static boolean isUpgraded() {
        return upgraded;
    }
}
