package com.pelvitec.videotrimmer.variable;

/**
 * Paths of the insert audio and video to MP3 jobs.
 */
public class FilePathVariablesAVM {
    public static String videoPath;
    public static String musicPath;
    public static String videoPathOutputFinal;
    public static String musicPathOutputFinal;
    public static String musicPathOutputTemp;

    /**
     * Clears the chosen video and music, so both must be picked again.
     */
    public static void reset() {
        videoPath = null;
        musicPath = null;
    }
}
