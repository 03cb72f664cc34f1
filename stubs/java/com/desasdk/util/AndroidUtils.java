/*
 * Stand-in for the com.desasdk library's AndroidUtils.
 */
package com.desasdk.util;

import android.os.Build;

public class AndroidUtils {
    /**
     * True on Android 11 (API 30) and later.
     */
    public static boolean isAndroid30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
