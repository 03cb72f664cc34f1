/*
 * Stand-in for the com.desasdk library's DialogVideoPicker: the video files on the device's
 * external storage, newest first. One tap picks a video, or after setMinMax OK hands back the
 * ticked ones (marked selected) in tick order. setCheckHasSound keeps only videos with an audio
 * track; setIgnoreMP4 leaves MP4 files out.
 */
package com.desasdk.dialog.picker;

import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.util.VideoUtils;
import com.pelvitec.videotrimmer.R;

import java.io.File;
import java.util.ArrayList;

public class DialogVideoPicker extends DialogFilePicker {
    private final OnVideoPickerListener onVideoPickerListener;
    private boolean checkHasSound;
    private boolean ignoreMP4;

    public DialogVideoPicker(OnVideoPickerListener onVideoPickerListener) {
        this.onVideoPickerListener = onVideoPickerListener;
    }

    public void setCheckHasSound() {
        checkHasSound = true;
    }

    public void setMinMax(int min, int max) {
        setMultiSelect(min, max);
    }

    public void setIgnoreMP4() {
        ignoreMP4 = true;
    }

    @Override
    int getTitleRes() {
        return R.string.desasdk_select_video;
    }

    /**
     * A video that can't be read counts as one without sound.
     */
    @Override
    boolean accept(File file) {
        if (!hasExtension(file, "mp4", "m4v", "mkv", "mov", "avi", "3gp", "webm", "flv", "wmv", "mpg", "mpeg", "ts")
                || ignoreMP4 && hasExtension(file, "mp4")) {
            return false;
        }
        try {
            return !checkHasSound || VideoUtils.videoHasAudio(file);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    void onPicked(File file) {
        onVideoPickerListener.onSuccessful(new VideoInfo(file, file.getPath()));
    }

    @Override
    void onPicked(ArrayList<File> files) {
        ArrayList<VideoInfo> videos = new ArrayList<>();
        for (File file : files) {
            VideoInfo videoInfo = new VideoInfo(file, file.getPath());
            videoInfo.setSelected(true);
            videos.add(videoInfo);
        }
        onVideoPickerListener.onSuccessful(videos);
    }
}
