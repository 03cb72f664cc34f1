/*
 * FFmpeg video filter expressions, one per effect, for placing into a command.
 */
package com.pelvitec.videotrimmer.constant;

public class EffectConstants {
    public static final String NONE = "";
    public static final String BLUR = "gblur=sigma=10";
    public static final String BW = "hue=s=0";
    public static final String NEGATIVE = "negate";
}
