/*
 * Compresses a 2 s Full HD clip with sound: it checks that the Full HD and SD presets can be
 * chosen, picks HD, and expects a saved file of 1280x720.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogQualityPicker;

import org.junit.Test;

import java.io.File;

public class CompressTest extends JobTest {
    @Test
    public void compressSavesTheHDPresetOfAFullHDClip() {
        // Made with clip rather than video, because video always makes 320x240.
        File clip = clip("big.mp4", "testsrc=s=1920x1080:r=25:d=2", "sine=d=2");
        tapTile(R.id.layout_compress);
        pick(DialogVideoPicker.class, clip);
        DialogQualityPicker quality = shown(DialogQualityPicker.class);
        // A Full HD source keeps its own Full HD preset, and can be lowered to HD or SD.
        assertTrue(view(quality, R.id.layout_full_HD).isEnabled());
        assertTrue(view(quality, R.id.layout_SD).isEnabled());
        // The HD tap goes straight to the save dialog; no done tap is needed.
        click(view(quality, R.id.layout_HD));
        File compressed = browsed(save("compressed", "mp4"));
        // size returns ffprobe's "width,height" for the first video stream.
        assertEquals("1280,720", size(compressed));
    }
}
