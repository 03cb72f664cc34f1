package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogRotateVideo;

import org.junit.Test;

import java.io.File;

public class RotateTest extends JobTest {
    @Test
    public void rotateTurnsThePictureAsShownAQuarterAnticlockwise() {
        // Stored at 320x240 with a quarter turn in its metadata, so shown at 240x320.
        File stored = video("stored.mp4", 2, true);
        File clip = new File(movies, "clip.mp4");
        run("ffmpeg", "-v", "error", "-i", stored.getPath(), "-c", "copy", "-metadata:s:v:0", "rotate=90", clip.getPath());
        stored.delete();
        tapTile(R.id.layout_rotate);
        pick(DialogVideoPicker.class, clip);
        DialogRotateVideo rotate = shown(DialogRotateVideo.class);
        click(view(rotate, R.id.layout_2));
        waitWhileBusy();
        done(rotate);
        assertEquals("320,240", shownSize(browsed(save("rotated", "mp4"))));
    }

    /** The size as a player shows it: the stored size, turned by any rotation in the metadata. */
    private static String shownSize(File file) {
        String[] size = size(file).split(",");
        String rotation = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream_side_data=rotation",
                "-of", "csv=p=0", file.getPath()).trim();
        boolean turned = !rotation.isEmpty() && Integer.parseInt(rotation) % 180 != 0;
        return turned ? size[1] + "," + size[0] : size[0] + "," + size[1];
    }
}
