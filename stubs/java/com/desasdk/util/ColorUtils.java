/*
 * Stand-in for the com.desasdk library's ColorUtils.
 */
package com.desasdk.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
