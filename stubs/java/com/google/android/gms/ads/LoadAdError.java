/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError: why an ad did not load. Here every load
 * fails, since there is no ad service.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
