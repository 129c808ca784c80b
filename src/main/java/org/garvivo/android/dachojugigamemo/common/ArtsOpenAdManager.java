/*
 * Shows a full-screen app-open ad when the process comes to the foreground, and keeps one loaded
 * ad cached between shows. init registers the single instance for activity callbacks, which track
 * the activity to show on, and for process lifecycle events, whose ON_START calls onStart. onStart
 * checks a remote config value, then showAdIfAvailable either shows the cached ad or starts a load
 * for a later foreground entry. A cached ad counts only while it is under four hours old, and
 * dismissing it clears it and loads the next.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Date;

import org.garvivo.android.dachojugigamemo.MemoApplication;

/**
 * アプリ起動広告
 */
public class ArtsOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * インスタンス生成
     */
    @SuppressLint("StaticFieldLeak")
    private final static ArtsOpenAdManager instance = new ArtsOpenAdManager();
    /**
     * Set by init; loadAd passes it to the ad loader, so init must run before the first load.
     */
    private MemoApplication application;
    private AppOpenAd appOpenAd = null;

    /**
     * アプリ起動広告表示中か
     */
    private boolean isShowingAd = false;

    /**
     * 現在のActivity
     */
    private Activity currentActivity;

    /**
     * 広告新規ロード時刻
     */
    private long loadTime = 0;

    /**
     * デフォルトコンストラクタ
     */
    protected ArtsOpenAdManager () {
    }

    /**
     * 広告ユニットID取得
     */
    private String getAdUnitId() {
        return "YOUR_APP_OPEN_AD_UNIT_ID";
    }

    /**
     * インスタンス取得
     */
    public synchronized static ArtsOpenAdManager getInstance() {
        return instance;
    }

    /**
     * 広告の一次保存期限内か
     * @param numHours 保存期限（時間）
     * @return true、未経過。false、経過
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // This is the time in milliseconds since the last load; with numHours 4 the limit is
        // 14,400,000, so an ad loaded 3 hours ago (10,800,000) passes and one loaded 5 hours ago
        // fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * 広告ロード
     */
    public void loadAd() {
        if (isAdAvailable()) { // 広告ロード済みの場合抜ける
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Storing the ad together with its load time lets isAdAvailable expire it;
                        // a failed load leaves appOpenAd null, so the next foreground entry tries
                        // again.
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                };

        AdRequest request = createAdRequest();
        AppOpenAd.load(application, getAdUnitId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * 初期化
     */
    public void init(MemoApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app's first activity starts, not on each
        // switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Activity生成時
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Activity破棄時
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared no matter which activity was destroyed; the next start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Activityポーズ時
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    /**
     * Activityレジューム時
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /**
     * Activityインスタンス状態保存時
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    /**
     * Activity開始時
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    /**
     * Activity停止時
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * ライフサイクル
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        String freq = FirebaseRemoteConfig.getInstance().getString("app_open_ads_freq");
        // A remote value of exactly none turns the ad off; any other value, including an empty or
        // unfetched one, lets it show.
        if (TextUtils.equals(freq, "none")) {
            return;
        }
        // On the first foreground entry no ad is cached yet, so this only starts a load, and an ad
        // can appear on a later entry.
        showAdIfAvailable();
    }

    /**
     * 広告が表示可能か
     */
    public boolean isAdAvailable() {
        // 広告インスタンスがnullではない、かつ
        // 広告ロード時間の有効期限が切れていなければ、広告は表示可能
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo(4);
    }
    /**
     * 広告表示
     */
    public void showAdIfAvailable() {
        // まだ広告を表示していなく、広告が表示可能な場合
        if (!isShowingAd && isAdAvailable()) {
            // isShowingAd keeps a second ad from showing while one is on screen; it is set when
            // the ad appears and cleared on dismissal.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before loadAd makes isAdAvailable false, so loadAd
                            // does not return early and requests a fresh ad.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd(); // 新規広告読込み
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A show failure leaves the cached ad and both flags unchanged, so the
                            // same ad is tried again on the next start.
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // 広告を表示
            appOpenAd.show(currentActivity);
        } else {
            // Reached when no valid ad is cached or one is on screen; in the second case loadAd
            // returns at once while the shown ad is still valid.
            loadAd();
        }
    }
}
