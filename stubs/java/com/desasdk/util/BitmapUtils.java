/*
 * Stand-in for the com.desasdk library's BitmapUtils.
 */
package com.desasdk.util;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * The bitmap scaled to exactly width x height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
