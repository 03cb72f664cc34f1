/*
 * Stand-in for the com.desasdk library's DialogPhotoPicker: the image files on the device's
 * external storage, newest first, or only those of the format set with setFileFormat; a tap picks
 * one.
 */
package com.desasdk.dialog.picker;

import com.desasdk.callback.picker.OnPhotoPickerListener;
import com.desasdk.model.MediaInfo;
import com.pelvitec.videotrimmer.R;

import java.io.File;
import java.util.Locale;

public class DialogPhotoPicker extends DialogFilePicker {
    private final OnPhotoPickerListener onPhotoPickerListener;
    private String fileFormat;

    public DialogPhotoPicker(OnPhotoPickerListener onPhotoPickerListener) {
        this.onPhotoPickerListener = onPhotoPickerListener;
    }

    /**
     * Keeps only files with this extension, such as "gif".
     */
    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat.toLowerCase(Locale.ROOT);
    }

    @Override
    int getTitleRes() {
        return R.string.desasdk_select_photo;
    }

    @Override
    boolean accept(File file) {
        if (fileFormat != null) {
            return hasExtension(file, fileFormat);
        }
        return hasExtension(file, "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    }

    @Override
    void onPicked(File file) {
        onPhotoPickerListener.onSuccessful(new MediaInfo(file));
    }
}
