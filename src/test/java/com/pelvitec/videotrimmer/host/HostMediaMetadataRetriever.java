/*
 * Serves MediaMetadataRetriever answers from the real file on the host instead of from
 * Robolectric's stored tables. setDataSource records the path that HostMedia derives from the
 * source, and it rejects a source that HostMedia.probe cannot read. extractMetadata probes that
 * path again on each call and maps the duration, size, rotation and stream-presence keys onto the
 * result. Any other key, or a probe that gives null, goes to Robolectric's own lookup. The frame
 * methods pass the path and time to HostMedia.frame, so setDataSource must run before any of them.
 */
package com.pelvitec.videotrimmer.host;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * MediaMetadataRetriever on real files: duration, video size, rotation, audio and video presence,
 * and decoded frames.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    /**
     * Null until setDataSource succeeds; every extract and frame call reads it.
     */
    private String path;

    @Override
    public void setDataSource(DataSource dataSource) {
        // Robolectric's own setDataSource still runs first, so keys this shadow does not map are
        // answered from its stored metadata.
        super.setDataSource(dataSource);
        path = HostMedia.path(dataSource);
        // An unreadable file fails here, at setDataSource, rather than later with null metadata
        // from extractMetadata.
        if (HostMedia.probe(path) == null) throw new IllegalArgumentException("No media file at " + path);
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        HostMedia.Info info = HostMedia.probe(path);
        if (info == null) return super.extractMetadata(keyCode);
        // "yes" marks a video stream, and null marks its absence; with no video, width, height and
        // rotation also read null, so an audio-only file gives null for all four video keys.
        String video = info.hasVideo ? "yes" : null;
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                // The duration is whatever number the probe holds, turned to text.
                return String.valueOf(info.duration);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return video == null ? null : String.valueOf(info.width);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return video == null ? null : String.valueOf(info.height);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return video == null ? null : String.valueOf(info.rotation);
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return video;
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                return info.hasAudio ? "yes" : null;
            default:
                return super.extractMetadata(keyCode);
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        // The option and the bitmap params are ignored, and 0, 0 asks for no target size; only
        // getScaledFrameAtTime passes one.
        return HostMedia.frame(path, timeUs, 0, 0);
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return HostMedia.frame(path, timeUs, 0, 0);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return HostMedia.frame(path, -1, 0, 0);
    }

    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        // The requested width and height go to HostMedia.frame, which does the scaling.
        return HostMedia.frame(path, timeUs, dstWidth, dstHeight);
    }
}
