/*
 * Integer codes for output quality, from 1 for FULL_HD down to 3 for SD.
 */
package com.pelvitec.videotrimmer.constant;

public class QualityConstants {
    public static final int FULL_HD = 1;
    public static final int HD = 2;
    public static final int SD = 3;
}
