/*
 * Moves the view under the finger by setting its X and Y from raw screen coordinates plus the
 * offset taken at touch-down, clamped to the parent's width and height. Each DOWN resets the
 * state. MOVE events within the touch slop leave the view still, and the first move beyond it
 * fires onDragStart. UP then reports onDragEnd or onClickOnly.
 */
package com.pelvitec.videotrimmer.callback;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags a view with the finger, kept inside its parent's bounds. A touch that never moves past the
 * touch slop is a tap and reports onClickOnly instead.
 */
public class OnDragTouchListener implements View.OnTouchListener {
    public interface OnDragActionListener {
        void onDragStart(View view);

        void onDragEnd(View view);

        void onClickOnly();
    }

    private final View view;
    private final View parent;
    private final OnDragActionListener onDragActionListener;
    /**
     * System touch slop in pixels, already scaled for the screen density.
     */
    private final int touchSlop;
    private float downRawX, downRawY, offsetX, offsetY;
    private boolean dragging;

    public OnDragTouchListener(View view, View parent, OnDragActionListener onDragActionListener) {
        this.view = view;
        this.parent = parent;
        this.onDragActionListener = onDragActionListener;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, because the view moves under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset runs from the finger to the view's corner. For example, view x 100
                // and rawX 250 give -150, so a finger at 300 places the view at 150 and the grab
                // point stays under the finger.
                offsetX = view.getX() - downRawX;
                offsetY = view.getY() - downRawY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once dragging has started the slop is no longer checked, so small moves after
                // that still move the view.
                if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) < touchSlop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    onDragActionListener.onDragStart(view);
                }
                // Clamped to 0 through parent width minus view width; a view wider than its parent
                // ends at 0.
                view.setX(Math.max(0, Math.min(parent.getWidth() - view.getWidth(), event.getRawX() + offsetX)));
                view.setY(Math.max(0, Math.min(parent.getHeight() - view.getHeight(), event.getRawY() + offsetY)));
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    onDragActionListener.onDragEnd(view);
                } else {
                    onDragActionListener.onClickOnly();
                }
                return true;
            // A cancelled touch never counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    onDragActionListener.onDragEnd(view);
                }
                return true;
        }
        // Other actions, such as a second pointer going down, are not consumed.
        return false;
    }
}
