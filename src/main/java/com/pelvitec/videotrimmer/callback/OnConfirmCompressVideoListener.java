package com.pelvitec.videotrimmer.callback;

/**
 * Carries the chosen resolution, frame rate and bit rate together.
 */
public interface OnConfirmCompressVideoListener {
    void confirmed(int resolution, int frameRate, int bitRate);
}
