/*
 * Stand-in for the crop-view library's (net.vrgsoft.videcrop) VideoPlayer: plays one video file
 * with ExoPlayer and reports its progress on the main thread while it plays.
 */
package net.vrgsoft.videcrop.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

public class VideoPlayer {
    private static final long UPDATE_INTERVAL_MS = 100;

    private final ExoPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateRunnable = this::updateProgress;
    private OnProgressUpdateListener updateListener;
    private boolean firstTimeUpdate = true;

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long currentPosition, long duration, long bufferedPosition);

        void onFirstTimeUpdate(long currentPosition, long bufferedPosition);
    }

    /** Must be made on the main thread: the player reports to the thread it was made on. */
    public VideoPlayer(Context context) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // Any change (prepared, playing, paused, seeked, ended) is reported at once.
                updateProgress();
            }
        });
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /** Prepares the video at path, paused at its start. */
    public void initMediaSource(Context context, String path) {
        player.setMediaItem(MediaItem.fromUri(Uri.parse(path)));
        player.prepare();
    }

    public void setUpdateListener(OnProgressUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void play(boolean play) {
        player.setPlayWhenReady(play);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        handler.removeCallbacks(updateRunnable);
        player.release();
    }

    /** Reports once the duration is known, then again every UPDATE_INTERVAL_MS while playing. */
    private void updateProgress() {
        handler.removeCallbacks(updateRunnable);
        if (updateListener == null || player.getDuration() == C.TIME_UNSET) {
            return;
        }
        if (firstTimeUpdate) {
            firstTimeUpdate = false;
            updateListener.onFirstTimeUpdate(player.getCurrentPosition(), player.getBufferedPosition());
        }
        updateListener.onProgressUpdate(player.getCurrentPosition(), player.getDuration(), player.getBufferedPosition());
        if (player.isPlaying()) {
            handler.postDelayed(updateRunnable, UPDATE_INTERVAL_MS);
        }
    }
}
