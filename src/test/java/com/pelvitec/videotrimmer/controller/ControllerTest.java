/*
 * Calls setInterAdsCount nine times on a fresh app context and checks both the stored count and
 * what is logged.
 */
package com.pelvitec.videotrimmer.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings rules of Controller, read back from the stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void interstitialCountStopsAtSevenAndReportsFourToSix() {
        assertEquals(0, Controller.getInterAdsCount(context));
        for (int shown = 1; shown <= 9; shown++) {
            Controller.setInterAdsCount(context);
            // The expected count climbs from 1 to 7, then stays at 7 for the eighth and ninth
            // calls.
            assertEquals(Math.min(shown, 7), Controller.getInterAdsCount(context));
        }
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MethodHelper")) {
            // Only the last word of each MethodHelper log line is compared, so exactly three lines
            // must be logged, ending in 4, 5 and 6.
            reported.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
        }
        assertEquals(List.of("4", "5", "6"), reported);
    }
}
