/*
 * Stand-in for the com.desasdk library's DialogMusicPicker: the audio files on the device's
 * external storage, newest first; a tap picks one.
 */
package com.desasdk.dialog.picker;

import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.model.picker.MusicInfo;
import com.pelvitec.videotrimmer.R;

import java.io.File;

public class DialogMusicPicker extends DialogFilePicker {
    private final OnMusicPickerListener onMusicPickerListener;

    public DialogMusicPicker(OnMusicPickerListener onMusicPickerListener) {
        this.onMusicPickerListener = onMusicPickerListener;
    }

    @Override
    int getTitleRes() {
        return R.string.desasdk_select_music;
    }

    @Override
    boolean accept(File file) {
        return hasExtension(file, "mp3", "m4a", "aac", "wav", "ogg", "flac");
    }

    @Override
    void onPicked(File file) {
        onMusicPickerListener.onSuccessful(new MusicInfo(file, file.getPath()));
    }
}
