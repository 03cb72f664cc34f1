package com.pelvitec.videotrimmer.callback;

/**
 * Video progress listener for updating seek bar
 */
public interface OnProgressVideoListener {
    /**
     * Each update passes the current time, the maximum and a scale together.
     */
    void updateProgress(int time, int max, float scale);
}
