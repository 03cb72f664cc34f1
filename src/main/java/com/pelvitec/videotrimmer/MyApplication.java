package com.pelvitec.videotrimmer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps one app-open ad, which MainActivity shows when the app comes back to the front. An ad is
 * loaded only when one was asked for and none was there, so the first return shows nothing.
 */
public class MyApplication extends Application {
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();

        void onAdDismissedFullScreenContent();
    }

    private void loadAd(Context context) {
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, getString(R.string.ads_id_app_open), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                isLoadingAd = false;
            }
        });
    }

    /**
     * Without a loaded ad the listener hears of completion at once and a load starts for the next
     * time. A loaded ad is used only once: after it is dismissed the next one is loaded.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdDismissedFullScreenContent();
                listener.onShowAdComplete();
                loadAd(activity);
            }
        });
        ad.show(activity);
    }
}
