/*
 * Stand-in for the Google Mobile Ads SDK, which no registry this project reaches serves: only the
 * members that the app calls, so that its code runs. No ad network is reached.
 */
package com.google.android.gms.ads;

public class AdError {
}
