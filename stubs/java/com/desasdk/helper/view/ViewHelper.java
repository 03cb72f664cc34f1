/*
 * Stand-in for the com.desasdk library's ViewHelper.
 */
package com.desasdk.helper.view;

import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {
    /**
     * Sizes the view to the largest size with the content's aspect ratio that fits in the parent
     * size. Only the proportion of content matters.
     */
    public static void setViewFitParent(Size parent, Size content, View view) {
        float scale = Math.min((float) parent.getWidth() / content.getWidth(), (float) parent.getHeight() / content.getHeight());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = Math.round(content.getWidth() * scale);
        layoutParams.height = Math.round(content.getHeight() * scale);
        view.setLayoutParams(layoutParams);
    }
}
