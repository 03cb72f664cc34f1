/*
 * Runs a full-screen crop editor. It previews a video inside a crop view, lets the user choose a
 * crop aspect ratio or load a different video, and writes the cropped region to a file the user
 * picks, through FFmpeg. onCreateDialog builds the views, then calls initUI, initTheme, initData
 * and initListener, and calls initPlayer last. The popup, the gesture detector and the FFmpeg
 * handler therefore exist before the player or any button can use them. One FFmpeg handler serves
 * both long jobs, and the shared ffmpegType field, set just before each command, tells them apart.
 * A conversion of a picked non-MP4 video leads back into initPlayer, while a save opens the result
 * in a media browser.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.actionsheet.ActionSheetGrid;
import com.desasdk.view.popup.PopupViewFull;
import com.google.android.exoplayer2.Player;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.constant.CropRatioConstants;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogCropVideoBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.util.ArrayList;

import net.vrgsoft.videcrop.cropview.window.CropVideoView;
import net.vrgsoft.videcrop.player.VideoPlayer;

/**
 * Serves as its own player progress listener. It is also the click listener for the play button,
 * the preview area and both footer buttons, and onClick tells these apart by view id.
 */
public class DialogCropVideo extends DialogFragment implements VideoPlayer.OnProgressUpdateListener, View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private DialogCropVideoBinding binding;

    private PopupViewFull popupViewFull;
    private OnAnyActionListener onAnyActionListener;
    /**
     * Set to null after release in onDestroy and initVideoChange. onPause and onProgressUpdate
     * test for null before they use it.
     */
    private VideoPlayer videoPlayer = null;
    private CropVideoView cropVideoView;
    /**
     * Path given to the player and to the FFmpeg crop command. It is replaced by the cache copy or
     * the converted file when another video is picked.
     */
    private String videoPath;

    private FFmpegHandler fFmpegHandler;
    /**
     * Set before each executeFFmpegCmd call, because the handler reads it on every message to
     * choose the message text and the success action.
     */
    private int ffmpegType; // 3. convert to MP4 30. crop video
    private GestureDetector gestureDetector;
    /**
     * Passed to the ratio sheet to flag each action against the current choice. The crop view
     * itself holds the ratio that is applied.
     */
    private int cropRatio; // 1. FREE 2. 1:1 3. 1:2 4. 2:1 5. 2:3 6. 3:2 7. 3:4 8. 4:3 9. 9:16 10. 16:9

    /**
     * Keeps only the path and the callback. Views and the player are built later in
     * onCreateDialog, because they need the host activity.
     */
    public DialogCropVideo(String videoPath, OnAnyActionListener onAnyActionListener) {
        this.videoPath = videoPath;
        this.onAnyActionListener = onAnyActionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        // Keeps the screen awake during playback and long FFmpeg work. onDestroy clears the flag
        // again.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogCropVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Back is handled on key release and consumed there. Instead of closing the screen it asks
        // for confirmation, and only the OK action dismisses this fragment.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                PopupViewFull popupViewFull = new PopupViewFull(activity);
                popupViewFull.show();
                popupViewFull.setDone(getString(R.string.confirm_leave_this_screen),
                        getString(R.string.cancel), getString(R.string.ok),
                        v -> {
                            popupViewFull.dismiss();
                            dismiss();
                        });
                return true;
            } else {
                return false;
            }
        });
        dialog.show();
        // Loads a banner ad into layoutAd, using the crop screen's ad unit id from resources.
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity), getString(R.string.ads_id_banner_crop_video), false, null, false);
        initUI();
        initTheme();
        initData();
        initListener();
        // initPlayer runs last because it needs the binding, the popup and the listeners set up
        // above, and it may call dismiss() when the file cannot be opened.
        initPlayer(videoPath);
        return dialog;
    }

    @Override
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    // INIT
    private void initData() {
        // Detects taps on the preview. GestureListener turns a single tap into play or pause and a
        // double tap into a skip.
        gestureDetector = new GestureDetector(activity, new GestureListener());

        // One non-cancelable progress popup serves both the copy or convert step and the save.
        // Each path shows it, and the handler updates it or closes it.
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        // The handler is built without a looper argument, so it uses the creating thread's looper,
        // here the UI thread. Message handling can therefore touch views directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int what = message.what;
                switch (what) {
                    // progress update
                    case FFmpegHandler.MSG_FFMPEG_PROGRESS: {
                        // arg1 carries the percent. For example, 42 becomes the text "42%" in the
                        // message and moves the progress bar to 42.
                        int percent = message.arg1;
                        // ffmpegType chooses the wording: processing a picked video versus saving
                        // the crop.
                        if (ffmpegType == FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO) {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                        } else {
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), percent + "%"));
                        }
                        popupViewFull.updateProgressBar(percent);
                        break;
                    }
                    // command finished
                    case FFmpegHandler.MSG_FFMPEG_SUCCESS: {
                        // ffmpegType values other than these two cases do nothing on success.
                        switch (ffmpegType) {
                            case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO: {
                                // A missing or zero-length output counts as failure even when
                                // FFmpeg reports success. The user then sees an unsupported-file
                                // message instead of a player with nothing to show.
                                if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists()
                                        && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                    // Loads the converted file, and initVideoChange also closes
                                    // the popup.
                                    initVideoChange(CacheDirUtils.getPathVideoConvert(activity));
                                } else {
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;
                            }
                            case FfmpegConstants.SAVE_VIDEO: {
                                // The saved file gets the same non-empty check. On success it is
                                // passed to FileHelper.scanAddedFile and opened in the media
                                // browser.
                                if (new File(FilePathVariables.finalOfVideo).exists()
                                        && new File(FilePathVariables.finalOfVideo).length() > 0) {
                                    popupViewFull.dismiss();
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));
                                    new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                } else {
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    private void initListener() {
        binding.layoutPreview.setOnClickListener(this);
        // The touch listener feeds every event on the preview to gestureDetector and returns the
        // detector's result.
        binding.layoutPreview.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        binding.ivPlay.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, so the player is not moved on every progress
                // change. Progress is in milliseconds, because onProgressUpdate sets the maximum
                // to the duration.
                videoPlayer.seekTo(seekBar.getProgress());
            }
        });
        // layout1 opens the video picker and layout2 opens the ratio sheet, both handled in
        // onClick.
        binding.layout1.setOnClickListener(this);
        binding.layout2.setOnClickListener(this);
    }

    // VIDEO PLAYER
    private void initPlayer(String path) {
        // A new crop view is made for each video and replaces any earlier one in layoutVideo.
        cropVideoView = new CropVideoView(activity);
        binding.layoutVideo.removeAllViews();
        binding.layoutVideo.addView(cropVideoView);
        // Params are read after addView, which gives them the parent's type, so the cast to
        // RelativeLayout params relies on layoutVideo being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropVideoView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cropVideoView.setLayoutParams(layoutParams);

        videoPlayer = new VideoPlayer(activity);
        // The crop view draws frames from the VideoPlayer's underlying player.
        cropVideoView.setPlayer(videoPlayer.getPlayer());
        // repeat mode off
        videoPlayer.getPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
        videoPlayer.initMediaSource(activity, path);
        videoPlayer.setUpdateListener(this);

        // A separate MediaPlayer is created only to read the video's pixel size.
        // MediaPlayer.create returns null when it cannot prepare the source.
        MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.parse(path));
        // A video the player cannot open has no size to crop, so the screen closes.
        if (mediaPlayer == null) {
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            dismiss();
            return;
        }
        // Waits for layoutPreview to have a measured size before fitting the crop view. The
        // listener removes itself, so the fit runs once per initPlayer call, and then releases the
        // size-reading player.
        binding.layoutPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setViewFitParent(
                        new Size(binding.layoutPreview.getWidth(), binding.layoutPreview.getHeight()),
                        new Size(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()), cropVideoView);
                mediaPlayer.release();
            }
        });
        // Width and height are read here, before the layout callback releases mediaPlayer, so
        // initBounds gets the real dimensions.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Sets the crop bounds from the video's pixel size, for example 1920 by 1080 for a full HD
        // landscape clip, with 0 as the third argument.
        cropVideoView.initBounds(videoWidth, videoHeight, 0);
        // Each newly loaded video starts in free-form mode, so a ratio chosen for the previous
        // video is dropped.
        cropRatio = CropRatioConstants.R_FREE;
        cropVideoView.setFixedAspectRatio(false);
    }

    // UI
    private void initTheme() {
        // Applies theme colours to the backgrounds, the play control, the seek bar, both time
        // labels and both footer buttons.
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
        // In the header, the back arrow closes the screen and the done icon starts saving.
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
                        saveVideo();
                    }
                }, getString(R.string.crop));
    }

    // OTHER
    private void initVideoChange(String path) {
        // Closes the popup and releases the old player before initPlayer creates a new one, so two
        // players never exist at once.
        popupViewFull.dismiss();
        this.videoPath = path;
        videoPlayer.release();
        videoPlayer = null;

        initPlayer(this.videoPath);
    }

    // SAVE
    private void saveVideo() {
        // Pauses the preview before the save dialog opens and switches the icon back to play.
        if (videoPlayer.isPlaying()) {
            videoPlayer.play(false);
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
        // The dialog is shown only when enableShowDialogFragment allows it, using the same tag the
        // dialog is shown under.
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
            new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                @Override
                public void onSaveFile(File file) {
                    // The chosen path goes into the shared FilePathVariables.finalOfVideo, which
                    // the handler's SAVE_VIDEO branch reads back once FFmpeg finishes.
                    FilePathVariables.finalOfVideo = file.getPath();
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);
                    // Set before the command runs, so the handler treats its progress and success
                    // messages as a save.
                    ffmpegType = FfmpegConstants.SAVE_VIDEO;

                    // The crop rectangle's right, bottom, left and top are passed to
                    // FFmpegUtils.cropVideo in that order, together with the source and output
                    // paths.
                    Rect rect = cropVideoView.getCropRect();
                    String[] cmd = FFmpegUtils.cropVideo(videoPath, FilePathVariables.finalOfVideo,
                            rect.right, rect.bottom, rect.left, rect.top);
                    fFmpegHandler.executeFFmpegCmd(cmd);
                }

                @Override
                public void onWhatAnAdAndSaveFile(File file) {

                }

                @Override
                public void onRemoveAds() {

                }
            }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
        }
        // Runs every time saveVideo is called, whether or not the save dialog opened or a file was
        // chosen.
        onAnyActionListener.onSuccessful();
    }

    @Override
    public void onFirstTimeUpdate(long currentPosition, long bufferedPosition) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.play(false);
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration, long bufferedPosition) {
        // The seek bar works in milliseconds: its maximum is the duration and its progress the
        // position, each cast to int. For example, a duration of 90500 ms gives a maximum of
        // 90500.
        binding.seekBar.setMax((int) duration);
        binding.seekBar.setProgress((int) currentPosition);
        // A chronometer shows the time elapsed since its base, so setting the base to now minus a
        // time makes it show that time. For example, a currentPosition of 65000 shows 01:05.
        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - currentPosition);
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - duration);
        // playback state 4: ended
        if (videoPlayer != null && videoPlayer.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onClick(View v) {
        // The play button has three states: ended restarts from the beginning, playing pauses, and
        // anything else resumes. The icon always shows the next action.
        if (v.getId() == R.id.iv_play) {
            // playback state 4: ended
            if (videoPlayer.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                binding.seekBar.setProgress(0);
                videoPlayer.seekTo(0L);
                videoPlayer.play(true);
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            } else if (videoPlayer.isPlaying()) {
                videoPlayer.play(false);
                binding.ivPlay.setImageResource(R.drawable.ic_play);
            } else {
                videoPlayer.play(true);
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (v.getId() == R.id.layout_1) {
            AnimationHelper.setAnimationClick(v);
            // Pauses playback before opening the video picker.
            videoPlayer.play(false);
            binding.ivPlay.setImageResource(R.drawable.ic_play);
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
                new DialogVideoPicker(new OnVideoPickerListener() {
                    @Override
                    public void onSuccessful(VideoInfo videoInfo) {
                        // The copy runs on a background thread while the popup is shown. Its
                        // result comes back to the UI thread through runOnUiThread, because the
                        // popup and the player are touched there.
                        popupViewFull.show();
                        popupViewFull.setMessage(getString(R.string.processing));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Deletes and recreates the cache video folder, removing whatever
                                // an earlier pick left in it before the new copy is made.
                                FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                                FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));

                                String filePathCopy = CacheDirUtils.getPathVideoCopy(activity, videoInfo.getFile());
                                boolean isCopySuccessful = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isCopySuccessful) {
                                            // A file whose extension is "mp4" loads at once. Any
                                            // other extension is first converted to MP4 in the
                                            // cache, and the handler loads the result on success.
                                            switch (FileUtils.getFileExtension(new File(filePathCopy))) {
                                                case "mp4": {
                                                    initVideoChange(filePathCopy);
                                                    break;
                                                }
                                                default: {
                                                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                                    popupViewFull.updateProgressBar(0);
                                                    ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO;

                                                    String[] cmd = FFmpegUtils.convertToMP4(filePathCopy, CacheDirUtils.getPathVideoConvert(activity));
                                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                                }
                                            }
                                        } else {
                                            // A failed copy ends with a storage error shown in the
                                            // popup.
                                            popupViewFull.setDone(getString(R.string.error_storage));
                                        }
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onSuccessful(ArrayList<VideoInfo> videos) {
                    }

                    @Override
                    public void onSuccessful(ArrayList<VideoInfo> videos, int type) {
                    }
                }).show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
            }
        } else if (v.getId() == R.id.layout_2) {
            AnimationHelper.setAnimationClick(v);

            // Builds a four-column sheet of ten ratio actions. Each action records its choice in
            // cropRatio and configures the crop view.
            ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
            actionSheetGrid.setTitle(activity.getString(R.string.ratio));
            actionSheetGrid.setColumnCount(4);
            // Free style turns off the fixed ratio, so the crop rectangle can be resized in any
            // proportion.
            actionSheetGrid.addAction(R.drawable.ic_l_aspect_ratio, getString(R.string.freestyle), false, true, cropRatio != CropRatioConstants.R_FREE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_FREE;
                    cropVideoView.setFixedAspectRatio(false);
                }
            });
            // Each fixed ratio first turns on fixed mode and then sets width to height, for
            // example 1 to 1 for a square.
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_11, "1:1", false, true, cropRatio != CropRatioConstants.R_11, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_11;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(1, 1);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_12, "1:2", false, true, cropRatio != CropRatioConstants.R_12, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_12;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(1, 2);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_21, "2:1", false, true, cropRatio != CropRatioConstants.R_21, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_21;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(2, 1);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_23, "2:3", false, true, cropRatio != CropRatioConstants.R_23, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_23;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(2, 3);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_32, "3:2", false, true, cropRatio != CropRatioConstants.R_32, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_32;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(3, 2);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_34, "3:4", false, true, cropRatio != CropRatioConstants.R_34, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_34;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(3, 4);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_43, "4:3", false, true, cropRatio != CropRatioConstants.R_43, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_43;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(4, 3);
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_916, "9:16", false, true, cropRatio != CropRatioConstants.R_916, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_916;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(9, 16);
                }
            });
            // 16:9 is landscape: width 16 to height 9, the reverse of the 9:16 portrait action.
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_169, "16:9", false, true, cropRatio != CropRatioConstants.R_169, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_169;
                    cropVideoView.setFixedAspectRatio(true);
                    cropVideoView.setAspectRatio(16, 9);
                }
            });
            // Shown only after all ten actions are added.
            actionSheetGrid.show();
        }
    }

    /**
     * Handles gestures on the preview. Each gesture is acted on only when GestureController
     * enables it for this activity.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (GestureController.isSingleTap(activity)) {
                // A confirmed single tap, one that is not part of a double tap, acts as a press of
                // the play button.
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The skip length comes in seconds and is turned into milliseconds, for example 10
                // becomes 10000.
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;
                // Taps left of the screen's centre skip back and taps right of it skip forward. A
                // tap exactly on the centre skips nothing.
                if ((int) e.getX() < screenWidth / 2) {
                    int leftSkip = (int) videoPlayer.getPlayer().getCurrentPosition() - skipPeriod;
                    // A backward skip is clamped at 0. For example, position 4000 with a 10000
                    // skip seeks to 0.
                    if (leftSkip < 0) {
                        leftSkip = 0;
                    }
                    videoPlayer.seekTo(leftSkip);
                } else if ((int) e.getX() > screenWidth / 2) {
                    int rightSkip = (int) videoPlayer.getPlayer().getCurrentPosition() + skipPeriod;
                    // A forward skip is clamped to the duration. For example, 58000 plus 10000 on
                    // a 60000 ms video seeks to 60000.
                    if (rightSkip > (int) videoPlayer.getPlayer().getDuration()) {
                        rightSkip = (int) videoPlayer.getPlayer().getDuration();
                    }
                    videoPlayer.seekTo(rightSkip);
                }
            }

            return super.onDoubleTap(e);
        }
    }
}
