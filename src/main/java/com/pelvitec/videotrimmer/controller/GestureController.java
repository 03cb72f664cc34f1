/*
 * Reads and toggles stored gesture settings: the single tap and double tap flags, both true when
 * unset, and the skip period length, 10 when unset.
 */
package com.pelvitec.videotrimmer.controller;

import static com.pelvitec.videotrimmer.constant.GestureConstants.DOUBLE_TAP;
import static com.pelvitec.videotrimmer.constant.GestureConstants.SINGLE_TAP;
import static com.pelvitec.videotrimmer.constant.GestureConstants.SKIP_PERIOD_LENGTH;

import android.content.Context;

import com.desasdk.controller.DataController;

/**
 * Class that contains gesture helper methods
 */

public class GestureController {
    public static boolean isSingleTap(Context context) {
        return DataController.getData(context, SINGLE_TAP, true);
    }

    /**
     * Takes no value and flips the current flag, so two calls restore the original; with nothing
     * stored, the first call saves false.
     */
    public static void setSingleTap(Context context) {
        DataController.setData(context, SINGLE_TAP, !isSingleTap(context));
    }

    public static boolean isDoubleTap(Context context) {
        return DataController.getData(context, DOUBLE_TAP, true);
    }

    /**
     * Same toggle as setSingleTap, applied to the DOUBLE_TAP key.
     */
    public static void setDoubleTap(Context context) {
        DataController.setData(context, DOUBLE_TAP, !isDoubleTap(context));
    }

    public static int getSkipPeriodLength(Context context) {
        return DataController.getData(context, SKIP_PERIOD_LENGTH, 10);
    }

    /**
     * Stores the value as given, without a range check, so zero or negative lengths are kept.
     */
    public static void setSkipPeriodLength(Context context, int skipPeriodLength) {
        DataController.setData(context, SKIP_PERIOD_LENGTH, skipPeriodLength);
    }
}
