/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd. There is no ad service here, so no
 * InterstitialAd is ever made.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
