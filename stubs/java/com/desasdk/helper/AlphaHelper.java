/*
 * Stand-in for the com.desasdk library's AlphaHelper: dims views that can't be used.
 */
package com.desasdk.helper;

import android.view.View;

public class AlphaHelper {
    /**
     * Full opacity while the view is enabled, half when it is disabled.
     */
    public static void setAlpha(View view) {
        view.setAlpha(view.isEnabled() ? 1f : 0.5f);
    }

    /**
     * Greys the view out whatever its state.
     */
    public static void setAlphaGray(View view) {
        view.setAlpha(0.3f);
    }
}
