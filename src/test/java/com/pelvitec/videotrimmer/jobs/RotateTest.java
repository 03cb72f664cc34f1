package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;

import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogRotateVideo;

import org.junit.Test;

import java.io.File;

public class RotateTest extends JobTest {
    @Test
    public void rotateSwapsWidthAndHeight() {
        File clip = video("clip.mp4", 2, true);
        tapTile(R.id.layout_rotate);
        pick(DialogVideoPicker.class, clip);
        DialogRotateVideo rotate = shown(DialogRotateVideo.class);
        click(view(rotate, R.id.layout_2));
        waitWhileBusy();
        done(rotate);
        assertEquals("240,320", shownSize(browsed(save("rotated", "mp4"))));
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
