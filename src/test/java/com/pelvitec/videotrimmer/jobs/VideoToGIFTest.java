/*
 * Runs Video > GIF on a 4 s clip with its range set from 1 s to 3 s, and checks that the saved
 * file is a GIF of about 2 s.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogGIF;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;

import org.junit.Test;

import java.io.File;

public class VideoToGIFTest extends JobTest {
    @Test
    public void videoToGIFSavesTheRangeAsAGIF() {
        File clip = video("clip.mp4", 4, true);
        tapTile(R.id.layout_gif);
        // The row is picked by its text, so renaming the menu entry breaks this test.
        clickRow(shown(DialogGIF.class), "Video > GIF");
        pick(DialogVideoPicker.class, clip);
        DialogTimePicker picker = shown(DialogTimePicker.class);
        drag(view(picker, R.id.time_line_bar), 0, 1 / 4f);
        drag(view(picker, R.id.time_line_bar), 1, 3 / 4f);
        done(picker);
        File gif = browsed(save("clip", "gif"));
        assertEquals("gif", format(gif));
        assertEquals(2, duration(gif), 0.2);
    }
}
