/*
 * Two choices from a converter menu: video to MP4 or MP3.
 */
package com.pelvitec.videotrimmer.callback;

public interface OnConverterSelectorListener {
    void onVideoToMP4();

    void onVideoToMP3();
}
