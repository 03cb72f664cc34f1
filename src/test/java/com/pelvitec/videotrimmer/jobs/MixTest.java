package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogMixVideo;

import org.junit.Test;

import java.io.File;

public class MixTest extends JobTest {
    @Test
    public void mixPutsTheGrownOverlayWhereItWasDragged() {
        File red = clip("red.mp4", "color=c=red:s=320x240:r=25:d=4", "sine=frequency=440:d=4");
        File blue = clip("blue.mp4", "color=c=blue:s=320x240:r=25:d=3", "sine=frequency=880:d=3");
        tapTile(R.id.layout_mix);
        pick(DialogVideoPicker.class, red, blue);
        DialogMixVideo mix = shown(DialogMixVideo.class);
        // The overlay starts at the top left at half the background's height (120x90); 50% more
        // makes it 180x135, and the drag takes it to the right edge.
        click(view(mix, R.id.layout_2));
        click(action(activity.getString(R.string.size)));
        sheetSeek(50);
        drag(view(mix, R.id.surface_view_2), 0.5f, 10);
        click(view(mix, R.id.layout_3));
        click(action(activity.getString(R.string.silent)));
        done(mix);
        File mixed = browsed(save("mixed", "mp4"));
        assertEquals("320,240", size(mixed));
        assertEquals(3, duration(mixed), 0.2);
        assertEquals("video", streams(mixed));
        byte[] frame = frame(mixed, 1);
        assertEquals("red", colour(frame, 10, 20));
        assertEquals("blue", colour(frame, 300, 20));
        assertEquals("blue", colour(frame, 150, 120));
        assertEquals("red", colour(frame, 300, 200));
    }

    /** The colour at (x, y) of the 320x240 picture, from the 32x24 frame. */
    private static String colour(byte[] frame, int x, int y) {
        int i = (y / 10 * 32 + x / 10) * 3;
        return (frame[i] & 0xff) > 150 && (frame[i + 2] & 0xff) < 100 ? "red"
                : (frame[i + 2] & 0xff) > 150 && (frame[i] & 0xff) < 100 ? "blue" : "other";
    }
}
