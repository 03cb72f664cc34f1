/*
 * Checks the reverse tool end to end: a 6 s clip gets a 2 s to 5 s range on its time bar, and the
 * saved file must last about 3 s.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;

import org.junit.Test;

import java.io.File;

public class ReverseTest extends JobTest {
    @Test
    public void reverseSavesTheRangeBackwards() {
        File clip = video("clip.mp4", 6, true);
        tapTile(R.id.layout_reverse);
        pick(DialogVideoPicker.class, clip);
        DialogTimePicker picker = shown(DialogTimePicker.class);
        // Drags the start handle to 2/6 of the bar, which on the 6 s clip is 2 s; 2 / 6f is float
        // division, where 2 / 6 would give 0.
        drag(view(picker, R.id.time_line_bar), 0, 2 / 6f);
        drag(view(picker, R.id.time_line_bar), 1, 5 / 6f);
        done(picker);
        File reversed = browsed(save("reversed", "mp4"));
        assertEquals(3, duration(reversed), 0.2);
        // It opens on the range's last frame (5 s less one frame at 25 fps), not on its first.
        assertTrue(difference(frame(reversed, 0), frame(clip, 4.96)) < 2);
    }
}
