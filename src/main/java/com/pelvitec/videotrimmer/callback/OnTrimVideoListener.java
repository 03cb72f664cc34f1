/*
 * Reports a trim outcome: cancel, a result path with times, or an error.
 */
package com.pelvitec.videotrimmer.callback;

public interface OnTrimVideoListener {
    void onCancel();
    void onResult(String path, int startTime, int endTime);
    void onError(String message);
}
