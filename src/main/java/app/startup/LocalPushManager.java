/*
 * Keeps one shared instance whose init zeroes the stored reminder count at each start, while
 * NotificationScheduler's receiver adds one for each reminder it posts.
 */
package app.startup;

import org.garvivo.android.dachojugigamemo.common.AppPreferences;

/**
 * ローカルプッシュ状態を管理する。状態はアプリを最後に開いてから出したリマインダーの数。
 */
public class LocalPushManager {
    private static final LocalPushManager instance = new LocalPushManager();

    public static LocalPushManager getInstance() {
        return instance;
    }

    /**
     * 起動時にローカルプッシュ状態を0に戻す。AppPreferences.init の後に呼ぶこと。
     */
    public void init() {
        AppPreferences.getInstance().setLocalPushStatus(0);
    }
}
