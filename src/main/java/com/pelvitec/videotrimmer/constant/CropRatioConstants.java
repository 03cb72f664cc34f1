/*
 * Integer codes for crop ratio choices, numbered one through ten in order, so zero matches no
 * choice.
 */
package com.pelvitec.videotrimmer.constant;

public class CropRatioConstants {
    /**
     * The codes start at one, not zero.
     */
    public static final int R_FREE = 0x1;
    public static final int R_11 = 0x2;
    public static final int R_12 = 0x3;
    public static final int R_21 = 0x4;
    public static final int R_23 = 0x5;
    public static final int R_32 = 0x6;
    public static final int R_34 = 0x7;
    public static final int R_43 = 0x8;
    public static final int R_916 = 0x9;
    public static final int R_169 = 0xA;
}
