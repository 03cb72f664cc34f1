package com.pelvitec.videotrimmer.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's knowledge of real media files, read with ffprobe and ffmpeg: what the media shadows
 * answer. Results are cached per path, modification time and size, so a file that a job rewrites
 * is read again.
 */
final class HostMedia {
    /** What ffprobe tells of a file; width and height are the stored (unrotated) size. */
    static final class Info {
        int duration;
        int width;
        int height;
        int rotation;
        boolean hasVideo;
        boolean hasAudio;
    }

    private static final Map<String, Info> CACHE = new ConcurrentHashMap<>();

    private HostMedia() {
    }

    /** The file path a shadow's data source names (a plain path or a file: Uri), else null. */
    static String path(DataSource dataSource) {
        String source = dataSource == null ? null : ReflectionHelpers.getField(dataSource, "dataSource");
        if (source == null) return null;
        Uri uri = Uri.parse(source);
        return "file".equals(uri.getScheme()) ? uri.getPath() : source;
    }

    /** The file's media info, or null when it is missing or not media. */
    static Info probe(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) return null;
        String key = path + "|" + file.lastModified() + "|" + file.length();
        Info info = CACHE.get(key);
        if (info == null) {
            try {
                info = read(path);
            } catch (Exception e) {
                return null;
            }
            CACHE.put(key, info);
        }
        return info;
    }

    private static Info read(String path) throws IOException, InterruptedException {
        Map<String, String> values = new HashMap<>();
        for (String line : run("ffprobe", "-v", "error", "-show_entries",
                "format=duration:stream=codec_type,width,height:stream_disposition=attached_pic:stream_side_data=rotation",
                "-of", "flat", path).split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) values.put(line.substring(0, eq), line.substring(eq + 1).replace("\"", ""));
        }
        Info info = new Info();
        info.duration = (int) Math.round(Double.parseDouble(values.get("format.duration")) * 1000);
        for (int i = 0; values.containsKey("streams.stream." + i + ".codec_type"); i++) {
            String stream = "streams.stream." + i + ".";
            String type = values.get(stream + "codec_type");
            if (type.equals("audio")) {
                info.hasAudio = true;
            } else if (type.equals("video") && !info.hasVideo && !"1".equals(values.get(stream + "disposition.attached_pic"))) {
                info.hasVideo = true;
                info.width = Integer.parseInt(values.get(stream + "width"));
                info.height = Integer.parseInt(values.get(stream + "height"));
                // ffprobe gives the display matrix's anticlockwise angle; Android the clockwise one.
                String rotation = values.get(stream + "side_data_list.side_data.0.rotation");
                if (rotation != null) info.rotation = (360 - Integer.parseInt(rotation) % 360) % 360;
            }
        }
        return info;
    }

    /**
     * The frame at timeUs (before 0: the first), decoded by ffmpeg to a PNG and read back with
     * BitmapFactory; scaled to fit width x height when both are positive. Null without video.
     */
    static Bitmap frame(String path, long timeUs, int width, int height) {
        Info info = probe(path);
        if (info == null || !info.hasVideo) return null;
        // A time at or past the end gives the last frames, as a player's retriever does.
        long ms = Math.max(0, Math.min(timeUs / 1000, info.duration - 100));
        File png = null;
        try {
            png = File.createTempFile("frame", ".png");
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(ms / 1000.0), "-i", path, "-frames:v", "1"));
            if (width > 0 && height > 0) {
                cmd.addAll(Arrays.asList("-vf", "scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease"));
            }
            cmd.add(png.getPath());
            run(cmd.toArray(new String[0]));
            return png.length() > 0 ? BitmapFactory.decodeFile(png.getPath()) : null;
        } catch (IOException | InterruptedException e) {
            return null;
        } finally {
            if (png != null) png.delete();
        }
    }

    private static String run(String... cmd) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IOException(cmd[0] + " failed on " + cmd[cmd.length - 1]);
        return out;
    }
}
