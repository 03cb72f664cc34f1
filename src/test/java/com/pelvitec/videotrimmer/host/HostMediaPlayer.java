package com.pelvitec.videotrimmer.host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * MediaPlayer on real files: the duration and video size come from the file when its source is
 * set (so files written while a job runs answer too). Robolectric's player states and scheduler
 * do the rest: prepare posts onPrepared, and playing to the real duration posts onCompletion.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void setDataSource(DataSource dataSource) throws IOException {
        if (HostMedia.probe(HostMedia.path(dataSource)) == null) {
            throw new FileNotFoundException("No media file at " + HostMedia.path(dataSource));
        }
        setMediaInfoProvider(source -> new MediaInfo(HostMedia.probe(HostMedia.path(source)).duration, 0));
        super.setDataSource(dataSource);
    }

    @Implementation
    protected int getVideoWidth() {
        HostMedia.Info info = info();
        return info == null ? 0 : info.rotation % 180 == 0 ? info.width : info.height;
    }

    @Implementation
    protected int getVideoHeight() {
        HostMedia.Info info = info();
        return info == null ? 0 : info.rotation % 180 == 0 ? info.height : info.width;
    }

    /** The source's info once prepared; a player reports its video size (as shown) from then. */
    private HostMedia.Info info() {
        return isPrepared() ? HostMedia.probe(HostMedia.path(getDataSource())) : null;
    }
}
