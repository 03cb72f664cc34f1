/*
 * Stand-in for the com.desasdk library's DPIUtils.
 */
package com.desasdk.util;

import android.content.Context;

public class DPIUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
