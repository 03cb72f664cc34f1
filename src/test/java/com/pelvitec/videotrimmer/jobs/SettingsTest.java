/*
 * Checks that the general settings sheet, opened from the home screen's settings tile, applies its
 * choices at once. The two gesture rows are switched off and back on, and the skip length slider
 * stores its value. The dark mode and main colour rows change the colours the home screen draws.
 * Each test reads the state back through the app's controllers or the views' background drawables
 * right after the clicks.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.desasdk.controller.AppController;
import com.desasdk.dialog.setting.DialogGeneralSettings;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.controller.GestureController;

import org.junit.Test;

public class SettingsTest extends JobTest {
    @Test
    public void gestureRowsAreKept() {
        tapTile(R.id.layout_settings);
        DialogGeneralSettings settings = shown(DialogGeneralSettings.class);
        clickRow(settings, activity.getString(R.string.gesture_single_tap));
        clickRow(settings, activity.getString(R.string.gesture_double_tap));
        clickRow(settings, activity.getString(R.string.skip_period_length));
        sheetSeek(4);
        assertFalse(GestureController.isSingleTap(activity));
        assertFalse(GestureController.isDoubleTap(activity));
        // The sheet counts from 1 second.
        assertEquals(5, GestureController.getSkipPeriodLength(activity));
        // A second click turns single tap back on, so the row toggles rather than only clearing.
        clickRow(settings, activity.getString(R.string.gesture_single_tap));
        assertTrue(GestureController.isSingleTap(activity));
    }

    @Test
    public void themeAndColourRepaintTheHomeScreen() {
        // The colours are read before any setting changes, so each later read is compared with the
        // starting theme.
        int background = color(activity.findViewById(R.id.layout_parent).getBackground());
        int tile = color(activity.findViewById(R.id.layout_cut).getBackground());
        tapTile(R.id.layout_settings);
        DialogGeneralSettings settings = shown(DialogGeneralSettings.class);
        clickRow(settings, activity.getString(R.string.desasdk_dark_mode));
        assertFalse(AppController.isLightMode(activity));
        assertNotEquals(background, color(activity.findViewById(R.id.layout_parent).getBackground()));
        clickRow(settings, activity.getString(R.string.desasdk_main_color));
        assertNotEquals(tile, color(activity.findViewById(R.id.layout_cut).getBackground()));
    }

    /**
     * A background is taken to be a plain ColorDrawable or a GradientDrawable; any other kind
     * fails the cast with ClassCastException, and a gradient is read by its default colour state.
     */
    private static int color(Drawable drawable) {
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : ((GradientDrawable) drawable).getColor().getDefaultColor();
    }
}
