/*
 * Applies two effects in turn from one dialog to a 2 s clip and checks each saved frame at 1 s.
 * Black and white must leave red, green and blue nearly equal. Negative must match the inverted
 * source, which shows that it works from the source and not from the earlier effect. A second test
 * expects a text file named .mp4 to be refused with the "not supported" message.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogEffect;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class EffectTest extends JobTest {
    @Test
    public void blackAndWhiteDropsTheColourAndNegativeInvertsTheSource() {
        File clip = video("clip.mp4", 2, true);
        tapTile(R.id.layout_effect);
        pick(DialogVideoPicker.class, clip);
        DialogEffect effect = shown(DialogEffect.class);
        // action finds the clickable row that holds this text in the newest window that shows it.
        click(action(activity.getString(R.string.black_white)));
        // The preview must finish before done; otherwise the save would come from a job that is
        // still running.
        waitWhileBusy();
        done(effect);
        byte[] grey = frame(browsed(save("grey", "mp4")), 1);
        // Without colour, each pixel's red, green and blue are equal.
        long spread = 0;
        // rgb24 gives three bytes per pixel; & 0xff reads each byte as 0 to 255.
        for (int i = 0; i < grey.length; i += 3) {
            spread += Math.abs((grey[i] & 0xff) - (grey[i + 1] & 0xff)) + Math.abs((grey[i + 1] & 0xff) - (grey[i + 2] & 0xff));
        }
        // The mean spread per pixel is allowed up to 4 for encoding noise; for example, 100, 102
        // and 101 adds 2 + 1 = 3.
        assertTrue(spread / (grey.length / 3) < 4);
        back(shown(DialogMediaBrowser.class));
        // Negative starts again from the source, not from the black and white.
        click(action(activity.getString(R.string.negative)));
        waitWhileBusy();
        done(effect);
        byte[] negative = frame(browsed(save("negative", "mp4")), 1);
        byte[] inverted = frame(clip, 1);
        for (int i = 0; i < inverted.length; i++) {
            // Bitwise not of an unsigned byte b is 255 − b; for example, 0x10 becomes 0xEF.
            inverted[i] = (byte) ~inverted[i];
        }
        // A mean byte difference under 10 allows for re-encoding loss.
        assertTrue(difference(negative, inverted) < 10);
    }

    @Test
    public void aVideoThePlayerCannotOpenIsRefused() throws Exception {
        // Text under an .mp4 name, which the effect screen's player cannot open.
        File broken = new File(movies, "broken.mp4");
        Files.write(broken.toPath(), "no picture in here".getBytes());
        tapTile(R.id.layout_effect);
        pick(DialogVideoPicker.class, broken);
        waitForMessage(R.string.file_not_supported);
        assertNull(find(DialogEffect.class));
    }
}
