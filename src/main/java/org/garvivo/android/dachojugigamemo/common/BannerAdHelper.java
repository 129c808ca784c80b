/*
 * Sizes and loads an adaptive banner ad into the activity's adView_container layout. The banner
 * width is the screen width in density-independent pixels, and the container's height is set to
 * the banner's pixel height before the ad loads.
 */
package org.garvivo.android.dachojugigamemo.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.garvivo.android.dachojugigamemo.R;

public class BannerAdHelper {
    private Activity activity;

    /**
     * @param context バナーを表示する画面
     */
    public BannerAdHelper(Activity context) {
        this.activity = context;
    }

    public static AdSize getAdaptiveBannerSize(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Dividing pixels by density gives dp, truncated: 1080 px at density 2.625 is 411.4, so
        // 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * バナー広告ロード
     */
    public void loadBannerAd() {
        // The completion listener does nothing, so the steps below go ahead without waiting for
        // initialization to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });
        // The activity layout must contain a LinearLayout with this id whose layout params are
        // MarginLayoutParams, or the lines below fail.
        LinearLayout adContainerView = activity.findViewById(R.id.adView_container);
        AdView adView = new AdView(activity);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // Each call adds a new AdView to the container, so calling this twice shows two banners.
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // 本画面のバナーサイズを適応型バナーサイズに変更
        AdSize adSize = getAdaptiveBannerSize(activity);
        adContainerView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams adViewPr =  (ViewGroup.MarginLayoutParams)adContainerView.getLayoutParams();
        adViewPr.height = adSize.getHeightInPixels(activity.getApplicationContext());
        adContainerView.setLayoutParams(adViewPr);
        // The ad size and unit ID must both be set before loadAd, as the Mobile Ads SDK requires.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }
}
