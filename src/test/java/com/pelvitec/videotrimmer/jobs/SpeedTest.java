package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogChangeSpeed;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

public class SpeedTest extends JobTest {
    @Test
    public void doubleSpeedHalvesTheLengthAndOnePointTwoKeepsIt() {
        File clip = video("clip.mp4", 4, true);
        tapTile(R.id.layout_speed);
        pick(DialogVideoPicker.class, clip);
        DialogChangeSpeed speed = shown(DialogChangeSpeed.class);
        // The bar's progress is tenths of the speed.
        slide(view(speed, R.id.seek_bar_speed), 20);
        done(speed);
        assertEquals(2, duration(browsed(save("fast", "mp4"))), 0.2);
        back(shown(DialogMediaBrowser.class));
        // 1.2x falls in the band of 1x, whose file keeps the source's length.
        slide(view(speed, R.id.seek_bar_speed), 12);
        done(speed);
        assertEquals(4, duration(browsed(save("same", "mp4"))), 0.2);
        // Closed, the screen leaves nothing running: its polling loop is gone.
        back(shown(DialogMediaBrowser.class));
        back(speed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
