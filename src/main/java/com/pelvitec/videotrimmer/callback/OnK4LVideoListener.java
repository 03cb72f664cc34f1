package com.pelvitec.videotrimmer.callback;

/**
 * An callback to notify the main view that view is setup and video source has been set.
 */
public interface OnK4LVideoListener {
    /**
     * Takes no arguments; it only signals that the video is ready.
     */
    void onVideoPrepared();
}
