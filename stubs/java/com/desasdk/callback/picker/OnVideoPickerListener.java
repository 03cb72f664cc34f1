/*
 * Stand-in for the com.desasdk library's OnVideoPickerListener: the video picker's result, one
 * video or a list.
 */
package com.desasdk.callback.picker;

import com.desasdk.model.picker.VideoInfo;

import java.util.ArrayList;

public interface OnVideoPickerListener {
    void onSuccessful(VideoInfo videoInfo);

    void onSuccessful(ArrayList<VideoInfo> arrayList);

    void onSuccessful(ArrayList<VideoInfo> arrayList, int position);
}
