/*
 * Builds three clips with the host's ffmpeg before the tests and deletes them afterwards. Each
 * test turns FFmpegUtils commands into work for a single FFmpegHandler through run, and waits for
 * every command to report its end on the main looper. It then reads the streams, duration and
 * loudness of the outputs back with ffprobe and ffmpeg. Every external tool goes through exec,
 * which fails the test on a nonzero exit.
 */
package com.pelvitec.videotrimmer.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelvitec.videotrimmer.util.FFmpegUtils;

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
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Runs the FFmpegUtils branches that no job test reaches through FFmpegHandler, as the tools do,
 * on small clips made here, and checks the outputs with ffprobe. The folder's name has a space in
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegHandlerTest {
    /**
     * ffprobe's csv lines for an output that kept the 320x240 picture and the 44.1 kHz sound,
     * joined by a space: one line for the video stream and one for the audio.
     */
    private static final String MP4_AUDIO = "h264,video,320,240,yuv420p aac,audio,44100";
    private static File dir;
    /**
     * 4 s, 320x240: top left red, top right blue, bottom half green; a 44.1 kHz tone.
     */
    private static File video;
    /**
     * Matroska, 3 s, 160x120 yuv444p, a 22.05 kHz tone in Vorbis.
     */
    private static File mkv;
    private static File mp3;

    @BeforeClass
    public static void makeClips() throws Exception {
        // The prefix ends in a space, so every path handed to the commands contains one.
        dir = Files.createTempDirectory("ffmpeg clips ").toFile();
        video = new File(dir, "video.mp4");
        mkv = new File(dir, "other.mkv");
        mp3 = new File(dir, "music.mp3");
        // Two 160x120 squares side by side make a 320x120 top row, and stacking that over the
        // 320x120 green row gives 320x240.
        String picture = "color=red:s=160x120:d=4[a];color=blue:s=160x120:d=4[b];color=green:s=320x120:d=4[c];[a][b]hstack[t];[t][c]vstack";
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", picture, "-f", "lavfi", "-i", "sine=frequency=440:duration=4",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", video.getPath());
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=160x120:d=3", "-f", "lavfi", "-i",
                "sine=frequency=1000:sample_rate=22050:duration=3", mkv.getPath());
        sh("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=660:duration=2", mp3.getPath());
    }

    @AfterClass
    public static void deleteClips() throws IOException {
        // Reverse path order puts each file before its folder, so the folder is already empty when
        // its turn to be deleted comes.
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    @Test
    public void insertedMusicPlaysOnceOrLooped() throws Exception {
        File once = out("once.mp4");
        File looped = out("looped.mp4");
        run(FFmpegUtils.insertMusic(video.getPath(), mp3.getPath(), 0f, 1f, false, once.getPath()),
                FFmpegUtils.insertMusic(video.getPath(), mp3.getPath(), 0f, 1f, true, looped.getPath()));
        // Both outputs keep the video's 4 s, even though the music lasts only 2 s.
        assertMedia(once, MP4_AUDIO, 4);
        assertMedia(looped, MP4_AUDIO, 4);
        // The video's own tone is muted and the 2 s of music play once or repeat.
        assertTrue(maxVolume(once, 1) > -30);
        // Below -60 dB from second 3 on: the unlooped 2 s of music has ended and no other sound is
        // left, while the looped music still plays there.
        assertTrue(maxVolume(once, 3) < -60);
        assertTrue(maxVolume(looped, 3) > -30);
    }

    /**
     * Mix resizes the overlay first, then lays it over the background with the sound chosen.
     */
    @Test
    public void mixSoundIsTheBackgroundsTheOverlaysOrBoth() throws Exception {
        File resized = out("resized.mp4");
        File mix1 = out("mix1.mp4");
        File mix2 = out("mix2.mp4");
        File mix3 = out("mix3.mp4");
        run(FFmpegUtils.convertResolution(mkv.getPath(), "80x60", resized.getPath()));
        // The resized clip keeps the mkv's 3 s and 22.05 kHz rate, but is recoded to h264 and aac
        // in yuv420p.
        assertMedia(resized, "h264,video,80,60,yuv420p aac,audio,22050", 3);
        run(FFmpegUtils.picInPicVideo(video.getPath(), resized.getPath(), 10, 20, 3f, mix1.getPath()),
                FFmpegUtils.picInPicVideo2(video.getPath(), resized.getPath(), 10, 20, mix2.getPath()),
                FFmpegUtils.picInPicVideo3(video.getPath(), resized.getPath(), 10, 20, 3f, mix3.getPath()));
        // The sample rate tells whose sound it is: the background's 44.1 kHz, the overlay's 22.05.
        assertMedia(mix1, MP4_AUDIO, 3);
        assertMedia(mix2, "h264,video,320,240,yuv420p aac,audio,22050", 3);
        // Only the codecs and stream kinds are fixed for mix3; its sample rate is not checked.
        assertTrue(streams(mix3).startsWith("h264,video,320,240,yuv420p aac,audio,"));
        // All three mixes end after 3 s, which is the overlay's length, not the background's 4.
        assertEquals(3, duration(mix3), 0.15);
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
        // A Handler made without a looper binds to the test thread's main looper, so messages only
        // arrive when that looper is idled below.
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
        // Counts the messages whose what is 1112 until there are as many as there are commands.
        // The main looper is idled every 20 ms to deliver posted messages, and the test fails
        // after 60 s.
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
        // csv=p=0 prints one line per stream with only the fields that stream has, so the audio
        // lines lack width, height and pix_fmt.
        return sh("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,codec_type,width,height,pix_fmt,sample_rate",
                "-of", "csv=p=0", file.getPath()).trim().replace("\n", " ");
    }

    private static double duration(File file) throws Exception {
        return Double.parseDouble(sh("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).trim());
    }

    /**
     * The loudest level in dB from the given second on.
     */
    private static double maxVolume(File file, int from) throws Exception {
        // -ss before -i seeks the input. volumedetect writes max_volume to stderr, which is merged
        // into the stream read here, and -f null - discards the decoded output.
        ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-nostdin", "-ss", from + "", "-i", file.getPath(), "-af", "volumedetect",
                "-f", "null", "-").redirectErrorStream(true);
        Process process = builder.start();
        process.getOutputStream().close();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        Matcher matcher = Pattern.compile("max_volume: (-?[\\d.]+|-inf) dB").matcher(log);
        assertTrue(log, matcher.find());
        // A silent part reports -inf, which is mapped to -1000 so it compares below any threshold.
        return matcher.group(1).equals("-inf") ? -1000 : Double.parseDouble(matcher.group(1));
    }

    private static String sh(String... command) throws Exception {
        return new String(exec(command), StandardCharsets.UTF_8);
    }

    private static byte[] exec(String... command) throws Exception {
        // stderr goes to the test's own output, so only stdout is read. A nonzero exit fails the
        // test with the whole command line as the message.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().close();
        byte[] output = process.getInputStream().readAllBytes();
        assertEquals(String.join(" ", command), 0, process.waitFor());
        return output;
    }
}
