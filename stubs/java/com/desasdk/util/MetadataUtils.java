/*
 * Stand-in for the com.desasdk library's MetadataUtils: reads a media file's metadata through
 * MediaMetadataRetriever.
 */
package com.desasdk.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class MetadataUtils {
    /**
     * The value of a MediaMetadataRetriever METADATA_KEY_* key, or null when the file has none.
     */
    public static String getInfo(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The duration in milliseconds, 0 when the file states none.
     */
    public static long getDuration(String path) {
        String duration = getInfo(path, MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration == null ? 0 : Long.parseLong(duration);
    }
}
