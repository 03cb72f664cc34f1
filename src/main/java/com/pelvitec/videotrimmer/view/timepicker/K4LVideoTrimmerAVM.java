package com.pelvitec.videotrimmer.view.timepicker;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

/**
 * The time picker of insert audio: picks the video (types 1, 3) or the music (type 2), whose kind
 * is told after the source; and pauses with its screen.
 */
public class K4LVideoTrimmerAVM extends K4LVideoTrimmer {
    public K4LVideoTrimmerAVM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri videoURI) {
        setVideoURI(isVideo, videoURI);
    }

    public void setIsVideo(boolean isVideo) {
        setVideoOrSong(isVideo);
    }

    public void onPause() {
        pause();
    }
}
