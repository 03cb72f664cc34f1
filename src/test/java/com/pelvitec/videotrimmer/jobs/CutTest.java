package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;

import org.junit.Test;

import java.io.File;

public class CutTest extends JobTest {
    @Test
    public void cutSavesThePickedRange() {
        File clip = video("clip.mp4", 6, true);
        tapTile(R.id.layout_cut);
        pick(DialogVideoPicker.class, clip);
        DialogTimePicker picker = shown(DialogTimePicker.class);
        // The range bar spans the 6 s clip: 1/6 to 4/6 is 1 s to 4 s, saved as 3 s from 1 s.
        drag(view(picker, R.id.time_line_bar), 0, 1 / 6f);
        drag(view(picker, R.id.time_line_bar), 1, 4 / 6f);
        done(picker);
        File cut = browsed(save("cut", "mp4"));
        assertEquals(3, duration(cut), 0.2);
    }

    @Test
    public void aRecreatedActivityStartsAtHome() {
        File clip = video("clip.mp4", 2, true);
        tapTile(R.id.layout_cut);
        pick(DialogVideoPicker.class, clip);
        shown(DialogTimePicker.class);
        // As when the device turns with the range picker open.
        controller.recreate();
        activity = controller.get();
        settle();
        assertNull(find(DialogTimePicker.class));
        tapTile(R.id.layout_cut);
        shown(DialogVideoPicker.class);
    }
}
