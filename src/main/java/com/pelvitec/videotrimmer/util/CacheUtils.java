package com.pelvitec.videotrimmer.util;

import android.content.Context;

import com.desasdk.util.FileUtils;

import java.io.File;

/**
 * Only builds path strings under the app's external files directory; nothing here creates
 * directories or files.
 */
public class CacheUtils {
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

    public static String getPathVideoMultiName(Context context){
        // The name is the current epoch millisecond, so two calls within the same millisecond
        // return the same path.
        return getPathVideoParent(context) + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public static String getPathVideoCopyMultiName(Context context, File file) {
        return getPathVideoParent(context) + File.separator + System.currentTimeMillis() + "." + FileUtils.getFileExtension(file);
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

    public static String getPathMusicParent(Context context) {
        return getCacheLocation(context) + File.separator + "music";
    }

    public static String getPathMusicCopy(Context context, File file) {
        return getPathMusicParent(context) + File.separator + "copy." + FileUtils.getFileExtension(file);
    }

    public static String getPathMusicConvert(Context context) {
        return getPathMusicParent(context) + File.separator + "convert.mp3";
    }

    public static String getPathMusicCut(Context context) {
        return getPathMusicParent(context) + File.separator + "cut.mp3";
    }

    public static String getPathMusicConcat(Context context) {
        return getPathMusicParent(context) + File.separator + "concat.mp3";
    }
}
