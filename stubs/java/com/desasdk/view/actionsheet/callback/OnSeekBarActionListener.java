/*
 * Stand-in for the com.desasdk library's OnSeekBarActionListener: the value of an
 * ActionSheetSeekBar while dragging, on release, on OK and on cancel.
 */
package com.desasdk.view.actionsheet.callback;

public interface OnSeekBarActionListener {
    void onProgressChanged(int progress);

    void onStopTrackingTouch(int progress);

    void onPickSuccess(int progress);

    void onPickCancel(int progress);
}
