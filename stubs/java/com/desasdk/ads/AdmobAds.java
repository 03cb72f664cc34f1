/*
 * Stand-in for the com.desasdk library's AdmobAds, which loads Google Mobile Ads into the app's
 * screens. There is no ad service here: every load fails, the ad container stays empty, and a
 * listener that is given is told of the failure.
 */
package com.desasdk.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.desasdk.ads.callback.OnInterstitialAdLoaded;
import com.desasdk.ads.callback.OnLoadAdListener;
import com.google.android.gms.ads.AdSize;

public class AdmobAds {
    /** The two flags and the padding would shape the native ad view, which is never made here. */
    public static void loadAdmobNative(Activity activity, FrameLayout layoutAd, String adUnitId, boolean flag1, boolean flag2, int padding, OnLoadAdListener listener) {
        reportFailure(listener);
    }

    public static void loadAdmobBanner(Activity activity, FrameLayout layoutAd, AdSize adSize, String adUnitId, boolean flag1, OnLoadAdListener listener, boolean flag2) {
        reportFailure(listener);
    }

    /** A banner as wide as the screen, 50 dp high. */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (displayMetrics.widthPixels / displayMetrics.density), 50);
    }

    /** The interstitial never loads, so the listener is never called. */
    public static void loadAdmobInterstitial(Activity activity, OnInterstitialAdLoaded listener) {
    }

    private static void reportFailure(OnLoadAdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad();
        }
    }
}
