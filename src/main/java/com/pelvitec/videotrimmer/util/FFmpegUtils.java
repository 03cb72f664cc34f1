package com.pelvitec.videotrimmer.util;

import android.media.MediaMetadataRetriever;

import com.desasdk.util.MetadataUtils;
import com.pelvitec.videotrimmer.constant.QualityConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the commands that FFmpegHandler runs: ffmpeg's arguments without the leading "ffmpeg",
 * the output path last. Each path is one element, so paths may hold spaces. Videos come out as
 * MP4 (H.264 in yuv420p with even sides, AAC), audio as MP3.
 */
public class FFmpegUtils {
    /**
     * yuv420p needs even sides, so odd ones lose a pixel.
     */
    private static final String EVEN = "scale=trunc(iw/2)*2:trunc(ih/2)*2";

    public static String[] convertToMP4(String src, String dest) {
        return toMP4(new String[]{}, src, EVEN, null, dest);
    }

    /**
     * start and duration in whole seconds.
     */
    public static String[] cutVideo(String src, int start, int duration, String dest) {
        return toMP4(new String[]{"-ss", start + "", "-t", duration + ""}, src, EVEN, null, dest);
    }

    public static String[] cutAudio(String src, int start, int duration, String dest) {
        return new String[]{"-ss", start + "", "-t", duration + "", "-i", src, "-vn", "-c:a", "libmp3lame", dest};
    }

    /**
     * Plays [start, end] backwards, picture and sound; both in whole seconds.
     */
    public static String[] reverseVideo(String src, int start, int end, String dest) {
        return toMP4(new String[]{"-ss", start + "", "-to", end + ""}, src, "reverse," + EVEN, "areverse", dest);
    }

    /**
     * A GIF at 10 frames a second, at most 480 pixels wide.
     */
    public static String[] videoToGIF(String src, int start, int duration, String dest) {
        return new String[]{"-ss", start + "", "-t", duration + "", "-i", src,
                "-vf", "fps=10,scale=min(480\\,iw):-1:flags=lanczos,split[a][b];[a]palettegen[p];[b][p]paletteuse", dest};
    }

    /**
     * start and end are times such as TrimVideoUtils.stringForTimeMP4ToMP3 makes. The output is
     * MP3 whatever dest's name.
     */
    public static String[] MP4ToMP3(String src, String start, String end, String dest) {
        return new String[]{"-ss", start, "-to", end, "-i", src, "-vn", "-c:a", "libmp3lame", "-f", "mp3", dest};
    }

    /**
     * A silent video of the GIF played repeatCount + 1 times.
     */
    public static String[] GIFToVideo(int repeatCount, String gif, String dest) {
        return toMP4(new String[]{"-stream_loop", repeatCount + ""}, gif, EVEN, null, dest);
    }

    public static String[] convertAudioToMP3(String src, String dest) {
        return new String[]{"-i", src, "-vn", "-c:a", "libmp3lame", dest};
    }

    /**
     * Joins the audio of the files end to end.
     */
    public static String[] concatAudio(List<String> paths, String dest) {
        List<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            cmd.add("-i");
            cmd.add(paths.get(i));
            filter.append("[").append(i).append(":a]");
        }
        filter.append("concat=n=").append(paths.size()).append(":v=0:a=1[a]");
        cmd.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[a]", "-c:a", "libmp3lame", dest));
        return cmd.toArray(new String[0]);
    }

    /**
     * Gives the video the audio as its sound, cut where the video ends.
     */
    public static String[] insertMusicToVideoNoAudio(String video, String audio, String dest) {
        return new String[]{"-i", video, "-i", audio, "-map", "0:v:0", "-map", "1:a:0",
                "-c:v", "copy", "-c:a", "aac", "-shortest", dest};
    }

    /**
     * Mixes the video's sound at videoVolume with the music at musicVolume (1 keeps the level),
     * for as long as the video's sound lasts; the music repeats if loopMusic, else plays once.
     */
    public static String[] insertMusic(String video, String music, float videoVolume, float musicVolume, boolean loopMusic, String dest) {
        List<String> cmd = new ArrayList<>(Arrays.asList("-i", video));
        if (loopMusic) {
            cmd.addAll(Arrays.asList("-stream_loop", "-1"));
        }
        cmd.addAll(Arrays.asList("-i", music, "-filter_complex",
                "[0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + musicVolume + "[a1];[a0][a1]amix=inputs=2:duration=first:normalize=0[a]",
                "-map", "0:v:0", "-map", "[a]", "-c:v", "copy", "-c:a", "aac", dest));
        return cmd.toArray(new String[0]);
    }

    /**
     * setpts multiplies the picture's timestamps (0.5 plays twice as fast) and atempo speeds the
     * sound.
     */
    public static String[] changeVideoSpeed(String src, String setpts, String atempo, String dest) {
        return toMP4(new String[]{}, src, "setpts=" + setpts + "*PTS," + EVEN, "atempo=" + atempo, dest);
    }

    /**
     * width and height are the source's size, quality a QualityConstants preset: the picture is
     * scaled, keeping its aspect ratio, to the pixel count of 1920x1080, 1280x720 or 640x640.
     */
    public static String[] compressVideo(String src, int width, int height, String dest, int quality) {
        int pixels = quality == QualityConstants.FULL_HD ? 1920 * 1080 : quality == QualityConstants.HD ? 1280 * 720 : 640 * 640;
        double scale = Math.sqrt((double) pixels / ((long) width * height));
        return toMP4(new String[]{}, src, "scale=trunc(iw*" + scale + "/2)*2:trunc(ih*" + scale + "/2)*2", null, dest);
    }

    public static String[] flipVideo(String src, String dest, boolean horizontal) {
        return toMP4(new String[]{}, src, (horizontal ? "hflip," : "vflip,") + EVEN, null, dest);
    }

    /**
     * degrees is the target turn less the source's stored rotation, as the rotate dialog passes
     * it, a multiple of 90 that may be negative: the picture as shown is turned clockwise by the
     * target.
     */
    public static String[] rotateVideo(String src, int degrees, String dest) {
        String stored = MetadataUtils.getInfo(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int turn = ((degrees + (stored == null ? 0 : Integer.parseInt(stored))) % 360 + 360) % 360;
        String filter = turn == 90 ? "transpose=1," : turn == 180 ? "hflip,vflip," : turn == 270 ? "transpose=2," : "";
        return toMP4(new String[]{}, src, filter + EVEN, null, dest);
    }

    /**
     * effect is one of the EffectConstants filters.
     */
    public static String[] changeEffect(String src, String dest, String effect) {
        return toMP4(new String[]{}, src, effect + "," + EVEN, null, dest);
    }

    /**
     * brightness from -10 (black) to 10 (white).
     */
    public static String[] changeBrightness(String src, String dest, int brightness) {
        return toMP4(new String[]{}, src, "eq=brightness=" + brightness / 10f + "," + EVEN, null, dest);
    }

    /**
     * The width x height area at (x, y), in video pixels.
     */
    public static String[] cropVideo(String src, String dest, int width, int height, int x, int y) {
        return toMP4(new String[]{}, src, "crop=" + (width - width % 2) + ":" + (height - height % 2) + ":" + x + ":" + y, null, dest);
    }

    /**
     * inputs is "-i a -i b " and labels "[0:v][0:a][1:v][1:a]" for count clips of one size, each
     * with sound; they are joined end to end.
     */
    public static String[] mergeVideo(String inputs, String labels, int count, String dest) {
        List<String> cmd = new ArrayList<>();
        for (String path : inputs.substring(3, inputs.length() - 1).split(" -i ")) {
            cmd.add("-i");
            cmd.add(path);
        }
        cmd.addAll(Arrays.asList("-filter_complex", labels + "concat=n=" + count + ":v=1:a=1[v][a]", "-map", "[v]", "-map", "[a]",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", dest));
        return cmd.toArray(new String[0]);
    }

    /**
     * Fits the video inside width x height, given as float strings such as "1920.9375" and
     * rounded to even numbers, fills the rest with black, and sets 30 fps, so that the merge's
     * concat joins segments at one frame rate.
     */
    public static String[] blackBackground(String src, String width, String height, String dest) {
        long w = Math.round(Float.parseFloat(width) / 2) * 2;
        long h = Math.round(Float.parseFloat(height) / 2) * 2;
        return toMP4(new String[]{}, src, "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease:force_divisible_by=2,pad="
                + w + ":" + h + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30", null, dest);
    }

    /**
     * size is "WxH", both even.
     */
    public static String[] convertResolution(String src, String size, String dest) {
        return toMP4(new String[]{}, src, "scale=" + size.replace('x', ':'), null, dest);
    }

    /**
     * The overlay's top left at (x, y) over the background, seconds long, with the background's
     * sound.
     */
    public static String[] picInPicVideo(String background, String overlay, int x, int y, float seconds, String dest) {
        return picInPic(background, overlay, x, y, "", new String[]{"-map", "0:a:0", "-t", seconds + ""}, dest);
    }

    /**
     * With the overlay's sound, until the shorter video ends.
     */
    public static String[] picInPicVideo2(String background, String overlay, int x, int y, String dest) {
        return picInPic(background, overlay, x, y, "", new String[]{"-map", "1:a:0", "-shortest"}, dest);
    }

    /**
     * With both sounds mixed.
     */
    public static String[] picInPicVideo3(String background, String overlay, int x, int y, float seconds, String dest) {
        return picInPic(background, overlay, x, y, ";[0:a][1:a]amix=inputs=2[a]", new String[]{"-map", "[a]", "-t", seconds + ""}, dest);
    }

    /**
     * Without sound.
     */
    public static String[] picInPicVideo4(String background, String overlay, int x, int y, float seconds, String dest) {
        return picInPic(background, overlay, x, y, "", new String[]{"-t", seconds + ""}, dest);
    }

    private static String[] picInPic(String background, String overlay, int x, int y, String audioFilter, String[] audio, String dest) {
        List<String> cmd = new ArrayList<>(Arrays.asList("-i", background, "-i", overlay, "-filter_complex",
                "[0:v][1:v]overlay=" + x + ":" + y + ":shortest=1," + EVEN + "[v]" + audioFilter, "-map", "[v]"));
        cmd.addAll(Arrays.asList(audio));
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", dest));
        return cmd.toArray(new String[0]);
    }

    /**
     * Re-encodes the first video stream of src and its first audio stream, if it has one, with
     * the input options before and through the filters video and audio (null for none).
     */
    private static String[] toMP4(String[] before, String src, String video, String audio, String dest) {
        List<String> cmd = new ArrayList<>(Arrays.asList(before));
        cmd.addAll(Arrays.asList("-i", src, "-map", "0:v:0", "-map", "0:a:0?", "-vf", video));
        if (audio != null) {
            cmd.addAll(Arrays.asList("-af", audio));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", dest));
        return cmd.toArray(new String[0]);
    }
}
