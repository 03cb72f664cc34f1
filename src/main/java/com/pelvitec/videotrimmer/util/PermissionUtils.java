package com.pelvitec.videotrimmer.util;

import android.Manifest;
import android.os.Build;

/**
 * The permissions to read the user's media. From Android 13 (API 33) media is read by type;
 * below, through storage. Writing to storage is asked only up to Android 10 (API 29), matching the
 * manifest.
 */
public class PermissionUtils {
    public static String[] getListPermissionAudioVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return getListPermissionStorage();
    }

    public static String[] getListPermissionAudioVideoImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};
        }
        return getListPermissionStorage();
    }

    private static String[] getListPermissionStorage() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
