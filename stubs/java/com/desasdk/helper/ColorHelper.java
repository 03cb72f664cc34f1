/*
 * Stand-in for the com.desasdk library's ColorHelper: tints an image with a colour resource.
 */
package com.desasdk.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ColorHelper {
    public static void setTintColor(Context context, ImageView imageView, int colorRes) {
        imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
