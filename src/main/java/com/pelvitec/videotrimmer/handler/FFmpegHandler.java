package com.pelvitec.videotrimmer.handler;

import android.os.Handler;

import com.pelvitec.videotrimmer.callback.OnHandleListener;

import ffmpegengine.FFmpegEngine;

/**
 * Runs FFmpegUtils commands off the UI thread, one after another, and posts to the caller's
 * Handler: 1002 with the whole percent in arg1 while a command runs, and 1112 when it has ended,
 * failed or not. Callers judge the result by the output file.
 */
public class FFmpegHandler {
    public static final int MSG_FFMPEG_PROGRESS = 1002;
    public static final int MSG_FFMPEG_SUCCESS = 1112;
    private final Handler handler;
    private final FFmpegEngine engine = new FFmpegEngine();

    public FFmpegHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * A null command also ends in 1112, in its turn after the commands queued before it.
     */
    public void executeFFmpegCmd(String[] cmd) {
        engine.execute(cmd, new OnHandleListener() {
            @Override
            public void onBegin() {
                // Callers show 0% themselves before they start a command.
            }

            @Override
            public void onProgress(int progress, int progressTime) {
                handler.obtainMessage(MSG_FFMPEG_PROGRESS, progress, progressTime).sendToTarget();
            }

            @Override
            public void onEnd(int resultCode, String resultPath) {
                handler.sendEmptyMessage(MSG_FFMPEG_SUCCESS);
            }
        });
    }
}
