/*
 * Converts a 2 s animated GIF to video from the GIF menu. The first save uses the defaults and
 * expects one silent 2 s pass. The second save adds two repeats and music and expects 6 s with an
 * audio stream. The second test makes new players throw on calls made in a wrong state, picks
 * music that cannot open, and checks that the preview still plays.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.dialog.picker.DialogPhotoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogGIF;
import com.pelvitec.videotrimmer.dialog.DialogGIFToVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

public class GIFToVideoTest extends JobTest {
    @Test
    public void gifBecomesAVideoOfItsPassesWithTheMusic() {
        // One lavfi input and a name that does not end in .mp4, so clip adds no mp4 flags and
        // ffmpeg writes the GIF from the extension.
        File gif = clip("anim.gif", "testsrc=s=160x120:r=10:d=2");
        File music = clip("tone.mp3", "sine=frequency=440:d=3");
        tapTile(R.id.layout_gif);
        // clickRow scrolls the menu until a row titled "GIF > Video" shows.
        clickRow(shown(DialogGIF.class), "GIF > Video");
        pick(DialogPhotoPicker.class, gif);
        DialogGIFToVideo dialog = shown(DialogGIFToVideo.class);
        // No repeat and no music: the preview is copied, one silent pass of the 2 s GIF.
        done(dialog);
        File once = browsed(save("once", "mp4"));
        assertEquals(2, duration(once), 0.2);
        // Only a video stream: no music was chosen.
        assertEquals("video", streams(once));
        back(shown(DialogMediaBrowser.class));
        // Two extra passes and music: three passes with the music under them.
        click(view(dialog, R.id.layout_repeat));
        // sheetSeek sets the repeat sheet to 2 extra passes and confirms it; 3 passes × 2 s = 6 s.
        sheetSeek(2);
        click(view(dialog, R.id.layout_music));
        pick(DialogMusicPicker.class, music);
        done(dialog);
        File thrice = browsed(save("thrice", "mp4"));
        assertEquals(6, duration(thrice), 0.2);
        // The picked music adds the audio stream.
        assertEquals("video,audio", streams(thrice));
    }

    @Test
    public void musicThatFailsToOpenLeavesThePreviewPlaying() throws Exception {
        File gif = clip("anim.gif", "testsrc=s=160x120:r=10:d=2");
        File music = new File(movies, "broken.mp3");
        // Text bytes under an .mp3 name, which no player can open.
        Files.write(music.toPath(), "no sound in here".getBytes());
        tapTile(R.id.layout_gif);
        clickRow(shown(DialogGIF.class), "GIF > Video");
        pick(DialogPhotoPicker.class, gif);
        DialogGIFToVideo dialog = shown(DialogGIFToVideo.class);
        // From here a player used in a state that does not allow it throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        click(view(dialog, R.id.layout_music));
        pick(DialogMusicPicker.class, music);
        // Waits until the failed music load and its progress popup have ended.
        waitWhileBusy();
        click(view(dialog, R.id.iv_play));
        SeekBar seekBar = view(dialog, R.id.seek_bar);
        // A seek bar past 0 shows that the preview played after the music failed.
        waitFor("play", () -> seekBar.getProgress() > 0);
    }
}
