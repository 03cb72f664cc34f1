package com.pelvitec.videotrimmer.callback;

public interface OnVideoSelectListener {
    /**
     * Same values as OnTrimVideoListener.onResult: path, startTime and endTime.
     */
    void onSuccessful(String path, int startTime, int endTime);
}
