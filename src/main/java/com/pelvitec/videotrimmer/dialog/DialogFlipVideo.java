/*
 * Shows a full-screen dialog that previews a video and mirrors it horizontally or vertically with
 * FFmpeg, then copies the current result to a file the user picks. onCreateDialog builds the view,
 * then calls initUI, initTheme, initData and initListener; the surface callback creates the
 * MediaPlayer and hands it to initVideo. Each flip reads FilePathVariables.tempOfVideo as input
 * and writes a new cache file. On success the handler reloads the player from that output, which
 * becomes the new tempOfVideo, so flips build on each other. The save button copies whatever
 * tempOfVideo names at that moment.
 */
package com.pelvitec.videotrimmer.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogFlipVideoBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;

/**
 * Only the source path and callback come from the constructor; the binding, player, popup and
 * FFmpeg handler are created in onCreateDialog or later, so none of them exists before the dialog
 * is built.
 */
public class DialogFlipVideo extends DialogFragment implements View.OnClickListener {

    private DialogFlipVideoBinding binding;
    private Activity activity;
    private Dialog dialog;

    private final String videoPath;
    private final OnAnyActionListener onAnyActionListener;
    /**
     * Created by the first initVideo that gets past opening the file; it drives a 100 ms loop that
     * copies the playback position onto the seek bar and the current-time chronometer.
     */
    private Handler handler;
    private MediaPlayer videoPlayer;

    /**
     * One non-cancelable progress popup shared by both flips and the save; it is shown before work
     * starts, then either dismissed or switched to an error text with setDone.
     */
    private FFmpegHandler fFmpegHandler;
    private PopupViewFull popupViewFull;

    /**
     * Records which flip was started last, so the success message knows which output path to
     * check.
     */
    private int ffmpegType;
    /**
     * Each flip run gets a fresh cache name from CacheDirUtils.getPathVideoMultiName, stored here
     * until the FFmpeg result arrives.
     */
    private String videoPathFlipHorizontal;
    private String videoPathFlipVertical;

    public DialogFlipVideo(String videoPath, OnAnyActionListener onAnyActionListener) {
        this.videoPath = videoPath;
        this.onAnyActionListener = onAnyActionListener;
    }

    private void initData() {
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                // The player is created only for the first surface; a later surfaceCreated just
                // rebinds the display to the existing player, keeping the loaded video and its
                // position.
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(surfaceHolder, videoPath);
                } else {
                    videoPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            }
        });

        // The no-argument Handler binds to the looper of the thread running initData, the main
        // thread from onCreateDialog, so the popup updates below run there.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    switch (ffmpegType) {
                        case FfmpegConstants.FLIP_VIDEO_HORIZONTAL:
                            // Success is also checked against the file: it must exist and be
                            // non-empty. Otherwise the popup shows a general error and the preview
                            // keeps the previous video.
                            if (new File(videoPathFlipHorizontal).exists() && new File(videoPathFlipHorizontal).length() > 0) {
                                popupViewFull.dismiss();
                                // A null holder skips setDisplay; initVideo makes this output the
                                // new tempOfVideo, so the next flip or save works on the flipped
                                // file.
                                initVideo(null, videoPathFlipHorizontal);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        case FfmpegConstants.FLIP_VIDEO_VERTICAL:
                            if (new File(videoPathFlipVertical).exists() && new File(videoPathFlipVertical).length() > 0) {
                                popupViewFull.dismiss();
                                initVideo(null, videoPathFlipVertical);
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // msg.arg1 is used as a percentage, e.g. 42 becomes "42%" in the message and
                    // position 42 on the progress bar.
                    int progress = msg.arg1;
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                    popupViewFull.updateProgressBar(progress);
                }
            }
        });
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.layout1.setOnClickListener(this);
        binding.layout2.setOnClickListener(this);

        // One detector for all touch events so taps can be tracked across them
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        // Every touch on the video area goes to the detector, and its return value decides whether
        // the event is consumed.
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar max is the duration in ms, so its progress is a position in ms; on
                // API 26+ SEEK_CLOSEST seeks to that exact position, older versions use the plain
                // seekTo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);

        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);

        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);

        ThemeHelper.setImageViewColor(activity, binding.iv1);
        ThemeHelper.setImageViewColor(activity, binding.iv2);

        ThemeHelper.setTextViewBlack(activity, binding.tv1);
        ThemeHelper.setTextViewBlack(activity, binding.tv2);
    }

    private void initUI() {
        // Header back arrow closes the dialog; the done button pauses playback and offers to save
        // the current video.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                pausePlayer();

                // The save dialog opens only when DialogUtils.enableShowDialogFragment allows it
                // for this tag.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                        @Override
                        public void onRemoveAds() {

                        }

                        @Override
                        public void onSaveFile(File fileOutput) {
                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));

                            // The copy runs on a worker thread, and its result is posted back with
                            // runOnUiThread because the popup and the media browser must be
                            // touched on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies from tempOfVideo, which is the last flipped output,
                                    // or the original path if no flip has been run.
                                    boolean isSuccess = FileHelper.copyFile(new File(FilePathVariables.tempOfVideo), fileOutput);

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isSuccess) {
                                                popupViewFull.dismiss();

                                                // On success the new file is passed to
                                                // FileHelper.scanAddedFile and then opened in a
                                                // media browser.
                                                FileHelper.scanAddedFile(activity, fileOutput);

                                                new DialogMediaBrowser(fileOutput).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                            } else {
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File fileOutput) {

                        }
                    }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }

                // Runs on every tap of done, whether or not the save dialog was shown, and before
                // any file is copied.
                onAnyActionListener.onSuccessful();
            }
        }, getString(R.string.flip));
    }

    /**
     * Makes videoPath the current video: resets the player, prepares it synchronously, leaves it
     * paused, then updates total time, seek range, the position loop and the surface size.
     */
    private void initVideo(@Nullable SurfaceHolder surfaceHolder, String videoPath) {
        // Set first, because the flips and the save read tempOfVideo as the current video.
        FilePathVariables.tempOfVideo = videoPath;

        // reset returns the player to its idle state so setDataSource can take a new file when a
        // flipped output replaces the previous video.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
        }

        try {
            videoPlayer.setDataSource(FilePathVariables.tempOfVideo);

            if (surfaceHolder != null) {
                videoPlayer.setDisplay(surfaceHolder);
            }

            // prepare blocks until the file is ready; start followed by pause leaves the player
            // paused at the beginning until the play button is pressed.
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();

            // At the end of playback only the icon changes back to play.
            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A video the player cannot open leaves nothing to preview, so the screen closes.
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            dismiss();
            return;
        }

        // A Chronometer that is not running shows elapsedRealtime minus base, so base = now −
        // duration displays the duration, e.g. 65000 ms shows 01:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());

        binding.seekBar.setMax(videoPlayer.getDuration());

        // The null check starts the position loop once; later loads for flipped outputs reuse it.
        // The loop stops at its next tick once onDestroy sets videoPlayer to null.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayer != null) {
                        binding.seekBar.setProgress(videoPlayer.getCurrentPosition());

                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());

                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }

        // Each load resizes the surface, since a new file may have different dimensions.
        setViewFitScreen();
    }

    /**
     * The icon is set to play even if the player was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * Waits for the next layout pass so layoutMax has its real size, removes itself to run once,
     * and fits the surface to the video's width and height inside that area.
     */
    private void setViewFitScreen() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()),
                        new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()), binding.surfaceView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Play toggles playback; layout_1 starts a horizontal flip and layout_2 a vertical one.
        if (v.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();

                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (v.getId() == R.id.layout_1) {
            AnimationHelper.setAnimationClick(v);

            pausePlayer();

            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);

            // Type and output path are set before the command runs, so the success message is
            // matched to this flip. The input is tempOfVideo, so a second horizontal flip works on
            // the already flipped file.
            ffmpegType = FfmpegConstants.FLIP_VIDEO_HORIZONTAL;
            videoPathFlipHorizontal = CacheDirUtils.getPathVideoMultiName(activity);

            String videoPathInput = FilePathVariables.tempOfVideo;
            String videoPathOutput = videoPathFlipHorizontal;
            // The last argument picks the axis: true here for horizontal, false below for
            // vertical.
            String[] command = FFmpegUtils.flipVideo(videoPathInput, videoPathOutput, true);
            fFmpegHandler.executeFFmpegCmd(command);
        } else if (v.getId() == R.id.layout_2) {
            AnimationHelper.setAnimationClick(v);

            pausePlayer();

            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);

            ffmpegType = FfmpegConstants.FLIP_VIDEO_VERTICAL;
            videoPathFlipVertical = CacheDirUtils.getPathVideoMultiName(activity);

            String videoPathInput = FilePathVariables.tempOfVideo;
            String videoPathOutput = videoPathFlipVertical;
            String[] command = FFmpegUtils.flipVideo(videoPathInput, videoPathOutput, false);
            fFmpegHandler.executeFFmpegCmd(command);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();

        dialog = DialogUtils.getNewDialog(activity);
        // Keeps the screen on while the dialog is up; onDestroy clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogFlipVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on ACTION_UP and that event is consumed, so the dialog does not
                // close by itself; it closes only through OK in a separate confirm popup, which
                // shadows the shared progress popup field.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupViewFull.dismiss();

                            DialogFlipVideo.this.dismiss();
                        }
                    });

                    return true;
                }

                return false;
            }
        });
        dialog.show();

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity), getString(R.string.ads_id_banner_flip_video), false, null, false);

        // The field popupViewFull created in initData is used only inside click callbacks, so
        // creating it after initUI is fine.
        initUI();
        initTheme();
        initData();
        initListener();

        return dialog;
    }

    @Override
    public void onDestroy() {
        // The player is stopped, reset, released and nulled.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses playback and resets the icon when the dialog leaves the foreground.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            pausePlayer();
        }

        super.onPause();
    }

    /**
     * Maps gestures on the video area: double tap seeks, a confirmed single tap toggles play.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Only when double tap is enabled in GestureController. The left half of the screen
            // width rewinds and the right half skips forward by the configured seconds × 1000 ms;
            // a tap exactly at the middle does nothing. Example with 10 s: at 4000 ms a left tap
            // gives −6000, clamped to 0; at 55000 ms of a 60000 ms video a right tap gives 65000,
            // clamped to 60000.
            if (GestureController.isDoubleTap(activity)) {
                int width = ScreenUtils.getScreenWidth(activity);
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;
                int half = width / 2;

                if ((int) e.getX() < half) {
                    int time = videoPlayer.getCurrentPosition() - skipPeriod;
                    if (time < 0) time = 0;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(time);
                    }
                } else {
                    if ((int) e.getX() > half) {
                        int time = videoPlayer.getCurrentPosition() + skipPeriod;
                        if (time > videoPlayer.getDuration()) time = videoPlayer.getDuration();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            videoPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            videoPlayer.seekTo(time);
                        }
                    }
                }
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only when the tap is not part of a double tap; it reuses
            // the play button's click path when single tap is enabled.
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
