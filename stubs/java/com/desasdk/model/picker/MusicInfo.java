/*
 * Stand-in for the com.desasdk library's MusicInfo: an audio file returned by the music picker,
 * with an id string (the thumbnail cache key).
 */
package com.desasdk.model.picker;

import java.io.File;

public class MusicInfo {
    private final File file;
    private final String fileId;

    public MusicInfo(File file, String fileId) {
        this.file = file;
        this.fileId = fileId;
    }

    public File getFile() {
        return file;
    }

    public String getFileId() {
        return fileId;
    }
}
