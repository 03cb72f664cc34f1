/*
 * Stand-in for the com.desasdk library's BitmapThumbnailUtils.
 */
package com.desasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class BitmapThumbnailUtils {
    /**
     * A frame from the start of the video at full size, or null when none can be decoded.
     */
    public static Bitmap createVideoThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
