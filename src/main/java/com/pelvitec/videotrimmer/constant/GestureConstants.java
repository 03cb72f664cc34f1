package com.pelvitec.videotrimmer.constant;

/**
 * Class that contains constants of this project
 */

public class GestureConstants {
    /**
     * Preference keys read and written by GestureController for gesture settings.
     */
    public static final String SINGLE_TAP = "SINGLE_TAP";
    public static final String DOUBLE_TAP = "DOUBLE_TAP";
    public static final String SKIP_PERIOD_LENGTH = "SKIP_PERIOD_LENGTH";
}
