/*
 * Crops a 2 s 320x240 clip twice from the same dialog, first with a dragged free window and then
 * with the 16:9 ratio, and checks each saved size. A create listener collects every player made
 * during the test, so that closing the dialog can be shown to release them all. A second test
 * feeds a text file named .mp4 and expects the "not supported" message with no crop dialog.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogCropVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CropTest extends JobTest {
    @Test
    public void cropSavesTheFreeWindowAndThenAFixedRatio() {
        File clip = video("clip.mp4", 2, true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before the tile tap, so every player that the crop screen opens is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tapTile(R.id.layout_crop);
        pick(DialogVideoPicker.class, clip);
        DialogCropVideo crop = shown(DialogCropVideo.class);
        // Freestyle: the window's bottom right corner, at the video's, is dragged to its middle.
        View cropView = ((ViewGroup) view(crop, R.id.layout_video)).getChildAt(0);
        // Half of the 320x240 frame each way leaves 160x120.
        dragCorner(cropView, 0.5f, 0.5f);
        done(crop);
        assertEquals("160,120", size(browsed(save("free", "mp4"))));
        // Closing the browser returns to the crop dialog, which is still open for the second save.
        back(shown(DialogMediaBrowser.class));
        // 16:9 takes the widest such window of the 320x240 video.
        click(view(crop, R.id.layout_2));
        // The widest 16:9 window in 320x240 is 320 wide and 320 / 16 × 9 = 180 high, which fits
        // within 240.
        click(action("16:9"));
        done(crop);
        assertEquals("320,180", size(browsed(save("wide", "mp4"))));
        // Closed, it has released every player it opened.
        back(shown(DialogMediaBrowser.class));
        back(crop);
        // Guards against the loop below passing with no players at all.
        assertFalse(players.isEmpty());
        for (ShadowMediaPlayer player : players) {
            // END is the state that a released player is in.
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void aVideoThePlayerCannotOpenIsRefused() throws Exception {
        File broken = new File(movies, "broken.mp4");
        // Text bytes under an .mp4 name, which no player can open.
        Files.write(broken.toPath(), "no picture in here".getBytes());
        tapTile(R.id.layout_crop);
        pick(DialogVideoPicker.class, broken);
        waitForMessage(R.string.file_not_supported);
        // The refusal happens before the crop dialog is added.
        assertNull(find(DialogCropVideo.class));
    }

    /** Drags the view's bottom right corner to the fractions of its width and height. */
    private void dragCorner(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // The press lands on the last pixel inside the corner, because width and height themselves
        // lie just outside the view. The move and the release go to the fractions: 0.5 of a
        // 400-pixel width is 200.
        float[][] points = {{view.getWidth() - 1, view.getHeight() - 1}, {view.getWidth() * x, view.getHeight() * y}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Math.min maps the press to the first point and both the move and the release to the
            // second.
            float[] point = points[Math.min(i, 1)];
            MotionEvent event = MotionEvent.obtain(time, time, actions[i], point[0], point[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the crop view handle the gesture before done is tapped.
        settle();
    }
}
