/*
 * Runs once when the process starts: it initializes preferences first, then the notification,
 * alarm, consent, analytics and ad helpers, some of which read those preferences.
 */
package org.garvivo.android.dachojugigamemo;

import android.app.Application;

import app.startup.LocalPushManager;
import app.startup.MemoAlarmScheduler;
import app.startup.NotificationChannelSetup;
import app.startup.NotificationScheduler;
import app.startup.StartupHelper;

import org.garvivo.android.dachojugigamemo.common.AppPreferences;
import org.garvivo.android.dachojugigamemo.common.Analytics;
import org.garvivo.android.dachojugigamemo.common.ArtsOpenAdManager;
import org.garvivo.android.dachojugigamemo.common.ConsentManager;

/**
 * アプリケーションクラス
 * プロセス作成時の初期化処理を担う
 */
public class MemoApplication extends Application {
    private static MemoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // インスタンス取得
        AppPreferences pref = AppPreferences.getInstance();
        // Preference初期化
        pref.init(getApplicationContext());

        // 通知のセットアップ
        if (pref.isNotificationOn()) {
            // This read and the one in scheduleMemoAlarm depend on the preferences having been
            // initialized just above.
            NotificationScheduler.scheduleNotification(getApplicationContext());
        }

        ConsentManager.getInstance().init(getApplicationContext());
        LocalPushManager.getInstance().init();
        scheduleMemoAlarm();
        initLocalPush();

        Analytics.getInstance().init(getApplicationContext());

        NotificationScheduler.initialize(getApplicationContext());
        // ローカルプッシュ用起動時刻未設定の場合設定する。
        if (pref.getLocalPushStartTime() == 0) {
            // Set only while the stored value is still the default 0, so the first launch's time
            // is kept across later starts.
            pref.setLocalPushStartTime(System.currentTimeMillis());
        }

        StartupHelper.init(getApplicationContext());

        // アプリ起動広告初期化
        ArtsOpenAdManager.getInstance().init(this);
    }

    /**
     * メモのアラームスケジュールを設定する
     */
    private void scheduleMemoAlarm() {
        AppPreferences appPref = AppPreferences.getInstance();
        // Only memo index 0 is checked, so at startup an alarm is scheduled for that one memo at
        // most.
        if (appPref.isMemoAlarmEnabled(0)) {
            MemoAlarmScheduler.schedule(this, 0);
        }
    }

    /**
     * ローカルプッシュ初期化
     */
    private void initLocalPush() {
        // 通知チャンネル作成
        NotificationChannelSetup.create(this);
    }
}
