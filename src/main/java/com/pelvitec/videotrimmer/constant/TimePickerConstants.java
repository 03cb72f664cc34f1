package com.pelvitec.videotrimmer.constant;

/**
 * Class that contains constants of this project
 */

public class TimePickerConstants {
    /**
     * Identifies the purpose of a time pick; values must stay distinct.
     */
    public static final int PICK_TIME_TO_CUT_VIDEO = 1;
    public static final int PICK_TIME_TO_CUT_MUSIC = 2;
    public static final int PICK_TIME_TO_EXTRACT_AUDIO = 3;
}
