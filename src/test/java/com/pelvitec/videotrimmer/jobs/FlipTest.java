/*
 * Flips a 2 s clip with the first option and then the second, waiting for each preview in turn,
 * saves the result, and expects the frame at 1 s to match the source turned half round.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogFlipVideo;

import org.junit.Test;

import java.io.File;

public class FlipTest extends JobTest {
    @Test
    public void horizontalThenVerticalFlipStackToAHalfTurn() {
        File clip = video("clip.mp4", 2, true);
        tapTile(R.id.layout_flip);
        pick(DialogVideoPicker.class, clip);
        DialogFlipVideo flip = shown(DialogFlipVideo.class);
        click(view(flip, R.id.layout_1));
        // The second tap waits for the first flip's job, so the two flips stack.
        waitWhileBusy();
        click(view(flip, R.id.layout_2));
        waitWhileBusy();
        done(flip);
        byte[] flipped = frame(browsed(save("flipped", "mp4")), 1);
        byte[] source = frame(clip, 1);
        // Both flips together turn the picture half round: its pixels in reverse order.
        byte[] halfTurn = new byte[source.length];
        for (int i = 0; i < source.length; i += 3) {
            // Pixel i goes to the mirrored slot, with its three bytes kept in RGB order; in the
            // 32x24 frame of 2304 bytes, pixel 0 lands at 2301.
            System.arraycopy(source, i, halfTurn, source.length - 3 - i, 3);
        }
        // A mean byte difference under 10 allows for re-encoding loss.
        assertTrue(difference(flipped, halfTurn) < 10);
    }
}
