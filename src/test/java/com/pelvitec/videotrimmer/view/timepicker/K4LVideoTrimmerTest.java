/*
 * Drives the time picker widget directly, outside any dialog. ffmpeg makes a 5 s clip, and the
 * picker layout is inflated into a bare Robolectric activity. Every listener call is recorded as a
 * string. Touches on the range bar move the thumbs, and each save reports the current range. The
 * recorded list is compared whole, so both the order and the count of callbacks matter.
 */
package com.pelvitec.videotrimmer.view.timepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnTrimVideoListener;
import com.pelvitec.videotrimmer.databinding.DialogTimePickerBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The time picker on a real 5 s clip: the user's thumb moves come back through onResult, a range
 * longer than the maximum is held to it, and cancel is reported once.
 */
@RunWith(RobolectricTestRunner.class)
public class K4LVideoTrimmerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One entry per callback, in arrival order: prepared, the path plus start-end in ms, cancel,
     * or an error message.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void reportsTheChosenRangeWithinTheMaximumAndCancelsOnce() throws Exception {
        File clip = new File(tmp.getRoot(), "clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=5",
                "-f", "lavfi", "-i", "sine=duration=5", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", clip.getPath()).inheritIO().start();
        // A non-zero exit means ffmpeg failed or is missing, and the test stops here rather than
        // later on a missing clip.
        assertEquals(0, ffmpeg.waitFor());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogTimePickerBinding binding = DialogTimePickerBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        K4LVideoTrimmer trimmer = binding.videoTrimmer;
        // A 3000 ms cap on the range; the second save depends on it.
        trimmer.setMaxDuration(3_000);
        trimmer.setOnTrimVideoListener(new OnTrimVideoListener() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onResult(String path, int startTime, int endTime) {
                events.add(path + " " + startTime + "-" + endTime);
            }

            @Override
            public void onError(String message) {
                events.add(message);
            }
        });
        trimmer.setOnK4LVideoListener(() -> events.add("prepared"));
        trimmer.setVideoURI(true, Uri.parse(clip.getPath()));
        trimmer.setVideoOrSong(true);
        // Runs the main looper's pending tasks so the clip is loaded before the drags, which puts
        // prepared first in events.
        shadowOf(Looper.getMainLooper()).idle();

        RangeSeekBarView bar = trimmer.findViewById(R.id.time_line_bar);
        // Prepared at 0-3000 (the maximum); start to 40 % (2000), then end to 90 % (4500).
        drag(bar, 0, 0.4f);
        drag(bar, 0.6f, 0.9f);
        trimmer.onSaveClicked();
        // The start to 10 % would make 500-4500, longer than 3000: it stops at 1500.
        drag(bar, 0.4f, 0.1f);
        trimmer.onSaveClicked();
        trimmer.onCancelClicked();
        // After destroy, the second cancel adds nothing: the expected list holds one cancel.
        trimmer.destroy();
        trimmer.onCancelClicked();

        String path = clip.getPath();
        assertEquals(List.of("prepared", path + " 2000-4500", path + " 1500-4500", "cancel"), events);
    }

    private static void drag(RangeSeekBarView bar, float from, float to) {
        long time = SystemClock.uptimeMillis();
        // Each gesture runs along the bar's middle row. Down lands at from times the width, and
        // move and up land at to, so one gesture picks up a thumb and drops it.
        int y = bar.getHeight() / 2;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = bar.getWidth() * (action == MotionEvent.ACTION_DOWN ? from : to);
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            bar.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once dispatched.
            event.recycle();
        }
    }
}
