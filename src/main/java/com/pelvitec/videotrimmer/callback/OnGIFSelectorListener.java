/*
 * Two choices from a GIF menu: video to GIF or back.
 */
package com.pelvitec.videotrimmer.callback;

public interface OnGIFSelectorListener {
    void onVideoToGIF();

    void onGIFToVideo();
}
