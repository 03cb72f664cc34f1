package com.pelvitec.videotrimmer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings rules of GestureController and Controller, read back from the stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gestureSettingsStartOnAndToggleSeparately() {
        assertTrue(GestureController.isSingleTap(context));
        assertTrue(GestureController.isDoubleTap(context));
        assertEquals(10, GestureController.getSkipPeriodLength(context));

        GestureController.setSingleTap(context);
        assertFalse(GestureController.isSingleTap(context));
        assertTrue(GestureController.isDoubleTap(context));
        GestureController.setDoubleTap(context);
        GestureController.setSingleTap(context);
        assertTrue(GestureController.isSingleTap(context));
        assertFalse(GestureController.isDoubleTap(context));

        GestureController.setSkipPeriodLength(context, 15);
        assertEquals(15, GestureController.getSkipPeriodLength(context));
    }

    @Test
    public void interstitialCountStopsAtSevenAndReportsFourToSix() {
        assertEquals(0, Controller.getInterAdsCount(context));
        for (int shown = 1; shown <= 9; shown++) {
            Controller.setInterAdsCount(context);
            assertEquals(Math.min(shown, 7), Controller.getInterAdsCount(context));
        }
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MethodHelper")) {
            reported.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
        }
        assertEquals(List.of("4", "5", "6"), reported);
    }
}
