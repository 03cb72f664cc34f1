package com.pelvitec.videotrimmer.host;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;

/**
 * VideoView on real files: like the real view it plays through its own MediaPlayer (here the
 * host's), prepares asynchronously, then reports onPrepared with that player, plays with real
 * timing and reports onCompletion at the end. A start before the media is ready waits for it.
 */
@Implements(VideoView.class)
public class HostVideoView extends ShadowVideoView {
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;

    @Implementation
    protected void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    @Implementation
    protected void setVideoURI(Uri uri) {
        release();
        super.setVideoURI(uri);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getOnPreparedListener() != null) getOnPreparedListener().onPrepared(mp);
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            super.pause();
            if (getOnCompletionListener() != null) getOnCompletionListener().onCompletion(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> getOnErrorListener() != null && getOnErrorListener().onError(mp, what, extra));
        try {
            player.setDataSource(realView.getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            realView.post(() -> {
                if (getOnErrorListener() != null) getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            });
        }
    }

    /**
     * The host's player needs no surface; this also keeps the attach away from HostSurfaceView,
     * which is not this shadow's parent.
     */
    @Implementation
    protected void onAttachedToWindow() {
    }

    @Implementation
    protected void start() {
        super.start();
        startWhenPrepared = !prepared;
        if (prepared) player.start();
    }

    @Implementation
    protected void pause() {
        super.pause();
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
        super.stopPlayback();
        release();
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        startWhenPrepared = false;
    }
}
