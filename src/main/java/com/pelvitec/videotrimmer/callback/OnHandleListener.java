package com.pelvitec.videotrimmer.callback;

/**
 * A callback, notify progress or result status
 */
public interface OnHandleListener {
    /**
     * Hooks for one operation: its start, progress updates, and final result.
     */
    void onBegin();
    void onProgress(int progress, int progressTime);
    void onEnd(int resultCode, String resultPath);
}
