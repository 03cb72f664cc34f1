/*
 * Shows a row of square thumbnails cut from the video set with setVideo. Each new Uri and each
 * size change start a background thread that snapshots the Uri and the height, then decodes one
 * frame per square slot. The thread posts the finished list back to the UI thread, which keeps it
 * only if the Uri and height still match. onDraw then lays the frames from left to right.
 */
package com.pelvitec.videotrimmer.view.timepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Strip of square frames (centre-cropped) taken evenly across the video, as many as fit the view's
 * width. The frames are read on a background thread; a null Uri (audio) shows none.
 */
public class TimeLineView extends View {
    /**
     * Read by the loader thread after each frame and by the posted result, to detect that a newer
     * source has replaced this one.
     */
    private Uri videoUri;
    private List<Bitmap> frames = new ArrayList<>();
    private final Rect rect = new Rect();

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
        // Equal Uris, including two nulls, return early so the strip is not reloaded.
        if (Objects.equals(uri, videoUri)) {
            return;
        }
        videoUri = uri;
        frames = new ArrayList<>();
        invalidate();
        loadFrames();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadFrames();
    }

    private void loadFrames() {
        final Uri uri = videoUri;
        final int size = getHeight();
        // Ceiling division so the last slot is covered: a width of 1000 and a height of 120 give
        // (1000 + 119) / 120 = 9 frames, the ninth partly off the view.
        final int count = size == 0 ? 0 : (getWidth() + size - 1) / size;
        if (uri == null || count == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> list = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(getContext(), uri);
                    // The duration metadata is in ms and getFrameAtTime takes µs. A missing value
                    // makes parseLong throw, which leaves the strip empty.
                    long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                    for (int i = 0; i < count && uri.equals(videoUri); i++) {
                        // Multiplying before dividing keeps precision: 4,000,000 µs over 9 frames
                        // puts frame 1 at 444,444 µs.
                        Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) {
                            break;
                        }
                        list.add(ThumbnailUtils.extractThumbnail(frame, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                    }
                } catch (RuntimeException e) {
                    // Not a video this retriever can read: the strip stays empty.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer setVideo or resize has started its own load, so this result is
                        // dropped.
                        if (uri.equals(videoUri) && size == getHeight()) {
                            frames = list;
                            invalidate();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < frames.size(); i++) {
            rect.set(i * getHeight(), 0, (i + 1) * getHeight(), getHeight());
            canvas.drawBitmap(frames.get(i), null, rect, null);
        }
    }
}
