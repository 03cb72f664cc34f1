/*
 * Previews a video on a SurfaceView with a MediaPlayer and lets the user pick a brightness from
 * -10 to 10, which FFmpeg applies to a copy of the original in the cache directory before the
 * preview switches to that copy. onCreateDialog inflates the layout, then builds UI, theme, data
 * and listeners in that order. The player itself is created only when the surface first appears.
 * FilePathVariables.tempOfVideo is written by initVideo and read by the done button, so saving
 * copies whichever file the preview is currently playing. A background thread does the copy, and
 * FFmpeg reports its result through a Handler, so results come back to the UI thread.
 */
package com.pelvitec.videotrimmer.dialog;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.ads.callback.OnLoadAdListener;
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
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogBrightnessBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;

public class DialogBrightness extends DialogFragment implements View.OnClickListener {

    // init
    private final OnAnyActionListener onAnyActionListener;
    /**
     * Every FFmpeg run starts from this path, so brightness changes replace each other instead of
     * stacking.
     */
    private final String videoPathOriginal;
    private Activity activity;
    private DialogBrightnessBinding binding;
    /**
     * Runs FFmpeg commands and reports progress and success through the Handler built in initData.
     */
    private FFmpegHandler fFmpegHandler;
    private Dialog dialog;
    /**
     * Non-cancelable popup that blocks the screen while FFmpeg runs or the saved file is copied.
     */
    private PopupViewFull popupViewFull;
    /**
     * Created once by the first initVideo call and then drives the 100 ms position poll.
     */
    private Handler handler;
    /**
     * Created lazily in surfaceCreated and released and set to null in onDestroy, which also ends
     * the polling loop.
     */
    private MediaPlayer videoPlayer;

    // variable
    private final int minProgress = 0;
    /**
     * With the fixed offset of 10 used below, progress 0..20 maps to brightness -10..10.
     */
    private final int maxProgress = 20;
    /**
     * Signed brightness; 0 means the original file is shown and no FFmpeg job runs.
     */
    private int brightness = 0;
    /**
     * Tags the running job; the success branch acts only when it equals 30, the value
     * onSeekBarChanged sets.
     */
    private int ffmpegType;
    /**
     * Output of the latest FFmpeg run; a new cache path is taken for every run.
     */
    private String videoPathEdit;

    public DialogBrightness(String videoPathOriginal, OnAnyActionListener onAnyActionListener) {
        this.videoPathOriginal = videoPathOriginal;
        this.onAnyActionListener = onAnyActionListener;
    }

    /**
     * Sets up the progress popup, the surface callback that creates the player, and the FFmpeg
     * result handler.
     */
    private void initData() {
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        // mediaPlayer
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // On the first surface the player is built and the original is loaded with an ad.
                // If the surface is recreated later, the existing player is only re-attached to
                // it.
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(surfaceHolder, videoPathOriginal, true);
                } else {
                    videoPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });

        // ffmpeg
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    if (ffmpegType == 30) {
                        // The edited file is played only if FFmpeg produced a non-empty file;
                        // otherwise the popup stays open with a general error.
                        if (new File(videoPathEdit).exists() && new File(videoPathEdit).length() > 0) {
                            popupViewFull.dismiss();
                            // Passing null keeps the display the player already has.
                            initVideo(null, videoPathEdit, false);
                        } else {
                            popupViewFull.setDone(getString(R.string.error_general));
                        }
                    }
                }
                else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // arg1 carries the percentage, shown in both the message and the bar.
                    int progress = msg.arg1;
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                    popupViewFull.updateProgressBar(progress);
                }
            }
        });

    }

    /**
     * Wires the play button, tap gestures over the video area and both seek bars.
     */
    private void initListener() {
        // play
        binding.ivPlay.setOnClickListener(this);

        // gesture
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        // Every touch on the video area goes to the detector, whose result decides whether the
        // event is consumed.
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        // seekBar video
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The video is seeked only when the thumb is released; on API 26+ SEEK_CLOSEST asks
            // for the exact position rather than a nearby sync frame.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // seekBar
        binding.seekBarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i >= 0) {
                    // The label shows the signed value, e.g. progress 13 shows 3 and progress 0
                    // shows -10.
                    binding.tvBrightnessValue.setText(String.valueOf(i - 10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < 0) {
                    seekBar.setProgress(0);
                }
                // FFmpeg runs once per release, not on every step while dragging.
                onSeekBarChanged(seekBar.getProgress() - 10);
            }
        });

    }

    /**
     * Applies theme colours to the background, footer, media controls and brightness controls.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);

        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        ThemeHelper.setSeekBar(activity, binding.seekBarBrightness);
        ThemeHelper.setTextViewBlack(activity, binding.tvBrightnessValue);
    }

    /**
     * Sets the header buttons and puts the brightness bar at the current value.
     */
    private void initUI() {
        // header
        HeaderViewHelper.setup(activity, binding.header,
                R.drawable.ic_arrow_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        // The back arrow closes at once, without the confirmation the hardware
                        // back key shows.
                        dismiss();
                    }
                },
                R.drawable.ic_circle_done_fill,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);

                        // Playback is paused before the save dialog appears.
                        pausePlayer();
                        // The save dialog is shown only when DialogUtils.enableShowDialogFragment
                        // allows this tag.
                        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                            new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                                @Override
                                public void onWhatAnAdAndSaveFile(File fileSaved) {

                                }

                                @Override
                                public void onSaveFile(File fileSaved) {

                                    popupViewFull.show();
                                    popupViewFull.updateMessage(getString(R.string.processing));

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Copies tempOfVideo, which is the original when
                                            // brightness is 0 and the FFmpeg output otherwise. The
                                            // result is handed back to the UI thread because the
                                            // popup and dialogs are views.
                                            boolean result = FileHelper.copyFile(new File(FilePathVariables.tempOfVideo), fileSaved);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result) {
                                                        popupViewFull.dismiss();

                                                        // On success the new file is scanned and opened in a
                                                        // media browser; on failure the popup shows a
                                                        // storage error.
                                                        FileHelper.scanAddedFile(activity, fileSaved);
                                                        new DialogMediaBrowser(fileSaved).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                                    } else {
                                                        popupViewFull.setDone(getString(R.string.error_storage));
                                                    }
                                                }
                                            });
                                        }
                                    }).start();

                                }

                                @Override
                                public void onRemoveAds() {

                                }
                            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                        }

                        // Fires as soon as the done button is handled, whether or not the user
                        // saves or the copy succeeds.
                        onAnyActionListener.onSuccessful();
                    }
                }, getString(R.string.brightness));


        // setMin exists only from API 26; below that the default minimum is already 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.seekBarBrightness.setMin(minProgress);
        }
        binding.seekBarBrightness.setMax(maxProgress);
        // Offset of 10 puts brightness 0 at the middle of the 0..20 bar.
        binding.seekBarBrightness.setProgress(10 + brightness);
        binding.tvBrightnessValue.setText(String.valueOf(brightness));
    }

    /**
     * Loads a file into the existing player, sets up the time display and polling, fits the view,
     * and loads an ad on request.
     */
    private void initVideo(SurfaceHolder surfaceHolder, String videoPath, boolean showAd) {
        // Set before loading, so the save action copies this path even if loading fails.
        FilePathVariables.tempOfVideo = videoPath;

        if (videoPlayer != null) {
            // stop and reset return the player to the idle state, the only state in which
            // MediaPlayer accepts setDataSource.
            videoPlayer.stop();
            videoPlayer.reset();
        }
        try {
            videoPlayer.setDataSource(FilePathVariables.tempOfVideo);
            if (surfaceHolder != null) {
                videoPlayer.setDisplay(surfaceHolder);
            }
            // prepare blocks until the file is ready. The start then pause leaves the player
            // paused at the beginning, ready for the play button.
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();
            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When playback ends, the button shows play again.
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

        // mediaController
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        // The bar works in milliseconds, so the player position can be set on it directly.
        binding.seekBar.setMax(videoPlayer.getDuration());
        // The polling runnable is posted only once, so reloading the video does not start a second
        // loop. It reposts itself every 100 ms until videoPlayer is null.
        if (handler == null) {
            final int delay = 100;
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayer != null) {
                        binding.seekBar.setProgress(videoPlayer.getCurrentPosition());
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());
                        handler.postDelayed(this, delay);
                    }
                }
            }, delay);
        }

        // set view fit screen
        setViewFitScreen();

        // ads
        if (showAd) {
            // The ad loads only on the first load. When it is removed, the video is fitted again
            // because the free space changed.
            AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_brightness), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdRemoved() {
                    // set view fit screen
                    setViewFitScreen();
                }
            });
        }
    }

    /**
     * Applies a signed brightness. 0 reloads the original directly; any other value starts an
     * FFmpeg job whose result arrives in the handler from initData.
     */
    private void onSeekBarChanged(int progress) {
        pausePlayer();

        this.brightness = progress;

        if (brightness == 0) {
            initVideo(null, videoPathOriginal, false);
        } else {
            // ffmpeg
            popupViewFull.show();
            // The popup is reset to 0% before the job starts reporting.
            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), 0 + "%"));
            popupViewFull.updateProgressBar(0);

            this.ffmpegType = 30;

            videoPathEdit = CacheDirUtils.getPathVideoMultiName(activity);
            String[] cmd = FFmpegUtils.changeBrightness(videoPathOriginal, videoPathEdit, brightness);
            // Returns at once; the preview is swapped only when MSG_FFMPEG_SUCCESS arrives.
            fFmpegHandler.executeFFmpegCmd(cmd);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            // Toggles playback and keeps the button icon matching the player state.
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }

        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The binding is inflated before the init methods run, since all of them use it.
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);

        // Keeps the screen on while editing; onDestroy clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogBrightnessBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed. That stops the dialog's own back handling
                // from closing it and shows a confirmation instead.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A separate popup from the processing one, so the leave prompt does not
                    // disturb the progress state.
                    PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(getString(R.string.confirm_leave_this_screen),
                            getString(R.string.cancel),
                            getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupViewFull.dismiss();

                                    // Only the OK button closes the screen; cancel just hides the
                                    // prompt.
                                    DialogBrightness.this.dismiss();
                                }
                            }
                    );
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        initUI();

        initTheme();

        initData();

        initListener();

        return dialog;
    }

    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Releasing and nulling the player also stops the position poll, which checks for null.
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
        // Playback is paused when the screen goes to the background.
        if (videoPlayer != null &&
                videoPlayer.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    /**
     * The icon is set to play even when the player was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * Waits for the next layout pass so the container has real sizes, then scales the surface to
     * the video's aspect ratio. The listener removes itself, so it runs once per call.
     */
    private void setViewFitScreen() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setViewFitParent(
                        new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()),
                        new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()),
                        binding.surfaceView);
            }
        });
    }

    /**
     * Double tap seeks backward or forward by a set number of seconds, and single tap toggles
     * play, each only when enabled in GestureController.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The period is read in seconds and turned into ms, e.g. 5 gives 5000.
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;

                if ((int) e.getX() < screenWidth / 2) {
                    // Left half seeks back, clamped at 0: at 3000 ms with a 5000 ms skip the
                    // target is -2000, so 0.
                    int seekTo = videoPlayer.getCurrentPosition() - skipPeriod;
                    if (seekTo < 0) {
                        seekTo = 0;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(seekTo, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(seekTo);
                    }
                } else if ((int) e.getX() > screenWidth / 2) {
                    // Right half seeks forward, clamped at the duration; a tap exactly at the
                    // middle does nothing.
                    int seekTo = videoPlayer.getCurrentPosition() + skipPeriod;
                    if (seekTo > videoPlayer.getDuration()) {
                        seekTo = videoPlayer.getDuration();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(seekTo, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(seekTo);
                    }
                }
            }
            return super.onDoubleTap(e);
        }


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (GestureController.isSingleTap(activity)) {
                // Goes through the play button click, so the icon and the player state stay in
                // step.
                binding.ivPlay.performClick();
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
