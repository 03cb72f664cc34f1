package com.pelvitec.videotrimmer.util;

import java.util.Locale;

public class TrimVideoUtils {
    /**
     * Milliseconds as an ffmpeg time, HH:MM:SS.mmm: 61500 gives "00:01:01.500".
     */
    public static String stringForTimeMP4ToMP3(int ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }
}
