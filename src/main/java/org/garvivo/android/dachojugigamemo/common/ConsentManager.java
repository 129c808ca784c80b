/*
 * Holds the Google User Messaging Platform consent information in one process-wide instance; init
 * fetches it for the given context and keeps it in a field.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * 広告の同意情報を保持する。
 */
public class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();

    private ConsentInformation consentInformation;

    public synchronized static ConsentManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}
