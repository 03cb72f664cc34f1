/*
 * Stand-in for the com.desasdk library's MediaInfo: a media file returned by the photo picker.
 */
package com.desasdk.model;

import java.io.File;

public class MediaInfo {
    private final File file;

    public MediaInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
