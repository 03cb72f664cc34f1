/*
 * Stand-in for the com.desasdk library's OnLoadAdListener: told how an ad load ended. Here only
 * onAdFailedToLoad is ever called, since there is no ad service.
 */
package com.desasdk.ads.callback;

public interface OnLoadAdListener {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdRemoved();
}
