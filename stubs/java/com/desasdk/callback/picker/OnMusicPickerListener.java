/*
 * Stand-in for the com.desasdk library's OnMusicPickerListener: the music picker's result, one
 * file or a list.
 */
package com.desasdk.callback.picker;

import com.desasdk.model.picker.MusicInfo;

import java.util.ArrayList;

public interface OnMusicPickerListener {
    void onSuccessful(MusicInfo musicInfo);

    void onSuccessful(ArrayList<MusicInfo> arrayList);

    void onSuccessful(ArrayList<MusicInfo> arrayList, int position);
}
