package com.pelvitec.videotrimmer.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvitec.videotrimmer.constant.EffectConstants;
import com.pelvitec.videotrimmer.constant.QualityConstants;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.util.TrimVideoUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Runs each family of FFmpegUtils commands through FFmpegHandler, as the tools do, on small clips
 * made here, and checks the outputs with ffprobe. The folder's name has a space in it.
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegHandlerTest {
    private static final String MP4_AUDIO = "h264,video,320,240,yuv420p aac,audio,44100";
    private static File dir;
    /**
     * 4 s, 320x240: top left red, top right blue, bottom half green; a 44.1 kHz tone.
     */
    private static File video;
    /**
     * The same picture, 4 s, no audio.
     */
    private static File silent;
    /**
     * Matroska, 3 s, 160x120 yuv444p, a 22.05 kHz tone in Vorbis.
     */
    private static File mkv;
    private static File gif;
    private static File mp3;

    @BeforeClass
    public static void makeClips() throws Exception {
        dir = Files.createTempDirectory("ffmpeg clips ").toFile();
        video = new File(dir, "video.mp4");
        silent = new File(dir, "silent.mp4");
        mkv = new File(dir, "other.mkv");
        gif = new File(dir, "anim.gif");
        mp3 = new File(dir, "music.mp3");
        String picture = "color=red:s=160x120:d=4[a];color=blue:s=160x120:d=4[b];color=green:s=320x120:d=4[c];[a][b]hstack[t];[t][c]vstack";
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", picture, "-f", "lavfi", "-i", "sine=frequency=440:duration=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", video.getPath());
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", picture, "-c:v", "libx264", "-pix_fmt", "yuv420p", silent.getPath());
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=160x120:d=3", "-f", "lavfi", "-i",
                "sine=frequency=1000:sample_rate=22050:duration=3", mkv.getPath());
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=161x121:r=10:d=1", gif.getPath());
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=660:duration=2", mp3.getPath());
    }

    @AfterClass
    public static void deleteClips() throws IOException {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @Test
    public void progressThenEndInOrderAndFailuresStillEnd() throws Exception {
        File converted = out("converted.mp4");
        File cut = out("cut.mp4");
        File missing = out("missing.mp4");
        // The cut reads the conversion's output, so it works only if the first command has ended.
        List<int[]> messages = run(FFmpegUtils.convertToMP4(mkv.getPath(), converted.getPath()),
                FFmpegUtils.cutVideo(converted.getPath(), 1, 1, cut.getPath()),
                FFmpegUtils.convertToMP4(new File(dir, "none.mkv").getPath(), missing.getPath()),
                null);
        // The first command's progress, whole percents that only grow, comes before its end.
        assertEquals(1002, messages.get(0)[0]);
        int last = 0;
        for (int i = 0; messages.get(i)[0] == 1002; i++) {
            assertTrue(messages.get(i)[1] >= last && messages.get(i)[1] <= 100);
            last = messages.get(i)[1];
        }
        assertTrue("last progress " + last, last >= 90);
        assertEquals(1112, messages.get(messages.size() - 1)[0]);
        assertMedia(converted, "h264,video,160,120,yuv420p aac,audio,22050", 3);
        assertMedia(cut, "h264,video,160,120,yuv420p aac,audio,22050", 1);
        assertFalse(missing.exists());
    }

    @Test
    public void conversions() throws Exception {
        File audio = out("audio.mp3");
        File extract = out("extract.mp3");
        File resized = out("resized.mp4");
        run(FFmpegUtils.convertAudioToMP3(mkv.getPath(), audio.getPath()),
                FFmpegUtils.MP4ToMP3(video.getPath(), TrimVideoUtils.stringForTimeMP4ToMP3(500), TrimVideoUtils.stringForTimeMP4ToMP3(2500), extract.getPath()),
                FFmpegUtils.convertResolution(mkv.getPath(), "80x60", resized.getPath()));
        assertMedia(audio, "mp3,audio,22050", 3);
        assertMedia(extract, "mp3,audio,44100", 2);
        assertMedia(resized, "h264,video,80,60,yuv420p aac,audio,22050", 3);
    }

    @Test
    public void cutsReverseAndSpeed() throws Exception {
        File cut = out("cut2.mp4");
        File audio = out("cut.mp3");
        File reversed = out("reversed.mp4");
        File reversedSilent = out("reversed silent.mp4");
        File fast = out("fast.mp4");
        run(FFmpegUtils.cutVideo(video.getPath(), 1, 2, cut.getPath()),
                FFmpegUtils.cutAudio(mp3.getPath(), 0, 1, audio.getPath()),
                FFmpegUtils.reverseVideo(video.getPath(), 1, 3, reversed.getPath()),
                FFmpegUtils.reverseVideo(silent.getPath(), 0, 2, reversedSilent.getPath()),
                FFmpegUtils.changeVideoSpeed(video.getPath(), "0.5", "2.0", fast.getPath()));
        assertMedia(cut, MP4_AUDIO, 2);
        assertMedia(audio, "mp3,audio,44100", 1);
        assertMedia(reversed, MP4_AUDIO, 2);
        assertMedia(reversedSilent, "h264,video,320,240,yuv420p", 2);
        assertMedia(fast, MP4_AUDIO, 2);
    }

    @Test
    public void gifs() throws Exception {
        File madeGif = out("made.gif");
        File gifVideo = out("gif.mp4");
        run(FFmpegUtils.videoToGIF(video.getPath(), 1, 2, madeGif.getPath()),
                FFmpegUtils.GIFToVideo(2, gif.getPath(), gifVideo.getPath()));
        assertMedia(madeGif, "gif,video,320,240,bgra", 2);
        // Played three times, with even sides.
        assertMedia(gifVideo, "h264,video,160,120,yuv420p", 3);
    }

    @Test
    public void musicIsJoinedAddedAndMixed() throws Exception {
        File concat = out("concat.mp3");
        File withMusic = out("with music.mp4");
        File once = out("once.mp4");
        File looped = out("looped.mp4");
        run(FFmpegUtils.concatAudio(Arrays.asList(mp3.getPath(), mp3.getPath(), mp3.getPath()), concat.getPath()),
                FFmpegUtils.insertMusicToVideoNoAudio(silent.getPath(), concat.getPath(), withMusic.getPath()),
                FFmpegUtils.insertMusic(video.getPath(), mp3.getPath(), 0f, 1f, false, once.getPath()),
                FFmpegUtils.insertMusic(video.getPath(), mp3.getPath(), 0f, 1f, true, looped.getPath()));
        assertMedia(concat, "mp3,audio,44100", 6.1);
        assertMedia(withMusic, MP4_AUDIO, 4);
        assertMedia(once, MP4_AUDIO, 4);
        assertMedia(looped, MP4_AUDIO, 4);
        // The video's own tone is muted and the 2 s of music play once or repeat.
        assertTrue(maxVolume(once, 1) > -30);
        assertTrue(maxVolume(once, 3) < -60);
        assertTrue(maxVolume(looped, 3) > -30);
    }

    @Test
    public void pictureEdits() throws Exception {
        File big = out("big.mp4");
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=960x540:d=1", "-pix_fmt", "yuv420p", big.getPath());
        File rotatedSource = out("stored rotation.mp4");
        sh("ffmpeg", "-v", "error", "-i", video.getPath(), "-c", "copy", "-metadata:s:v:0", "rotate=90", rotatedSource.getPath());
        // ffprobe gives the stored rotation anticlockwise, Android's metadata clockwise.
        int stored = (360 - Integer.parseInt(sh("ffprobe", "-v", "error", "-show_entries", "stream_side_data=rotation", "-of", "csv=p=0",
                rotatedSource.getPath()).trim())) % 360;
        File hflip = out("hflip.mp4");
        File vflip = out("vflip.mp4");
        File rotated90 = out("rotated90.mp4");
        File rotatedMinus90 = out("rotated-90.mp4");
        File unrotated = out("unrotated.mp4");
        File negative = out("negative.mp4");
        File brighter = out("brighter.mp4");
        File cropped = out("cropped.mp4");
        File compressed = out("compressed.mp4");
        run(FFmpegUtils.flipVideo(video.getPath(), hflip.getPath(), true),
                FFmpegUtils.flipVideo(video.getPath(), vflip.getPath(), false),
                FFmpegUtils.rotateVideo(video.getPath(), 90, rotated90.getPath()),
                FFmpegUtils.rotateVideo(video.getPath(), -90, rotatedMinus90.getPath()),
                // The rotate dialog's target 0 on a source with a stored rotation: shown as it was.
                FFmpegUtils.rotateVideo(rotatedSource.getPath(), 0 - stored, unrotated.getPath()),
                FFmpegUtils.changeEffect(video.getPath(), negative.getPath(), EffectConstants.NEGATIVE),
                FFmpegUtils.changeBrightness(video.getPath(), brighter.getPath(), 5),
                FFmpegUtils.cropVideo(video.getPath(), cropped.getPath(), 101, 80, 160, 0),
                FFmpegUtils.compressVideo(big.getPath(), 960, 540, compressed.getPath(), QualityConstants.SD));
        assertColor(hflip, "blue");
        assertColor(vflip, "green");
        assertMedia(rotated90, "h264,video,240,320,yuv420p aac,audio,44100", 4);
        assertColor(rotated90, "green");
        assertColor(rotatedMinus90, "blue");
        assertMedia(unrotated, "h264,video,240,320,yuv420p aac,audio,44100", 4);
        assertColor(unrotated, "blue");
        assertEquals("", sh("ffprobe", "-v", "error", "-show_entries", "stream_side_data=rotation", "-of", "csv=p=0", unrotated.getPath()).trim());
        assertColor(negative, "cyan");
        assertColor(brighter, "pink");
        assertMedia(cropped, "h264,video,100,80,yuv420p aac,audio,44100", 4);
        assertColor(cropped, "blue");
        // 640x640 pixels at 16:9.
        assertMedia(compressed, "h264,video,852,480,yuv420p", 1);
    }

    @Test
    public void mergeAndMix() throws Exception {
        File background0 = out("black0.mp4");
        File background1 = out("black1.mp4");
        File merged = out("merged.mp4");
        File mix1 = out("mix1.mp4");
        File mix2 = out("mix2.mp4");
        File mix3 = out("mix3.mp4");
        File mix4 = out("mix4.mp4");
        run(FFmpegUtils.blackBackground(video.getPath(), "320.9375", "180.0", background0.getPath()),
                FFmpegUtils.blackBackground(mkv.getPath(), "320.9375", "180.0", background1.getPath()));
        assertMedia(background0, "h264,video,320,180,yuv420p aac,audio,44100", 4);
        assertMedia(background1, "h264,video,320,180,yuv420p aac,audio,22050", 3);
        run(FFmpegUtils.mergeVideo("-i " + background0.getPath() + " -i " + background1.getPath() + " ", "[0:v][0:a][1:v][1:a]", 2, merged.getPath()),
                FFmpegUtils.picInPicVideo(video.getPath(), mkv.getPath(), 10, 20, 3f, mix1.getPath()),
                FFmpegUtils.picInPicVideo2(video.getPath(), mkv.getPath(), 10, 20, mix2.getPath()),
                FFmpegUtils.picInPicVideo3(video.getPath(), mkv.getPath(), 10, 20, 3f, mix3.getPath()),
                FFmpegUtils.picInPicVideo4(video.getPath(), mkv.getPath(), 10, 20, 3f, mix4.getPath()));
        assertMedia(merged, "h264,video,320,180,yuv420p aac,audio,44100", 7);
        // The sample rate tells whose sound it is: the background's 44.1 kHz, the overlay's 22.05.
        assertMedia(mix1, MP4_AUDIO, 3);
        assertMedia(mix2, "h264,video,320,240,yuv420p aac,audio,22050", 3);
        assertTrue(streams(mix3).startsWith("h264,video,320,240,yuv420p aac,audio,"));
        assertEquals(3, duration(mix3), 0.15);
        assertMedia(mix4, "h264,video,320,240,yuv420p", 3);
    }

    private static File out(String name) {
        return new File(dir, name);
    }

    /**
     * Runs the commands on one FFmpegHandler made as the tools make it, and idles the main looper
     * until each has ended. Returns (what, arg1) of every message.
     */
    private static List<int[]> run(String[]... commands) throws InterruptedException {
        List<int[]> messages = new ArrayList<>();
        FFmpegHandler fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                messages.add(new int[]{msg.what, msg.arg1});
            }
        });
        for (String[] command : commands) {
            fFmpegHandler.executeFFmpegCmd(command);
        }
        long deadline = System.currentTimeMillis() + 60_000;
        while (messages.stream().filter(m -> m[0] == 1112).count() < commands.length) {
            assertTrue("commands did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return messages;
    }

    private static void assertMedia(File file, String streams, double seconds) throws Exception {
        assertEquals(file.getName(), streams, streams(file));
        assertEquals(file.getName(), seconds, duration(file), 0.15);
    }

    private static String streams(File file) throws Exception {
        return sh("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,codec_type,width,height,pix_fmt,sample_rate",
                "-of", "csv=p=0", file.getPath()).trim().replace("\n", " ");
    }

    private static double duration(File file) throws Exception {
        return Double.parseDouble(sh("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).trim());
    }

    /**
     * Names the colour of the first frame's top left corner.
     */
    private static void assertColor(File file, String expected) throws Exception {
        byte[] rgb = exec("ffmpeg", "-v", "error", "-i", file.getPath(), "-vf", "format=rgb24,crop=1:1:8:8", "-frames:v", "1",
                "-f", "rawvideo", "-");
        int r = rgb[0] & 0xff;
        int g = rgb[1] & 0xff;
        int b = rgb[2] & 0xff;
        String name = r > 200 && g < 60 && b < 60 ? "red" : r < 60 && g < 60 && b > 200 ? "blue" : r < 60 && g > 100 && b < 60 ? "green"
                : r < 60 && g > 200 && b > 200 ? "cyan" : r > 200 && g > 100 && b > 100 ? "pink" : r + "," + g + "," + b;
        assertEquals(file.getName(), expected, name);
    }

    /**
     * The loudest level in dB from the given second on.
     */
    private static double maxVolume(File file, int from) throws Exception {
        ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-nostdin", "-ss", from + "", "-i", file.getPath(), "-af", "volumedetect",
                "-f", "null", "-").redirectErrorStream(true);
        Process process = builder.start();
        process.getOutputStream().close();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        Matcher matcher = Pattern.compile("max_volume: (-?[\\d.]+|-inf) dB").matcher(log);
        assertTrue(log, matcher.find());
        return matcher.group(1).equals("-inf") ? -1000 : Double.parseDouble(matcher.group(1));
    }

    private static String sh(String... command) throws Exception {
        return new String(exec(command), StandardCharsets.UTF_8);
    }

    private static byte[] exec(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().close();
        byte[] output = process.getInputStream().readAllBytes();
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return output;
    }
}
