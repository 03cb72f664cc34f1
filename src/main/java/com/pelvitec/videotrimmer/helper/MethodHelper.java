package com.pelvitec.videotrimmer.helper;

import android.content.Context;
import android.util.Log;

/**
 * Analytics reports of the app. No analytics service runs here, so each event is written to the
 * log under the tag "MethodHelper".
 */
public class MethodHelper {
    /**
     * Reports how many interstitials have been shown so far.
     */
    public static void eventCountInterstitial(Context context, int count) {
        Log.i("MethodHelper", "event count_interstitial: " + count);
    }
}
