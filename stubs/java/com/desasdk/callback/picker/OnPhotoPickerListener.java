/*
 * Stand-in for the com.desasdk library's OnPhotoPickerListener: the photo picker's result, one
 * file or a list.
 */
package com.desasdk.callback.picker;

import com.desasdk.model.MediaInfo;

import java.util.ArrayList;

public interface OnPhotoPickerListener {
    void onSuccessful(MediaInfo mediaInfo);

    void onSuccessful(ArrayList<MediaInfo> arrayList);

    void onSuccessful(ArrayList<MediaInfo> arrayList, int position);
}
