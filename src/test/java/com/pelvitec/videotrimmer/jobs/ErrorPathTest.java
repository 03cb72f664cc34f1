/*
 * Checks three refusals and limits on the range screens: a .mkv holding text is not supported, a
 * cut range of half a second is too short, and reverse holds a range that is dragged past 30 s.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ErrorPathTest extends JobTest {
    @Test
    public void aFileFFmpegCantReadIsNotSupported() throws Exception {
        File broken = new File(movies, "broken.mkv");
        // Text bytes, not a video, under a video name.
        Files.write(broken.toPath(), "not a video at all".getBytes());
        tapTile(R.id.layout_cut);
        pick(DialogVideoPicker.class, broken);
        waitForMessage(R.string.file_not_supported);
        // The refusal comes before the range picker opens.
        assertNull(find(DialogTimePicker.class));
    }

    @Test
    public void aRangeUnderASecondIsTooShort() {
        File clip = video("clip.mp4", 6, true);
        tapTile(R.id.layout_cut);
        pick(DialogVideoPicker.class, clip);
        DialogTimePicker picker = shown(DialogTimePicker.class);
        drag(view(picker, R.id.time_line_bar), 0, 2 / 6f);
        // 2/6 and 2.5/6 of the 6 s bar are 2 s and 2.5 s, a 0.5 s range.
        drag(view(picker, R.id.time_line_bar), 1, 2.5f / 6);
        done(picker);
        waitForMessage(R.string.time_is_too_short);
        // No save dialog follows the message.
        assertNull(find(DialogConfirmSaveFile.class));
    }

    @Test
    public void reverseHoldsTheRangeTo30Seconds() {
        // 40 s is long enough to drag the range past the 30 s limit.
        File clip = clip("long.mp4", "testsrc=s=160x120:r=5:d=40", "sine=d=40");
        tapTile(R.id.layout_reverse);
        pick(DialogVideoPicker.class, clip);
        DialogTimePicker picker = shown(DialogTimePicker.class);
        // From 4 s, the end dragged to 40 s is held at 34 s.
        drag(view(picker, R.id.time_line_bar), 0, 4 / 40f);
        // 1 is the bar's right end, 40 s; the hold gives 34 − 4 = 30 s.
        drag(view(picker, R.id.time_line_bar), 1, 1);
        done(picker);
        // The tolerance allows 0.3 s of encoding slack.
        assertEquals(30, duration(browsed(save("reversed", "mp4"))), 0.3);
    }
}
