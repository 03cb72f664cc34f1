/*
 * Runs the brightness job on a 2 s clip: it slides the bar to +5, waits for the preview, saves,
 * and checks that the saved frame at 1 s averages more than 40 levels brighter than the source
 * frame.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogBrightness;

import org.junit.Test;

import java.io.File;

public class BrightnessTest extends JobTest {
    @Test
    public void brightnessPlusFiveBrightensTheFrames() {
        File clip = video("clip.mp4", 2, true);
        tapTile(R.id.layout_brightness);
        pick(DialogVideoPicker.class, clip);
        DialogBrightness brightness = shown(DialogBrightness.class);
        // The bar's 0..20 shows as -10..+10: 15 is +5, applied when the thumb is let go.
        slide(view(brightness, R.id.seek_bar_brightness), 15);
        // The value label shows "5", with no plus sign, for bar position 15.
        assertEquals("5", ((TextView) view(brightness, R.id.tv_brightness_value)).getText().toString());
        // The job runs when the thumb is let go; done is tapped only after its progress popup has
        // closed.
        waitWhileBusy();
        done(brightness);
        File brighter = browsed(save("brighter", "mp4"));
        assertTrue(mean(frame(brighter, 1)) > mean(frame(clip, 1)) + 40);
    }

    private static double mean(byte[] frame) {
        // The difference from an all-zero frame of the same length is the mean byte value, 0 to
        // 255; for example, bytes 10, 20 and 30 give 20.
        return difference(frame, new byte[frame.length]);
    }
}
