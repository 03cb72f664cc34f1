package com.pelvitec.videotrimmer.view.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvitec.videotrimmer.callback.OnRangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-thumb bar over the timeline. Thumb 0 marks the start and thumb 1 the end; values are
 * percentages of the bar's width, and the start never passes the end. A touch moves the nearer
 * thumb and reports onSeekStart, onSeek and onSeekStop; setThumbValue reports onCreate.
 */
public class RangeSeekBarView extends View {
    private final float[] values = {0, 100};
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint shadePaint = new Paint();
    private final Paint thumbPaint = new Paint();
    private final float thumbWidth;
    private int currentThumb;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 6 * getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        thumbPaint.setColor(Color.WHITE);
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
    }

    public void setThumbValue(int index, float value) {
        values[index] = value;
        invalidate();
        for (OnRangeSeekBarListener listener : listeners) {
            listener.onCreate(this, index, value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = getWidth() * values[0] / 100;
        float end = getWidth() * values[1] / 100;
        canvas.drawRect(0, 0, start, getHeight(), shadePaint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), shadePaint);
        // The start thumb lies inside the range from its start, the end thumb up to its end.
        canvas.drawRect(start, 0, start + thumbWidth, getHeight(), thumbPaint);
        canvas.drawRect(end - thumbWidth, 0, end, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        float value = Math.max(0, Math.min(100, event.getX() * 100 / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Left of the start, right of the end or nearer to one of them.
                currentThumb = value - values[0] < values[1] - value ? 0 : 1;
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStart(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                values[currentThumb] = currentThumb == 0 ? Math.min(value, values[1]) : Math.max(value, values[0]);
                invalidate();
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeek(this, currentThumb, values[currentThumb]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnRangeSeekBarListener listener : listeners) {
                    listener.onSeekStop(this, currentThumb, values[currentThumb]);
                }
                return true;
        }
        return false;
    }
}
