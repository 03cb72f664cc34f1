/*
 * Lets the user preview a video, rotate it in 90-degree steps through FFmpeg, and save the rotated
 * result. One MediaPlayer plays the current file on a SurfaceView. A seek bar, two chronometers
 * and tap gestures drive it. Picking a video copies it into the cache dir and, unless it is
 * already mp4, converts it first. Each rotation renders a fresh temp file, and the FFmpeg
 * handler's success branch loads that file into the player. The ffmpegType field tells the shared
 * handler which job a message belongs to, and saving copies the latest temp file to a chosen
 * destination.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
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
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.helper.AlphaHelper;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.util.StringUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogRotateVideoBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The player, the FFmpeg handler and the processing popup live as long as the dialog and are
 * shared by the picker, rotate and save flows below.
 */
public class DialogRotateVideo extends DialogFragment implements View.OnClickListener {

    /**
     * File every rotation reads from. It changes only when initVideo is given a new source, such
     * as a picked copy or a converted mp4.
     */
    private String videoPath;
    private final OnAnyActionListener onAnyActionListener;
    private Dialog dialog;
    private Activity activity;
    private DialogRotateVideoBinding binding;
    private Handler handler;
    private MediaPlayer videoPlayer;
    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Set just before each FFmpeg command runs so the shared handler knows whether a message
     * belongs to a conversion or a rotation.
     */
    private int ffmpegType;
    private GestureDetector gestureDetector;
    private ImageView ivRight;
    /**
     * Previous rotation output, kept so it can be deleted once the next rotation has produced its
     * file.
     */
    private String videoPathTempOld;
    /**
     * Total rotation applied to videoPath, always one of 0, 90, 180 or 270. It resets to 0 when a
     * new source is loaded.
     */
    private int angle = 0;

    public DialogRotateVideo(String videoPath, OnAnyActionListener onAnyActionListener) {
        this.videoPath = videoPath;
        this.onAnyActionListener = onAnyActionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is stored here so the helpers and the callbacks below can use it after
        // creation.
        dialog = DialogUtils.getNewDialog(activity = requireActivity());
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogRotateVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_UP handles each back press once. Returning true consumes
                // the key, so the dialog closes only through the confirmation popup's OK button.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // This local popup is separate from the field of the same name, so the
                    // confirmation does not disturb the processing popup.
                    PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(
                            getString(R.string.confirm_leave_this_screen),
                            getString(R.string.cancel),
                            getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupViewFull.dismiss();
                                    dismiss();
                                }
                            });

                    return true;
                }

                return false;
            }
        });

        dialog.show();

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity),
                getString(R.string.ads_id_banner_rotate_video), false,
                null, false);

        // initUI must run before the surface exists, because initVideo reads ivRight when the
        // surface callback fires.
        initUI();
        initTheme();
        initData();
        initListener();

        return dialog;
    }

    private void initUI() {
        ivRight = binding.header.findViewById(R.id.iv_right);

        // The back icon closes the screen, and the done icon pauses playback and opens the
        // save-file dialog.
        HeaderViewHelper.setup(activity, binding.header,
                R.drawable.ic_arrow_left, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);
                        dismiss();
                    }
                },
                R.drawable.ic_circle_done_fill, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimationHelper.setAnimationClick(view);

                        pausePlayer();

                        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                            new DialogConfirmSaveFile(false, "mp4",
                                    false, new OnConfirmSaveFileListener() {
                                @Override
                                public void onSaveFile(File file) {
                                    // The copy runs on a worker thread while the popup blocks
                                    // input. The result is handled back on the UI thread, because
                                    // views and fragments may only be touched there.
                                    popupViewFull.show();
                                    popupViewFull.updateMessage(getString(R.string.processing));

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // tempOfVideo holds the newest rotation output, so the
                                            // saved file is what the player currently shows.
                                            boolean copied = FileHelper.copyFile(new File(FilePathVariables.tempOfVideo), file);

                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (copied) {
                                                        popupViewFull.dismiss();

                                                        // Scanning registers the new file with the media
                                                        // store before the browser opens it.
                                                        FileHelper.scanAddedFile(activity, file);

                                                        new DialogMediaBrowser(file).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                                    } else {
                                                        popupViewFull.setDone(getString(R.string.error_storage));
                                                    }
                                                }
                                            });
                                        }
                                    }).start();
                                }

                                @Override
                                public void onWhatAnAdAndSaveFile(File file) {
                                }

                                @Override
                                public void onRemoveAds() {
                                }
                            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                        }

                        onAnyActionListener.onSuccessful();
                    }
                }, getString(R.string.rotate));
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

    private void initData() {
        // GestureListener turns double and single taps on the video area into seeks and play/pause
        // toggles.
        gestureDetector = new GestureDetector(activity, new GestureListener());

        popupViewFull = new PopupViewFull(activity);
        // Not cancelable, so the user cannot dismiss it while a copy or FFmpeg job is still
        // writing files.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                // The first surface creates and loads the player. A recreated surface only
                // reattaches the existing player as its display.
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();

                    initVideo(surfaceHolder, false, videoPath);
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

        // The Handler is built on the main thread, so FFmpeg results and progress arrive there and
        // can update views directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    switch (ffmpegType) {
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ROTATE_VIDEO: // Convert Video
                            // A missing or empty output means the conversion produced nothing
                            // usable, so the video is reported as unsupported.
                            if (new File(FilePathVariables.convertOfVideo).exists() && new File(FilePathVariables.convertOfVideo).length() > 0) {
                                popupViewFull.dismiss();

                                // Loaded as a new source, so the converted mp4 becomes videoPath
                                // and angle returns to 0.
                                initVideo(null, true, FilePathVariables.convertOfVideo);
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case 30: // Rotate Video
                            if (new File(FilePathVariables.tempOfVideo).exists() && new File(FilePathVariables.tempOfVideo).length() > 0) {
                                popupViewFull.dismiss();

                                // isNewSource is false here, so videoPath and angle are kept. The
                                // player shows the rotated file, while the next rotation still
                                // starts from the unrotated source.
                                initVideo(null, false, FilePathVariables.tempOfVideo);

                                // The old output is removed only after the new one is confirmed.
                                // The delete runs on a worker thread to keep file IO off the UI
                                // thread.
                                if (new File(videoPathTempOld).exists()) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FileHelper.deleteFile(new File(videoPathTempOld));
                                        }
                                    }).start();
                                }
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // arg1 is shown as a percentage. For example, 42 becomes "42%" in the message
                    // and fills the bar to 42.
                    int progress = msg.arg1;

                    switch (ffmpegType) {
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ROTATE_VIDEO:
                        case 30:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                    }
                }
            }
        });
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.layout1.setOnClickListener(this);
        binding.layout2.setOnClickListener(this);

        binding.layoutMax.setOnClickListener(this);
        // Touches go to the gesture detector first. When it returns false, the touch falls through
        // to the view's normal handling and click listener.
        binding.layoutMax.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the thumb is released, so dragging does not issue a seek
            // per step. Progress is in milliseconds because the max is set to the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // SEEK_CLOSEST exists from API 26 and lands on the exact frame. Older versions use
                // seekTo(int), which may land on a nearby sync frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    private void initVideo(@Nullable SurfaceHolder surfaceHolder, boolean isNewSource, String path) {
        // A new source replaces the rotation input and resets angle. A null or empty path leaves
        // both unchanged.
        if (isNewSource && !StringUtils.isStringNull(path)) {
            videoPath = path;
            angle = 0;
        }

        // The header's right view is enabled only when angle is above 0. For example, after four
        // rotate presses angle is back at 0 and the view is disabled again.
        ivRight.setEnabled(angle > 0);
        AlphaHelper.setAlpha(ivRight);

        // stop and reset return the player to the idle state, which setDataSource requires before
        // a new file can be set.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
        }

        try {
            videoPlayer.setDataSource(path);
            if (surfaceHolder != null) {
                videoPlayer.setDisplay(surfaceHolder);
            }

            // prepare is synchronous, so duration and video size are known right after it. start
            // followed by pause leaves the player paused, so the play button can resume it with
            // start.
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();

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

        // A Chronometer shows the time elapsed since its base, so a base of now minus the duration
        // displays the duration. For example, 65000 ms shows 01:05.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        binding.seekBar.setMax(videoPlayer.getDuration());

        // The polling loop is created once and keeps ticking every 100 ms across source changes.
        // It stops once onDestroy sets videoPlayer to null.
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

        // Fit is recomputed for each loaded file, since each file can have different dimensions.
        setViewFitScreen();
    }

    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    private void setViewFitScreen() {
        // The listener removes itself on the first layout pass, so the surface is sized once per
        // call from the container size and the prepared video's dimensions.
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
    public void onDestroy() {
        // Releasing the player frees its decoder, and setting it to null also ends the progress
        // loop started in initVideo.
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
        // Playback is paused when the fragment leaves the foreground so audio does not keep
        // playing behind other screens.
        if (videoPlayer.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                // start resumes from the paused position left by initVideo or by the last seek.
                videoPlayer.start();

                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (view.getId() == R.id.layout_1) {
            AnimationHelper.setAnimationClick(view);

            pausePlayer();

            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
                new DialogVideoPicker(new OnVideoPickerListener() {
                    @Override
                    public void onSuccessful(VideoInfo videoInfo) {
                        popupViewFull.show();
                        popupViewFull.updateMessage(getString(R.string.processing));

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The chosen file is copied into the cache dir first, so later
                                // conversion and rotation work on a private copy.
                                String filePathCopy = CacheDirUtils.getPathVideoCopyMultiName(activity, videoInfo.getFile());
                                boolean copied = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (copied) {
                                            // mp4 files load directly as a new source. Anything
                                            // else is converted by FFmpeg first and loaded from
                                            // the handler's success branch.
                                            if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp4")) {
                                                popupViewFull.dismiss();

                                                initVideo(null, true, filePathCopy);
                                            } else {
                                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                                popupViewFull.updateProgressBar(0);

                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_ROTATE_VIDEO;
                                                FilePathVariables.convertOfVideo = CacheDirUtils.getPathVideoMultiName(activity);
                                                String[] commands = FFmpegUtils.convertToMP4(filePathCopy, FilePathVariables.convertOfVideo);
                                                fFmpegHandler.executeFFmpegCmd(commands);
                                            }
                                        } else {
                                            popupViewFull.setDone(getString(R.string.error_storage));
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onSuccessful(ArrayList<VideoInfo> videoInfoArrayList) {
                    }

                    @Override
                    public void onSuccessful(ArrayList<VideoInfo> videoInfoArrayList, int initPosition) {
                    }
                }).show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
            }
        } else if (view.getId() == R.id.layout_2) {
            AnimationHelper.setAnimationClick(view);

            pausePlayer();

            // Each press subtracts 90 and wraps -90 to 270, so angle cycles 0, 270, 180, 90, 0.
            angle -= 90;
            if (angle == -90) {
                angle = 270;
            }

            popupViewFull.show();
            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
            popupViewFull.updateProgressBar(0);

            ffmpegType = 30;
            // The current output path is kept for deletion. Each rotation writes to a fresh temp
            // path, so the file in the player is not overwritten while FFmpeg runs.
            videoPathTempOld = FilePathVariables.tempOfVideo;
            FilePathVariables.tempOfVideo = CacheDirUtils.getPathVideoMultiName(activity);
            // The requested angle is offset by the source's stored rotation metadata. For example,
            // angle 270 on a source tagged 90 passes 180 to rotateVideo.
            String[] commands = FFmpegUtils.rotateVideo(videoPath, angle - Integer.parseInt(MetadataUtils.getInfo(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)), FilePathVariables.tempOfVideo);
            fFmpegHandler.executeFFmpegCmd(commands);
        }
    }

    /**
     * Maps taps on the video area to seeks and play toggles, each gated by the GestureController
     * setting for that tap type.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The skip period is in seconds and the player works in milliseconds, so 10
                // becomes 10000.
                int skipLength = GestureController.getSkipPeriodLength(activity) * 1000;

                // A tap left of the screen's middle skips back and a tap right of it skips
                // forward. A tap exactly on the middle does nothing.
                if (((int) motionEvent.getX()) < screenWidth / 2) {
                    // Clamped to 0. For example, position 3000 with a 5000 ms skip gives -2000, so
                    // the seek goes to 0.
                    int pos = videoPlayer.getCurrentPosition() - skipLength;
                    if (pos < 0) {
                        pos = 0;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(pos);
                    }
                } else if (((int) motionEvent.getX()) > screenWidth / 2) {
                    int pos = videoPlayer.getCurrentPosition() + skipLength;
                    // Clamped to the duration, so a forward skip near the end seeks to the last
                    // position.
                    if (pos > videoPlayer.getDuration()) {
                        pos = videoPlayer.getDuration();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(pos);
                    }
                }
            }

            return super.onDoubleTap(motionEvent);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (GestureController.isSingleTap(activity)) {
                // performClick reuses the play button's onClick toggle, keeping the icon in step
                // with the player.
                binding.ivPlay.performClick();
            }

            return super.onSingleTapConfirmed(motionEvent);
        }
    }
}
