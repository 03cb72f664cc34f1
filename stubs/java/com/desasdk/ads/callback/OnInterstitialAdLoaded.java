/*
 * Stand-in for the com.desasdk library's OnInterstitialAdLoaded: gets the interstitial once it has
 * loaded. There is no ad service here, so it is never called.
 */
package com.desasdk.ads.callback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public interface OnInterstitialAdLoaded {
    void onAdLoaded(InterstitialAd interstitialAd);
}
