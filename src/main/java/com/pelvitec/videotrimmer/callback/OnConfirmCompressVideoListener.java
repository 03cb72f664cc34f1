package com.pelvitec.videotrimmer.callback;

/**
 * Carries the source's width and height and the chosen QualityConstants preset together.
 */
public interface OnConfirmCompressVideoListener {
    void confirmed(int width, int height, int quality);
}
