/*
 * Stand-in for the com.desasdk library's ThumbnailHelper: loads a square thumbnail of a video frame
 * or an audio file's cover art into an ImageView, off the UI thread, and keeps it in memory under
 * the caller's key.
 */
package com.desasdk.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.desasdk.util.BitmapThumbnailUtils;
import com.pelvitec.videotrimmer.R;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailHelper {
    private static final LruCache<String, Bitmap> cache = new LruCache<>(100);
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void loadThumbnailVideo(Context context, int size, String key, String path, ImageView imageView) {
        load(size, key, imageView, () -> BitmapThumbnailUtils.createVideoThumbnail(context, path));
    }

    /**
     * Shows the cover art embedded in the audio file; a file without one leaves the ImageView as
     * it is.
     */
    public static void loadThumbnailAudio(Context context, int size, String key, String path, ImageView imageView) {
        load(size, key, imageView, () -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                byte[] picture = retriever.getEmbeddedPicture();
                return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
            } finally {
                try {
                    retriever.release();
                } catch (IOException ignored) {
                }
            }
        });
    }

    private interface Source {
        Bitmap get();
    }

    /**
     * The ImageView is tagged with the key, so a recycled row only gets the thumbnail it asked for
     * last. A file that can't be read leaves the ImageView as it is.
     */
    private static void load(int size, String key, ImageView imageView, Source source) {
        String cacheKey = key + "_" + size;
        imageView.setTag(R.id.desasdk_thumbnail_key, cacheKey);
        Bitmap cached = cache.get(cacheKey);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = source.get();
            } catch (RuntimeException e) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, size, size);
            cache.put(cacheKey, thumbnail);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (cacheKey.equals(imageView.getTag(R.id.desasdk_thumbnail_key))) {
                    imageView.setImageBitmap(thumbnail);
                }
            });
        });
    }
}
