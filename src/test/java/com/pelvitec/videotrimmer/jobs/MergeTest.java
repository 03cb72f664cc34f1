/*
 * Exercises the merge editor end to end: each test picks generated clips from the home screen,
 * edits them in DialogMergeVideo, saves, and checks the saved file's length, streams, frame size
 * or colours. Single-colour clips make the order visible: colourAt reduces a frame's centre pixel
 * to one on/off digit per RGB channel, so "010 100" reads lime then red. Two tests read the
 * activity's listVideoMerge field by reflection to reach the copies behind the strip. The default
 * time zone is kept per test instance and put back after each test, because one test changes it.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogMergeVideo;
import com.pelvitec.videotrimmer.dialog.DialogSubscription;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;
import com.pelvitec.videotrimmer.util.SizeUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

public class MergeTest extends JobTest {
    /**
     * JUnit makes a new instance for each test, so this holds the zone in force before that test
     * ran.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void mergeSumsTheClipsAtTheFirstClipsSize() {
        // The clips are 2 s and 3 s long. The second is 16:9 at 640x360, so a 4:3 result can only
        // follow the first.
        File first = video("first.mp4", 2, true);
        File second = clip("second.mp4", "testsrc=s=640x360:r=30:d=3", "sine=frequency=440:d=3");
        tapTile(R.id.layout_merge);
        pick(DialogVideoPicker.class, first, second);
        DialogMergeVideo merge = shown(DialogMergeVideo.class);
        // Unpaid, "remove ads" opens the subscription; closing it leaves the banner and saves nothing.
        done(merge);
        click(view(shown(DialogConfirmSaveFile.class), R.id.bt_remove_ads));
        click(view(shown(DialogSubscription.class), R.id.iv_close));
        assertFalse(SubscriptionController.isPurchased(activity));
        // A nonzero height means the ad banner still takes room while nothing is bought.
        assertNotEquals(0, view(merge, R.id.layout_ad).getLayoutParams().height);
        assertNull(find(DialogMediaBrowser.class));
        // "Watch an ad and save" saves at once, as no ad loads.
        done(merge);
        File merged = browsed(save("merged", "mp4"));
        // 2 s + 3 s = 5 s, with 0.2 s allowed either way.
        assertEquals(5, duration(merged), 0.2);
        assertEquals("video,audio", streams(merged));
        // Default: the first clip's 4:3 with the shorter side at 720 (1080 on a full HD screen).
        int shorter = SizeUtils.isFullHD(activity) ? 1080 : 720;
        // Integer maths gives "960,720" on a normal screen and "1440,1080" on full HD.
        assertEquals(shorter * 4 / 3 + "," + shorter, size(merged));
        // Closed, the screen leaves nothing running: its ticker is gone.
        back(shown(DialogMediaBrowser.class));
        back(merge);
        // Idling a second first lets any task already due run. A zero next-task time afterwards
        // means nothing is left queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void dragReordersAndRatioShapesTheMerge() {
        // Two 1 s clips: red (100) and lime (010).
        File red = colour("red.mp4", "red", 1);
        File lime = colour("lime.mp4", "lime", 1);
        tapTile(R.id.layout_merge);
        pick(DialogVideoPicker.class, red, lime);
        DialogMergeVideo merge = shown(DialogMergeVideo.class);
        // Moving the first clip 1.5 clip widths right carries it past the second, so the merge
        // becomes lime then red.
        longPressDrag(merge, 0, 1.5f);
        click(view(merge, R.id.iv_ratio));
        click(action("1:1"));
        done(merge);
        File merged = browsed(save("merged", "mp4"));
        // The samples fall half a second into each 1 s clip: lime at 0.5 s, red at 1.5 s.
        assertEquals("010 100", colourAt(merged, 0.5) + " " + colourAt(merged, 1.5));
        int shorter = SizeUtils.isFullHD(activity) ? 1080 : 720;
        // 1:1 makes both sides the shorter size.
        assertEquals(shorter + "," + shorter, size(merged));
    }

    @Test
    public void clipMenuPlaysCutsDeletesChangesAndAdds() {
        // Lengths in seconds: red 1, lime 3, blue 1, yellow 2, blue MKV 1. The WebM has sound but
        // no picture.
        File red = colour("red.mp4", "red", 1);
        File lime = colour("lime.mp4", "lime", 3);
        File blue = colour("blue.mp4", "blue", 1);
        File yellow = colour("yellow.mkv", "yellow", 2);
        File blueMKV = colour("blue.mkv", "blue", 1);
        File soundOnly = clip("sound.webm", "sine=frequency=440:d=1");
        // Lengths are not times of day: a zone half an hour off shows them the same.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        tapTile(R.id.layout_merge);
        pick(DialogVideoPicker.class, red, lime, blue);
        DialogMergeVideo merge = shown(DialogMergeVideo.class);
        // Cut lime to its last 2 s.
        click(clipView(merge, 1));
        click(action(activity.getString(R.string.cut)));
        DialogTimePicker picker = shown(DialogTimePicker.class);
        // A third of lime's 3 s is 1 s, which leaves the 2 s the wait below looks for.
        drag(view(picker, R.id.time_line_bar), 0, 1 / 3f);
        done(picker);
        waitFor("cut", () -> length(merge, 1).equals("00:02"));
        click(clipView(merge, 0));
        // The copy's file is read before the delete, because the list entry is gone after it. The
        // generic witness types getField's result.
        File redCopy = ReflectionHelpers.<List<VideoInfo>>getField(activity, "listVideoMerge").get(0).getFile();
        // After this the strip holds lime (2 s) and blue (1 s).
        click(action(activity.getString(R.string.delete)));
        waitFor("the deleted clip's cache copy to go", () -> !redCopy.exists());
        // Two clips are the least: Delete is off; Change swaps blue for yellow, converted from MKV.
        click(clipView(merge, 1));
        assertFalse(action(activity.getString(R.string.delete)).isEnabled());
        click(action(activity.getString(R.string.change)));
        // Blue showed 00:01 at position 1, so 00:02 there means yellow has replaced it.
        pick(DialogVideoPicker.class, yellow);
        waitFor("change", () -> length(merge, 1).equals("00:02"));
        // An added clip that fails to convert is left out; the one after it is still converted.
        click(view(merge, R.id.ib_add));
        // Red and the blue MKV join, and the sound-only WebM is dropped, giving four clips: lime,
        // yellow, red, blue.
        pick(DialogVideoPicker.class, red, soundOnly, blueMKV);
        waitForMessage(R.string.file_not_supported);
        waitFor("add", () -> ((RecyclerView) view(merge, R.id.recycler_view)).getAdapter().getItemCount() == 4);
        // Play starts the timeline at the clip: red comes after 4 s.
        click(clipView(merge, 2));
        click(action(activity.getString(R.string.play)));
        // Red at position 2 starts after lime and yellow: 2 s + 2 s = 4000 ms on the seek bar.
        waitFor("play", () -> ((SeekBar) view(merge, R.id.seek_bar)).getProgress() >= 4000);
        done(merge);
        File merged = browsed(save("merged", "mp4"));
        // 2 + 2 + 1 + 1 = 6 s.
        assertEquals(6, duration(merged), 0.2);
        // The samples fall inside lime (0 to 2 s), yellow (2 to 4 s, "110"), red (4 to 5 s) and
        // blue (5 to 6 s).
        assertEquals("010 110 100 001", colourAt(merged, 1) + " " + colourAt(merged, 3) + " " + colourAt(merged, 4.5) + " " + colourAt(merged, 5.5));
    }

    @Test
    public void tooManyClipsShowTheLimit() {
        // Ten 1 s clips: eight are picked at first and two are added, which reaches the limit of
        // 10 that the message below names.
        File[] clips = new File[10];
        for (int i = 0; i < clips.length; i++) {
            clips[i] = video("clip" + i + ".mp4", 1, true);
        }
        tapTile(R.id.layout_merge);
        pick(DialogVideoPicker.class, List.of(clips).subList(0, 8).toArray(new File[0]));
        DialogMergeVideo merge = shown(DialogMergeVideo.class);
        click(view(merge, R.id.ib_add));
        pick(DialogVideoPicker.class, clips[8], clips[9]);
        waitFor("add", () -> ((RecyclerView) view(merge, R.id.recycler_view)).getAdapter().getItemCount() == 10);
        // At ten clips the add button only shows the limit message and opens no picker.
        click(view(merge, R.id.ib_add));
        waitForMessage(R.string.please_select_at_most_s_items, 10);
        assertNull(find(DialogVideoPicker.class));
    }

    @Test
    public void nonMP4ClipsAreConvertedOneAtATimeAndAFailureEndsTheMerge() {
        // One clip each of MP4, MKV and AVI, each in its own colour, so the checks can see that
        // every conversion kept its picture.
        File mp4 = colour("a.mp4", "red", 1);
        File mkv = colour("b.mkv", "lime", 2);
        File avi = colour("c.avi", "blue", 2);
        tapTile(R.id.layout_merge);
        pick(DialogVideoPicker.class, mp4, mkv, avi);
        List<VideoInfo> list = ReflectionHelpers.getField(activity, "listVideoMerge");
        // Waits for the screen to show " (2) " and then " (3) ", the list numbers of the MKV and
        // the AVI.
        waitFor("(2)", () -> screenText().contains(" (2) "));
        waitFor("(3)", () -> screenText().contains(" (3) "));
        // The MKV was converted before the AVI started.
        assertTrue(list.get(1).getFile().getName().endsWith(".mp4") && list.get(1).getFile().length() > 0);
        shown(DialogMergeVideo.class);
        StringBuilder colours = new StringBuilder();
        for (VideoInfo videoInfo : list) {
            assertTrue(videoInfo.getFile().getName().endsWith(".mp4"));
            colours.append(colourAt(videoInfo.getFile(), 0.5)).append(' ');
        }
        // Red, lime and blue in pick order. The trailing space comes from the loop's append.
        assertEquals("100 010 001 ", colours.toString());
        // A video file with only sound passes the picker's sound check, but has no picture to convert.
        back(shown(DialogMergeVideo.class));
        File soundOnly = clip("d.webm", "sine=frequency=440:d=1");
        tapTile(R.id.layout_merge);
        pick(DialogVideoPicker.class, mp4, soundOnly);
        waitForMessage(R.string.file_not_supported);
        // The merge editor doesn't open when a picked clip can't be converted.
        assertNull(find(DialogMergeVideo.class));
    }

    /** A clip of one colour with a tone. */
    private File colour(String name, String colour, int seconds) {
        return clip(name, "color=c=" + colour + ":s=320x240:r=25:d=" + seconds, "sine=frequency=440:d=" + seconds);
    }

    /** The colour at the frame's centre, a 0 or 1 per channel: "100" is red. */
    private static String colourAt(File file, double second) {
        byte[] rgb = frame(file, second);
        // Pixel (16, 12) of a 32-pixel-wide RGB frame at three bytes per pixel: (12*32+16)*3 =
        // 1200, the centre of 32x24.
        int centre = (12 * 32 + 16) * 3;
        StringBuilder colour = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // & 0xff reads the byte as 0 to 255. Above 128 counts as on, so pure red gives 1, 0,
            // 0.
            colour.append((rgb[centre + i] & 0xff) > 128 ? 1 : 0);
        }
        return colour.toString();
    }

    private View clipView(DialogMergeVideo merge, int position) {
        RecyclerView strip = view(merge, R.id.recycler_view);
        // The lambda gives null until the strip has a holder laid out at that position, then that
        // holder's item view.
        return waitFor("clip " + position, () -> {
            RecyclerView.ViewHolder holder = strip.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** The length the strip shows on the clip. */
    private String length(DialogMergeVideo merge, int position) {
        // The tv text, such as "00:02" for a 2 s clip.
        return ((TextView) clipView(merge, position).findViewById(R.id.tv)).getText().toString();
    }

    /** Long-presses the clip, drags it by the given number of clip widths, and drops it. */
    private void longPressDrag(DialogMergeVideo merge, int position, float widths) {
        RecyclerView strip = view(merge, R.id.recycler_view);
        View item = clipView(merge, position);
        // One downTime for every event marks them as a single gesture.
        long downTime = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(strip, downTime, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout plus 100 ms lets the long press fire before any
        // move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The moves come in four equal steps. For 1.5 widths each step is 0.375 widths, ending 1.5
        // widths right of the start.
        for (int step = 1; step <= 4; step++) {
            touch(strip, downTime, MotionEvent.ACTION_MOVE, x + item.getWidth() * widths * step / 4, y);
        }
        touch(strip, downTime, MotionEvent.ACTION_UP, x + item.getWidth() * widths, y);
        // A second of idle time lets the drop finish before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(View view, long downTime, int action, float x, float y) {
        // Event times come from uptimeMillis, the clock MotionEvent uses. metaState 0 means no
        // modifier keys.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle hands the event back to the pool once it has been dispatched. settle then runs
        // what the touch posted.
        event.recycle();
        settle();
    }
}
