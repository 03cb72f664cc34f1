/*
 * Stand-in for the com.desasdk library's VideoInfo: a video returned by the video picker, with an
 * id string (the thumbnail cache key) and a selected flag.
 */
package com.desasdk.model.picker;

import java.io.File;

public class VideoInfo {
    private File file;
    private final String fileId;
    private boolean selected;

    public VideoInfo(File file, String fileId) {
        this.file = file;
        this.fileId = fileId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
