package com.pelvitec.videotrimmer.variable;

/**
 * Output paths that a tool sets before its FFmpeg command and reads again when 1112 arrives.
 */
public class FilePathVariables {
    public static String finalOfVideo;
    public static String finalOfGIF;
    /**
     * The file being previewed, which save copies. Rotate makes a File of its old value, so it
     * starts as "" rather than null.
     */
    public static String tempOfVideo = "";
    public static String tempOfAudio;
    public static String convertOfVideo;
    public static String cutOfVideo;
}
