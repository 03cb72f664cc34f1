/*
 * Builds file path strings under the app's external files directory, in a "cache" folder split
 * into "video", "music" and "gif" subfolders, each built from getCacheLocation. Most names are
 * fixed, such as cut.mp4 or convert.mp3, so a later job given the same name points at the same
 * file as the one before it. The multi-name getters instead take a stamp from getMultiName, whose
 * last value is kept in the one static field, so every caller in the process draws from the same
 * sequence and each of those paths comes out different.
 */
package com.pelvitec.videotrimmer.util;

import android.content.Context;

import com.desasdk.util.FileUtils;

import java.io.File;

/**
 * Only builds path strings under the app's external files directory; nothing here creates
 * directories or files.
 */
public class CacheDirUtils {
    /**
     * The last stamp handed out, shared by the video, copy and audio multi-name getters and
     * guarded by getMultiName's lock. It starts at 0, so the first call returns the clock's value.
     */
    private static long lastMultiName;
    /**
     * The directory is looked up again on every call; nothing is cached.
     */
    private static String getCacheLocation(Context context) {
        return context.getExternalFilesDir(null).getPath() + File.separator + "cache";
    }

    public static String getPathVideoParent(Context context) {
        return getCacheLocation(context) + File.separator + "video";
    }

    public static String getPathVideoCopy(Context context, File file) {

        // A fixed "copy" name means each new copy with the same extension replaces the last one;
        // the source extension is kept.
        return getPathVideoParent(context) + File.separator + "copy." + FileUtils.getFileExtension(file);
    }

    public static String getPathVideoConvert(Context context) {
        return getPathVideoParent(context) + File.separator + "convert.mp4";
    }

    /**
     * The current epoch millisecond, moved on past the last name given, so two calls within the
     * same millisecond still return different paths.
     */
    private static synchronized long getMultiName() {
        // Example: last 1000 and clock 1000 gives 1001; last 1001 and clock 1500 gives 1500. If
        // the clock steps back, the stamp still grows by one.
        lastMultiName = Math.max(lastMultiName + 1, System.currentTimeMillis());
        return lastMultiName;
    }

    public static String getPathVideoMultiName(Context context){
        return getPathVideoParent(context) + File.separator + getMultiName() + ".mp4";
    }

    /**
     * The source's extension is kept, as in getPathVideoCopy, but the stamp makes each copy a
     * separate file rather than replacing the last.
     */
    public static String getPathVideoCopyMultiName(Context context, File file) {
        return getPathVideoParent(context) + File.separator + getMultiName() + "." + FileUtils.getFileExtension(file);
    }

    public static String getPathVideoCut(Context context) {
        return getPathVideoParent(context) + File.separator + "cut.mp4";
    }

    public static String getPathVideoDemoAudio(Context context) {
        return getPathVideoParent(context) + File.separator + "demo_audio.mp4";
    }

    public static String getPathVideoMergeBlackBackground(Context context, int index) {
        // The index keeps one file per merge input, e.g. mergeBlackBackground0.mp4,
        // mergeBlackBackground1.mp4.
        return getPathVideoParent(context) + File.separator + "mergeBlackBackground" + index + ".mp4";
    }

    public static String getPathVideoMixOverlayResize(Context context) {
        return getPathVideoParent(context) + File.separator + "mix2resize.mp4";
    }

    public static String getPathVideoGIFPreview(Context context) {
        return getPathVideoParent(context) + File.separator + "gif_preview.mp4";
    }

    public static String getPathVideoGIFConcat(Context context) {
        return getPathVideoParent(context) + File.separator + "gif_concat.mp4";
    }

    public static String getPathAudioParent(Context context) {
        return getCacheLocation(context) + File.separator + "music";
    }

    /**
     * The same fixed copy name as the video copy, but in the music folder, so a video copy and an
     * audio copy never share a path.
     */
    public static String getPathAudioCopy(Context context, File file) {
        return getPathAudioParent(context) + File.separator + "copy." + FileUtils.getFileExtension(file);
    }

    public static String getPathAudioConvert(Context context) {
        return getPathAudioParent(context) + File.separator + "convert.mp3";
    }

    public static String getPathAudioCut(Context context) {
        return getPathAudioParent(context) + File.separator + "cut.mp3";
    }

    public static String getPathAudioConcat(Context context) {
        return getPathAudioParent(context) + File.separator + "concat.mp3";
    }

    public static String getPathAudioMultiName(Context context) {
        return getPathAudioParent(context) + File.separator + getMultiName() + ".mp3";
    }

    public static String getPathGIFParent(Context context) {
        return getCacheLocation(context) + File.separator + "gif";
    }

    public static String getPathGIFCopy(Context context) {
        return getPathGIFParent(context) + File.separator + "copy.gif";
    }
}
