/*
 * Stand-in for the User Messaging Platform (consent SDK), which no registry this project reaches
 * serves: it hands out one consent information object per process and asks no server.
 */
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation() {
    };

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }
}
