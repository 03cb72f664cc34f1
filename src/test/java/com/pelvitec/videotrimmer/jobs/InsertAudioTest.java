/*
 * Drives the Insert Audio flow from the prepare screen. Each run chooses a video and its range,
 * then music and its range, and taps Next to reach the insert screen. The choose and next helpers
 * wait for the row to be enabled and for the music name to show before each tap. Results are
 * checked with ffprobe for streams, duration and pitch, where tone gives the zero-crossing pitch.
 * Other tests cover Next with no video, a second video pick that fails, and the screen being
 * recreated.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogInsertAudio;
import com.pelvitec.videotrimmer.dialog.DialogInsertAudioPrepare;
import com.pelvitec.videotrimmer.dialog.DialogTimePickerInsertAudio;

import org.junit.Test;

import java.io.File;

public class InsertAudioTest extends JobTest {
    @Test
    public void musicReplacesTheMutedSoundOfThePickedRange() {
        // The clip carries a 440 Hz tone, which the muted video volume must remove.
        File video = video("clip.mp4", 6, true);
        // Not MP3, so converted first.
        File music = clip("music.ogg", "sine=frequency=200:d=10");
        tapTile(R.id.layout_insert_audio);
        DialogInsertAudioPrepare prepare = shown(DialogInsertAudioPrepare.class);
        // Next with no video shakes the video row and opens nothing.
        view(prepare, R.id.bt_next_step).performClick();
        assertNotNull(view(prepare, R.id.layout_choose_video_photo).getAnimation());
        assertNull(find(DialogInsertAudio.class));
        // 1 s to 4 s of the 6 s clip; the music's range is then capped at those 3 s.
        DialogTimePickerInsertAudio range = choose(prepare, R.id.layout_choose_video_photo, DialogVideoPicker.class, video);
        drag(view(range, R.id.time_line_bar), 0, 1 / 6f);
        drag(view(range, R.id.time_line_bar), 1, 4 / 6f);
        // Accepting the range returns to the prepare screen.
        done(range);
        // The music row opens its own range picker, accepted here with its defaults.
        done(choose(prepare, R.id.layout_choose_music, DialogMusicPicker.class, music));
        DialogInsertAudio insert = next(prepare, music);
        ((SeekBar) view(insert, R.id.seek_bar_volume_video)).setProgress(0);
        done(insert);
        File saved = browsed(save("with_music", "mp4"));
        assertEquals("video,audio", streams(saved));
        // The saved length is the picked range, 4 − 1 = 3 s.
        assertEquals(3, duration(saved), 0.2);
        // The 440 Hz of the clip is muted: only the music's 200 Hz is heard.
        assertEquals(200, tone(saved), 20);
    }

    @Test
    public void aSilentVideoGetsTheMusicRepeatedToItsLength() {
        // A 4 s video with no audio stream, against 3 s of music.
        File video = video("silent.mp4", 4, false);
        File music = clip("music.mp3", "sine=frequency=200:d=3");
        tapTile(R.id.layout_insert_audio);
        DialogInsertAudioPrepare prepare = shown(DialogInsertAudioPrepare.class);
        done(choose(prepare, R.id.layout_choose_video_photo, DialogVideoPicker.class, video));
        done(choose(prepare, R.id.layout_choose_music, DialogMusicPicker.class, music));
        // The insert screen is accepted as it opens.
        done(next(prepare, music));
        File saved = browsed(save("silent_with_music", "mp4"));
        assertEquals("video,audio", streams(saved));
        // The output keeps the video's 4 s, not the music's 3 s.
        assertEquals(4, duration(saved), 0.2);
        // tone must read within 20 Hz of the music's 200 Hz.
        assertEquals(200, tone(saved), 20);
    }

    @Test
    public void aSecondVideoThatFailsLeavesNoVideoChosen() {
        File video = video("clip.mp4", 2, true);
        File music = clip("music.mp3", "sine=frequency=200:d=2");
        // Only a sine input, so the .webm has sound and no picture.
        File soundOnly = clip("sound.webm", "sine=frequency=440:d=1");
        tapTile(R.id.layout_insert_audio);
        DialogInsertAudioPrepare prepare = shown(DialogInsertAudioPrepare.class);
        done(choose(prepare, R.id.layout_choose_video_photo, DialogVideoPicker.class, video));
        done(choose(prepare, R.id.layout_choose_music, DialogMusicPicker.class, music));
        TextView musicName = view(prepare, R.id.tv_music_name);
        // The first choices must settle before the second video pick starts.
        waitFor("music chosen", () -> musicName.getText().toString().equals(music.getName()));
        // The second pick wipes the first one's copy, and has no picture to convert.
        click(view(prepare, R.id.layout_choose_video_photo));
        pick(DialogVideoPicker.class, soundOnly);
        // The second pick is refused with the "not supported" message.
        waitForMessage(R.string.file_not_supported);
        // The video row falls back to the "select video" prompt, which shows that no video is
        // chosen.
        assertEquals(activity.getString(R.string.select_video), ((TextView) view(prepare, R.id.tv_video_photo_name)).getText().toString());
        view(prepare, R.id.bt_next_step).performClick();
        // With no video, Next shakes the row and opens nothing, as in the first test.
        assertNotNull(view(prepare, R.id.layout_choose_video_photo).getAnimation());
        assertNull(find(DialogInsertAudio.class));
    }

    @Test
    public void aRecreatedActivityStartsAtHome() {
        File video = video("clip.mp4", 2, true);
        tapTile(R.id.layout_insert_audio);
        // The recreate below happens while the video's range picker is open.
        choose(shown(DialogInsertAudioPrepare.class), R.id.layout_choose_video_photo, DialogVideoPicker.class, video);
        // As when the device turns with the range picker open.
        controller.recreate();
        activity = controller.get();
        settle();
        // After recreating, neither the range picker nor the prepare screen is back.
        assertNull(find(DialogTimePickerInsertAudio.class));
        assertNull(find(DialogInsertAudioPrepare.class));
        tapTile(R.id.layout_insert_audio);
        // A fresh tap opens the prepare screen again.
        shown(DialogInsertAudioPrepare.class);
    }

    /** Taps the row once it is enabled, picks the file, and returns the time picker that opens. */
    private DialogTimePickerInsertAudio choose(DialogInsertAudioPrepare prepare, int row, Class<? extends DialogFragment> picker, File file) {
        View layout = view(prepare, row);
        // isEnabled gives false while the row is disabled, and waitFor treats false as "not yet".
        waitFor("row enabled", layout::isEnabled);
        click(layout);
        pick(picker, file);
        // The same range-picker class opens for both the video row and the music row.
        return shown(DialogTimePickerInsertAudio.class);
    }

    /** Waits until the music row shows the music, then taps Next and returns the insert screen. */
    private DialogInsertAudio next(DialogInsertAudioPrepare prepare, File music) {
        TextView name = view(prepare, R.id.tv_music_name);
        // Next is tapped only once the music row shows the music file's name.
        waitFor("music chosen", () -> name.getText().toString().equals(music.getName()));
        click(view(prepare, R.id.bt_next_step));
        // Waits until the insert screen is shown, then returns it.
        return shown(DialogInsertAudio.class);
    }
}
