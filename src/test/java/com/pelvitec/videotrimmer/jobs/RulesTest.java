package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogBrightness;
import com.pelvitec.videotrimmer.dialog.DialogChangeSpeed;
import com.pelvitec.videotrimmer.dialog.DialogConverter;
import com.pelvitec.videotrimmer.dialog.DialogCropVideo;
import com.pelvitec.videotrimmer.dialog.DialogEffect;
import com.pelvitec.videotrimmer.dialog.DialogFlipVideo;
import com.pelvitec.videotrimmer.dialog.DialogGIF;
import com.pelvitec.videotrimmer.dialog.DialogQualityPicker;
import com.pelvitec.videotrimmer.dialog.DialogRotateVideo;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;
import com.pelvitec.videotrimmer.dialog.DialogTimePickerInsertAudio;
import com.pelvitec.videotrimmer.util.CacheDirUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The rules the jobs rest on: a non-MP4 pick is converted before its tool opens, and the times a
 * range is saved with.
 */
public class RulesTest extends JobTest {
    @Test
    public void aNonMP4PickIsConvertedThenOpensItsTool() {
        File mkv = video("clip.mkv", 2, true);
        // Each tool: its tile, the menu row under it if any, the dialog it opens and its path field.
        Object[][] tools = {
                {R.id.layout_cut, null, DialogTimePicker.class, "filePath"},
                {R.id.layout_crop, null, DialogCropVideo.class, "videoPath"},
                {R.id.layout_rotate, null, DialogRotateVideo.class, "videoPath"},
                {R.id.layout_speed, null, DialogChangeSpeed.class, "videoPath"},
                {R.id.layout_reverse, null, DialogTimePicker.class, "filePath"},
                {R.id.layout_flip, null, DialogFlipVideo.class, "videoPath"},
                {R.id.layout_effect, null, DialogEffect.class, "videoPathOriginal"},
                {R.id.layout_brightness, null, DialogBrightness.class, "videoPathOriginal"},
                {R.id.layout_gif, DialogGIF.class, DialogTimePicker.class, "filePath"},
                {R.id.layout_converter, DialogConverter.class, DialogTimePickerInsertAudio.class, "filePath"},
                {R.id.layout_compress, null, DialogQualityPicker.class, "filePath"},
        };
        for (Object[] tool : tools) {
            tapTile((int) tool[0]);
            if (tool[1] != null) {
                // Video > GIF is row 0 of its menu, Video > MP3 row 1 of its.
                clickRow(shown((Class<DialogFragment>) tool[1]), tool[1] == DialogGIF.class ? 0 : 1);
            }
            pick(DialogVideoPicker.class, mkv);
            DialogFragment dialog = shown((Class<DialogFragment>) tool[2]);
            String path = ReflectionHelpers.getField(dialog, (String) tool[3]);
            assertEquals(dialog.getClass().getSimpleName(), CacheDirUtils.getPathVideoConvert(activity), path);
            assertTrue(format(new File(path)).contains("mp4"));
            if (dialog instanceof DialogEffect) {
                // Its effect previews load in the background; leaving before they show crashes it.
                waitForMessage(R.string.negative);
            }
            if (!(dialog instanceof DialogQualityPicker)) {
                back(dialog);
            }
        }
    }

    @Test
    public void cutRoundsStartAndLengthWhereReverseTruncatesStartAndEnd() {
        File clip = video("clip.mp4", 6, true);
        // 1.5 s to 4.2 s: cut saves 3 s from 2 s, reverse 1 s to 4 s; the other way both give 2 s.
        File cut = saveRange(R.id.layout_cut, clip, "cut");
        assertEquals(3, duration(cut), 0.2);
        assertTrue(difference(frame(cut, 0), frame(clip, 2)) < 2);
        File reversed = saveRange(R.id.layout_reverse, clip, "reversed");
        assertEquals(3, duration(reversed), 0.2);
        assertTrue(difference(frame(reversed, 0), frame(clip, 3.96)) < 2);
    }

    /** Picks 1.5 s to 4.2 s of the 6 s clip in the tile's time picker, saves, and leaves the picker. */
    private File saveRange(int tile, File clip, String name) {
        tapTile(tile);
        pick(DialogVideoPicker.class, clip);
        DialogTimePicker picker = shown(DialogTimePicker.class);
        drag(view(picker, R.id.time_line_bar), 0, 1.5f / 6);
        drag(view(picker, R.id.time_line_bar), 1, 4.2f / 6);
        done(picker);
        File saved = browsed(save(name, "mp4"));
        back(shown(DialogMediaBrowser.class));
        back(picker);
        return saved;
    }
}
