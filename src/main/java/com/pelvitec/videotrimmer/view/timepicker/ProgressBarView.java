package com.pelvitec.videotrimmer.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvitec.videotrimmer.callback.OnProgressVideoListener;
import com.pelvitec.videotrimmer.callback.OnRangeSeekBarListener;

/**
 * Thin bar under the range bar that fills from the start thumb to the playing position. Moving a
 * thumb clears it until playback reports again.
 */
public class ProgressBarView extends View implements OnRangeSeekBarListener, OnProgressVideoListener {
    private final Paint paint = new Paint();
    private float start;
    private float progress;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > start) {
            canvas.drawRect(getWidth() * start / 100, 0, getWidth() * progress / 100, getHeight(), paint);
        }
    }

    /**
     * scale is the playing position as a percentage of the whole media.
     */
    @Override
    public void updateProgress(int time, int max, float scale) {
        progress = scale;
        invalidate();
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
        onSeek(rangeSeekBarView, index, value);
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        if (index == 0) {
            start = value;
        }
        progress = 0;
        invalidate();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
        onSeek(rangeSeekBarView, index, value);
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
        onSeek(rangeSeekBarView, index, value);
    }
}
