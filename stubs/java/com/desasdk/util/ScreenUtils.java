/*
 * Stand-in for the com.desasdk library's ScreenUtils.
 */
package com.desasdk.util;

import android.content.Context;

public class ScreenUtils {
    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
