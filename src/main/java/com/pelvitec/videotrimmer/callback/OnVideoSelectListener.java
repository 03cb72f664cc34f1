package com.pelvitec.videotrimmer.callback;

public interface OnVideoSelectListener {
    /**
     * Same values as OnTrimVideoListener.onResult: uri, position and size.
     */
    void onSuccessful(String uri, int position, int size);
}
