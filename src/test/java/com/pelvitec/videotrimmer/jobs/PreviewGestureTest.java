/*
 * Checks the preview's taps in the brightness editor on a 30 s test clip, reading the playback
 * position in milliseconds from the seek bar. Taps go to the window's root view at window
 * coordinates, so they pass through the same dispatch as a finger. The test advances the main
 * looper's clock by hand between steps, and each position check expects playback to follow that
 * clock.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogBrightness;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

/** The preview's gestures (the same in every editor), in the brightness editor. */
public class PreviewGestureTest extends JobTest {
    @Test
    public void tapPlaysAndPausesAndDoubleTapSkipsTenSecondsBackOrForward() {
        File clip = clip("long.mp4", "testsrc=s=160x120:r=10:d=30");
        tapTile(R.id.layout_brightness);
        pick(DialogVideoPicker.class, clip);
        DialogBrightness brightness = shown(DialogBrightness.class);
        View preview = view(brightness, R.id.layout_max);
        SeekBar position = view(brightness, R.id.seek_bar);
        tap(preview, 0.5f);
        idle(2000);
        // Expecting 1500 rather than 2000 leaves 500 ms of slack for playback to start late.
        assertTrue("a tap plays", position.getProgress() >= 1500);
        tap(preview, 0.5f);
        idle(1000);
        // The reading comes a second after the tap, so the pause is in effect. A further second
        // must not move it.
        int paused = position.getProgress();
        idle(1000);
        assertEquals("a second tap pauses", paused, position.getProgress());
        // A double tap on the right half skips forward, on the left half back, and plays nothing.
        doubleTap(preview, 0.75f);
        idle(1000);
        // 10 s forward from the paused point, within 100 ms. Nothing plays during the 1 s idle.
        assertEquals(paused + 10_000, position.getProgress(), 100);
        doubleTap(preview, 0.25f);
        idle(1000);
        assertEquals(paused, position.getProgress(), 100);
    }

    /** A finger's tap at the fraction of the view's width, through its window: down, and up 50 ms later. */
    private void tap(View view, float x) {
        int[] at = new int[2];
        // Window coordinates are needed because the event goes to the root view, not to the
        // preview itself.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.getWidth() * x,
                    at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            idle(50);
        }
    }

    private void doubleTap(View view, float x) {
        tap(view, x);
        // With 50 ms after each down and each up, the second down comes 200 ms after the first.
        idle(100);
        tap(view, x);
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
