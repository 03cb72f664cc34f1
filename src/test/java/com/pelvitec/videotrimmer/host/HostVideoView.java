package com.pelvitec.videotrimmer.host;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * VideoView on real files: like the real view it plays through its own MediaPlayer (here the
 * host's), prepares asynchronously, then reports onPrepared with that player, plays with real
 * timing and reports onCompletion at the end. A start before the media is ready waits for it.
 * Being a SurfaceView, its shadow extends the host's.
 */
@Implements(VideoView.class)
public class HostVideoView extends HostSurfaceView {
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private boolean prepared;
    private boolean startWhenPrepared;

    @Implementation
    protected void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Implementation
    protected void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Implementation
    protected void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Implementation
    protected void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    @Implementation
    protected void setVideoURI(Uri uri) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        try {
            player.setDataSource(realView.getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            realView.post(() -> {
                if (onErrorListener != null) onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            });
        }
    }

    @Implementation
    protected void start() {
        startWhenPrepared = !prepared;
        if (prepared) player.start();
    }

    @Implementation
    protected void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    @Implementation
    protected void seekTo(int msec) {
        if (prepared) player.seekTo(msec);
    }

    @Implementation
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Implementation
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Implementation
    protected void stopPlayback() {
        release();
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        startWhenPrepared = false;
    }
}
