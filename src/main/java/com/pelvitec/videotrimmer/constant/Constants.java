package com.pelvitec.videotrimmer.constant;

/**
 * Class that contains constants of this project
 */

public class Constants {
    /**
     * Preference key under which Controller stores the interstitial counter.
     */
    public static final String INTER_ADS_COUNT = "INTER_ADS_COUNT";
}
