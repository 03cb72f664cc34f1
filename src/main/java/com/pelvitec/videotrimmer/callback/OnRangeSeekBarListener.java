/*
 * Receives events from a RangeSeekBarView: creation, drag start, each movement and drag stop, each
 * with an index and a float value.
 */
package com.pelvitec.videotrimmer.callback;

import com.pelvitec.videotrimmer.view.timepicker.RangeSeekBarView;

public interface OnRangeSeekBarListener {
    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
