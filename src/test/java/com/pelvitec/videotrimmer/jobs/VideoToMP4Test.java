/*
 * Runs Video > MP4 from the converter tile on a 2 s AVI with an MP4 beside it, and the picker must
 * hide the MP4. Picking the AVI saves at once, with no range step. The file must read as MP4 with
 * H.264 video, hold a video and an audio stream, and last about 2 s.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogConverter;

import org.junit.Test;

import java.io.File;

public class VideoToMP4Test extends JobTest {
    @Test
    public void videoToMP4SavesAnAVIAsH264MP4() {
        File mp4 = video("clip.mp4", 2, true);
        File avi = video("clip.avi", 2, true);
        tapTile(R.id.layout_converter);
        clickRow(shown(DialogConverter.class), "Video > MP4");
        // The picker leaves MP4 files out.
        shown(DialogVideoPicker.class);
        // Waits until the AVI is listed before checking that the MP4 is absent, so a list that has
        // not filled yet cannot pass the check.
        waitFor("the list", () -> screenText().contains(avi.getName()));
        assertFalse(screenText().contains(mp4.getName()));
        pick(DialogVideoPicker.class, avi);
        File converted = browsed(save("converted", "mp4"));
        assertTrue(format(converted).contains("mov,mp4"));
        assertEquals("h264", run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=codec_name", "-of", "csv=p=0",
                converted.getPath()).trim());
        assertEquals("video,audio", streams(converted));
        assertEquals(2, duration(converted), 0.2);
    }
}
