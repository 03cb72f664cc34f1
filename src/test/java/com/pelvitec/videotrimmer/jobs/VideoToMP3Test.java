/*
 * Runs Video > MP3 from the converter tile with a silent and a sounding 4 s clip; only the
 * sounding one is offered. Its 1 s to 3 s range must save as an MP3 holding a single audio stream
 * of about 2 s.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogConverter;
import com.pelvitec.videotrimmer.dialog.DialogTimePickerInsertAudio;

import org.junit.Test;

import java.io.File;

public class VideoToMP3Test extends JobTest {
    @Test
    public void videoToMP3SavesTheRangeSoundOnly() {
        File silent = video("silent.mp4", 4, false);
        File clip = video("clip.mp4", 4, true);
        tapTile(R.id.layout_converter);
        clickRow(shown(DialogConverter.class), "Video > MP3");
        // The picker lists only videos with sound.
        shown(DialogVideoPicker.class);
        // The list fills after the dialog shows, so the test waits for the sounding clip before
        // checking that the silent one is absent; checking at once could pass on an empty list.
        waitFor("the list", () -> screenText().contains(clip.getName()));
        assertFalse(screenText().contains(silent.getName()));
        pick(DialogVideoPicker.class, clip);
        DialogTimePickerInsertAudio picker = shown(DialogTimePickerInsertAudio.class);
        drag(view(picker, R.id.time_line_bar), 0, 1 / 4f);
        drag(view(picker, R.id.time_line_bar), 1, 3 / 4f);
        done(picker);
        File mp3 = browsed(save("sound", "mp3"));
        assertEquals("mp3", format(mp3));
        assertEquals("audio", streams(mp3));
        assertEquals(2, duration(mp3), 0.2);
    }
}
