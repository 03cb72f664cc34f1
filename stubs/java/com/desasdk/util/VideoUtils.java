/*
 * Stand-in for the com.desasdk library's VideoUtils.
 */
package com.desasdk.util;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoUtils {
    /**
     * Whether the video has an audio track, as MediaMetadataRetriever reports it.
     */
    public static boolean videoHasAudio(File file) {
        return "yes".equals(MetadataUtils.getInfo(file.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
    }
}
