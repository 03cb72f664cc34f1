package com.pelvitec.videotrimmer.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeUtils {
    /**
     * Whether the screen's shorter side is at least 1080 px, whichever way the device is turned.
     */
    public static boolean isFullHD(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) >= 1080;
    }
}
