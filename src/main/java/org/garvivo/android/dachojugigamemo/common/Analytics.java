/*
 * Wraps one FirebaseAnalytics instance in a process-wide singleton; init fetches it from the
 * context, and logEvent sends each event.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * イベントを Firebase Analytics に送る。init の前に logEvent を呼ばないこと。
 */
public class Analytics {
    private static final Analytics instance = new Analytics();

    private FirebaseAnalytics firebaseAnalytics;

    public synchronized static Analytics getInstance() {
        return instance;
    }

    public void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * @param category イベント名
     * @param action イベントのアクション
     */
    public void logEvent(String category, String action) {
        Bundle params = new Bundle();
        // The category becomes the event name and the action its only parameter; MainActivityTest
        // reads a dialog event with request_permission back this way.
        params.putString("action", action);
        firebaseAnalytics.logEvent(category, params);
    }
}
