/*
 * A full-screen dialog previews a GIF that has already been turned into a silent video, lets the
 * user set a repeat count and pick looping background music, and then exports the result as an
 * MP4. Two MediaPlayers run side by side: a muted video player whose repeats are counted by hand,
 * and a looping music player kept in step by seekTo. One timeline of duration × (repeatCount + 1)
 * drives the seek bar and chronometers. Saving runs a chain of FFmpeg steps. The ffmpegType field
 * tells the single message handler which step just reported, and each successful step starts the
 * next one.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.ads.callback.OnLoadAdListener;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.util.StringUtils;
import com.desasdk.view.actionsheet.ActionSheetSeekBar;
import com.desasdk.view.actionsheet.callback.OnSeekBarActionListener;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogGifToVideoBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that owns the preview players, the FFmpeg handler and the progress popup. The players are
 * created lazily when the surface appears, and the popup and FFmpeg handler are built in initData,
 * so none of them exists before onCreateDialog has run.
 */
public class DialogGIFToVideo extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog and used as the Context for helpers, file paths and runOnUiThread in
     * the background threads.
     */
    private Activity activity;
    private final OnAnyActionListener onAnyActionListener;
    private DialogGifToVideoBinding binding;

    public DialogGIFToVideo(OnAnyActionListener onAnyActionListener) {
        this.onAnyActionListener = onAnyActionListener;
    }

    /**
     * Drives the 100 ms progress loop. It is created once, in the first initVideo call, so a
     * second initVideo does not start a second loop.
     */
    private Handler handler;

    /**
     * videoPlayer plays the preview clip with volume 0, and audioPlayer plays the chosen music
     * with looping on. audioPlayer stays null until music has been applied successfully.
     */
    private MediaPlayer videoPlayer, audioPlayer;
    /**
     * repeatCount is the number of extra passes chosen by the user (0–200), and repeatCounter is
     * the index of the pass now playing (0..repeatCount). With repeatCount 2 the clip plays three
     * times: counter 0, 1 and 2.
     */
    private int repeatCount = 0, repeatCounter = 0;
    private FFmpegHandler fFmpegHandler;
    private PopupViewFull popupViewFull;

    /**
     * Holds the playable music file once applyNewMusic runs. saveVideo tests it with
     * StringUtils.isStringNull to decide whether the export mixes in audio.
     */
    private String musicPath = "";
    /**
     * Source video for the audio-mixing step. It is the preview file when there are no repeats, or
     * the repeated concat video otherwise. concatAudio reads its duration to decide how many music
     * copies to join.
     */
    private String videoPathToAddMusic = "";
    /**
     * Must be set before each executeFFmpegCmd call, because the shared handler switches on it to
     * choose the progress text and the next step.
     */
    private int ffmpegType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogGifToVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_gif_to_video), false, false,
                getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad() {

                    }

                    // When the ad view goes away, the space for the video changes, so the surface
                    // is fitted again. The null check covers an ad that is removed before the
                    // surface has created the player.
                    @Override
                    public void onAdRemoved() {
                        if (videoPlayer != null) {
                            setVideoSize();
                        }
                    }
                });

        // Order matters: initData builds the popup, the gesture detector and the FFmpeg handler
        // that the listeners registered afterwards rely on.
        initUI();
        initTheme();
        initData();
        initListener();
        return dialog;
    }

    private void initUI() {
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
                saveVideo();
            }
        }, "GIF > Video");
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        ThemeHelper.setImageViewColor(activity, binding.ivRepeat);
        ThemeHelper.setImageViewColor(activity, binding.ivMusic);
        ThemeHelper.setTextViewBlack(activity, binding.tvRepeat);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusic);
    }

    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());

        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        // The player is created and prepared only once a surface exists, because setDisplay needs
        // a valid holder.
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(holder);
                } else {
                    // When the surface is recreated, for example after returning to the app, only
                    // the display is reattached, so the playback position and repeat state are
                    // kept.
                    videoPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // One handler serves every FFmpeg step. Progress messages update the popup text for the
        // current step. Success messages check that the expected output file exists and is not
        // empty, then move on to the next step or show an error in the popup.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1002: progress update, 1112: command finished
                if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // Percent from the FFmpeg progress message, shown both as text and on the
                    // popup's progress bar.
                    int percent = msg.arg1;
                    switch (ffmpegType) {
                        case FfmpegConstants.CONVERT_AUDIO_TO_MP3:
                        case FfmpegConstants.CONCAT_AUDIO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                        case FfmpegConstants.CONCAT_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                        case FfmpegConstants.SAVE_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                    }
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    switch (ffmpegType) {
                        case FfmpegConstants.CONVERT_AUDIO_TO_MP3: {
                            // A converted file is accepted only if it exists and has length > 0.
                            // An empty output is reported as an unsupported file instead of being
                            // played.
                            if (new File(FilePathVariables.tempOfAudio).exists() && new File(FilePathVariables.tempOfAudio).length() > 0) {
                                applyNewMusic(FilePathVariables.tempOfAudio);
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        }
                        case FfmpegConstants.CONCAT_AUDIO: {
                            if (new File(CacheDirUtils.getPathAudioConcat(activity)).exists() && new File(CacheDirUtils.getPathAudioConcat(activity)).length() > 0) {
                                popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), 0 + "%"));
                                popupViewFull.updateProgressBar(0);
                                // Audio concat is done, so the last step mixes the looped music
                                // into the video at the user-chosen path. The type changes first
                                // so that the coming progress messages say "saving".
                                ffmpegType = FfmpegConstants.SAVE_VIDEO;
                                fFmpegHandler.executeFFmpegCmd(FFmpegUtils.insertMusicToVideoNoAudio(videoPathToAddMusic, CacheDirUtils.getPathAudioConcat(activity), FilePathVariables.finalOfVideo));
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                        case FfmpegConstants.CONCAT_VIDEO: {
                            // The repeated video is ready. It becomes the mixing source, and the
                            // flow continues to the audio step, which ends in SAVE_VIDEO.
                            if (new File(CacheDirUtils.getPathVideoGIFConcat(activity)).exists() && new File(CacheDirUtils.getPathVideoGIFConcat(activity)).length() > 0) {
                                videoPathToAddMusic = CacheDirUtils.getPathVideoGIFConcat(activity);
                                concatAudio();
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                        case FfmpegConstants.SAVE_VIDEO: {
                            // Last step of every FFmpeg save path. The new file is registered with
                            // the media scanner and opened in the media browser.
                            if (new File(FilePathVariables.finalOfVideo).exists() && new File(FilePathVariables.finalOfVideo).length() > 0) {
                                popupViewFull.dismiss();
                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));
                                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo));
                                dialogMediaBrowser.show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);
        binding.layoutRepeat.setOnClickListener(this);
        binding.layoutMusic.setOnClickListener(this);
        // Taps and double taps anywhere on the video area are routed through the gesture detector
        // instead of per-view click listeners.
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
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
                // Seeks only when the drag ends. The progress is a position on the whole repeated
                // timeline, and seekTo maps it to a pass and an offset.
                seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Waits for the next layout pass so that layoutMax has real width and height, then sizes the
     * surface to fit it using the video's own dimensions.
     */
    private void setVideoSize() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the resize runs once for each setVideoSize call,
                // not on every later layout.
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()),
                        new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()),
                        binding.surfaceView);
            }
        });
    }

    /**
     * Loads the preview clip into videoPlayer, installs the repeat logic in its completion
     * listener, sets the timeline length, and starts the progress loop the first time it is
     * called.
     */
    private void initVideo(SurfaceHolder surfaceHolder) {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
        }

        try {
            videoPlayer.setDataSource(CacheDirUtils.getPathVideoGIFPreview(activity));
            videoPlayer.setDisplay(surfaceHolder);
            // Muted because the preview has no sound of its own worth playing; music comes only
            // from audioPlayer.
            videoPlayer.setVolume(0, 0);
            videoPlayer.prepare();
            // Starting and pausing at once leaves the preview paused at the start, waiting for the
            // play button.
            videoPlayer.start();
            videoPlayer.pause();

            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of each pass: if the last pass has played, everything rewinds to
                    // 0 and the music is paused and rewound. Otherwise the pass index goes up and
                    // the clip plays again. With repeatCount 1, the first completion gives counter
                    // 1 and a restart, and the second completion rewinds.
                    if (repeatCounter == repeatCount) {
                        repeatCounter = 0;
                        binding.ivPlay.setImageResource(R.drawable.ic_play);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            videoPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            videoPlayer.seekTo(0);
                        }
                        if (audioPlayer != null) {
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    audioPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST);
                                } else {
                                    audioPlayer.seekTo(0);
                                }
                            }
                        }
                    } else {
                        // The music keeps looping across this restart because only the video
                        // player is started again.
                        repeatCounter++;
                        videoPlayer.start();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        setVideoSize();

        // A Chronometer shows elapsedRealtime − base, so setting base to now minus the total makes
        // the idle chronometer show the full length. For a 2000 ms clip with repeatCount 2, it
        // shows 6 s.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - (videoPlayer.getDuration() + videoPlayer.getDuration() * repeatCount));

        // The seek bar covers every pass in milliseconds: 2000 + 2000 × 2 = 6000 in the example
        // above.
        binding.seekBar.setMax(videoPlayer.getDuration() + (videoPlayer.getDuration() * repeatCount));

        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (videoPlayer != null) {
                        int timeSelected = 0;
                        // The timeline position is the finished passes plus the offset within the
                        // current pass. With counter 2, a 2000 ms clip and a position of 500, the
                        // result is 4500.
                        for (int i = 0; i < repeatCounter; i++) {
                            timeSelected += videoPlayer.getDuration();
                        }
                        timeSelected = timeSelected + videoPlayer.getCurrentPosition();
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - timeSelected);
                        binding.seekBar.setProgress(timeSelected);
                        // Reschedules itself every 100 ms. The loop ends once onDestroy sets
                        // videoPlayer to null.
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            // Play starts both players together. The music resumes from its own position because
            // it loops independently of the video.
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                if (audioPlayer != null) {
                    audioPlayer.start();
                }
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (id == R.id.layout_repeat) {
            AnimationHelper.setAnimationClick(view);

            ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
            actionSheetSeekBar.setTitle(getString(R.string.repeat));
            actionSheetSeekBar.setMinProgress(0);
            // The repeat count can go from 0 to 200 extra passes. The current value is
            // preselected.
            actionSheetSeekBar.setMaxProgress(200);
            actionSheetSeekBar.setDefaultProgress(repeatCount);
            actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                @Override
                public void onProgressChanged(int progress) {

                }

                @Override
                public void onStopTrackingTouch(int progress) {

                }

                @Override
                public void onPickSuccess(int progress) {
                    repeatCount = progress;
                    String text = getString(R.string.repeat);
                    if (repeatCount > 0) {
                        text += " " + "(" + repeatCount + ")";
                    }
                    binding.tvRepeat.setText(text);
                    // Timeline length and the total-time display are recomputed for the new count,
                    // as in initVideo.
                    binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - (videoPlayer.getDuration() + videoPlayer.getDuration() * repeatCount));
                    binding.seekBar.setMax(videoPlayer.getDuration() + (videoPlayer.getDuration() * repeatCount));
                    // Changing the count restarts playback from the beginning of the first pass,
                    // so the pass counter and seek position stay consistent.
                    pausePlayer();
                    repeatCounter = 0;
                    seekTo(0);
                }

                @Override
                public void onPickCancel(int progress) {

                }
            });
            actionSheetSeekBar.show();
        } else if (id == R.id.layout_music) {
            AnimationHelper.setAnimationClick(view);
            selectMusic();
        }
    }

    /**
     * Maps a timeline position in ms onto the video's current pass and in-pass offset. The music
     * gets the position modulo its own length.
     */
    private void seekTo(int time) {
        if (repeatCount != 0) {
            // Find the repeat block containing the requested time and seek within it
            int timeSelected, timeBlocks;
            timeSelected = 0;
            // Walks the passes, adding one clip duration each time, until the running end reaches
            // the target. For a 2000 ms clip, repeatCount 2 and time 4500: the ends are 2000,
            // 4000, 6000, so the pass is 2 and the seek is 4500 − 4000 = 500 ms.
            for (int i = 0; i <= repeatCount; i++) {
                timeBlocks = videoPlayer.getDuration();
                timeSelected = timeSelected + timeBlocks;
                // Because of >=, a time that lands exactly on a pass boundary stays in the earlier
                // pass at its end. For example, 2000 gives pass 0 at offset 2000.
                if (timeSelected >= time) {
                    repeatCounter = i;
                    timeSelected = 0;
                    for (int j = 0; j < repeatCounter; j++) {
                        timeSelected += videoPlayer.getDuration();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(time - timeSelected, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(time - timeSelected);
                    }
                    break;
                }
            }
        } else {
            // With no repeats, the timeline and the clip share the same scale, so the time is used
            // directly. SEEK_CLOSEST, from API 26, lands on the exact frame rather than the
            // nearest sync frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                videoPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST);
                if (audioPlayer != null) {
                    audioPlayer.seekTo(time % audioPlayer.getDuration(), MediaPlayer.SEEK_CLOSEST);
                }
            } else {
                videoPlayer.seekTo(time);
                if (audioPlayer != null) {
                    audioPlayer.seekTo(time % audioPlayer.getDuration());
                }
            }
        }
        // The music player loops on its own, so it gets the timeline position wrapped at the
        // music's length rather than the offset within a pass.
        if (audioPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioPlayer.seekTo(time % audioPlayer.getDuration(), MediaPlayer.SEEK_CLOSEST);
            } else {
                audioPlayer.seekTo(time % audioPlayer.getDuration());
            }
        }
    }

    /**
     * Pauses whichever players are running and shows the play icon. It is safe to call when
     * already paused because each pause is guarded by isPlaying.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onDestroy() {
        // Both players are released and set to null. The null videoPlayer also stops the progress
        // loop and the onAdRemoved resize.
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback stops when the dialog leaves the foreground, keeping the icon in step through
        // pausePlayer.
        if (videoPlayer.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    /**
     * Pauses the preview, asks for an output file, and then chooses one of four export paths based
     * on repeatCount and whether music was applied.
     */
    private void saveVideo() {

        pausePlayer();

        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
            DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, "mp4", new OnConfirmSaveFileListener() {
                @Override
                public void onSaveFile(File file) {
                    FilePathVariables.finalOfVideo = file.getPath();
                    popupViewFull.show();
                    // With no repeats and no music, the preview file is already the result, so it
                    // is copied as-is on a background thread without FFmpeg.
                    if (repeatCount == 0) {
                        if (StringUtils.isStringNull(musicPath)) {
                            popupViewFull.updateMessage(getString(R.string.processing));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean done = FileHelper.copyFile(new File(CacheDirUtils.getPathVideoGIFPreview(activity)), new File(FilePathVariables.finalOfVideo));
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (done) {
                                                popupViewFull.dismiss();
                                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));
                                                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo));
                                                dialogMediaBrowser.show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                            } else {
                                                popupViewFull.setDone(getString(R.string.error_storage));
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // No repeats but with music: the preview is the mixing source, and the
                            // chain runs CONCAT_AUDIO and then SAVE_VIDEO.
                            videoPathToAddMusic = CacheDirUtils.getPathVideoGIFPreview(activity);
                            concatAudio();
                        }
                    } else {
                        // With repeats and no music, one FFmpeg command builds the repeated video
                        // straight into the chosen file. With music, the repeated video first goes
                        // to a cache file, and the chain runs CONCAT_VIDEO, CONCAT_AUDIO, then
                        // SAVE_VIDEO.
                        if (StringUtils.isStringNull(musicPath)) {
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), 0 + "%"));
                            popupViewFull.updateProgressBar(0);
                            ffmpegType = FfmpegConstants.SAVE_VIDEO;
                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.GIFToVideo(repeatCount, CacheDirUtils.getPathGIFCopy(activity), FilePathVariables.finalOfVideo));
                        } else {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), 0 + "%"));
                            popupViewFull.updateProgressBar(0);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any earlier concat output is deleted off the UI thread
                                    // before FFmpeg writes to the same path, so the later size
                                    // check cannot see a stale file.
                                    FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoGIFConcat(activity)));
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ffmpegType = FfmpegConstants.CONCAT_VIDEO;
                                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.GIFToVideo(repeatCount, CacheDirUtils.getPathGIFCopy(activity), CacheDirUtils.getPathVideoGIFConcat(activity)));
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }

                @Override
                public void onWhatAnAdAndSaveFile(File file) {

                }

                @Override
                public void onRemoveAds() {

                }
            });
            dialogConfirmSaveFile.show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
        }

        // Called every time save is tapped, right after the confirm dialog is requested, without
        // waiting for the user's choice.
        onAnyActionListener.onSuccessful();
    }

    /**
     * Opens the music picker, unless one with that tag is already open, and pauses the preview
     * while the user chooses.
     */
    private void selectMusic() {
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(new OnMusicPickerListener() {
                @Override
                public void onSuccessful(ArrayList<MusicInfo> musicInfoList) {

                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> musicInfoList, int position) {

                }

                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String newPath = CacheDirUtils.getPathAudioCopy(activity, musicInfo.getFile());
                            boolean done = FileHelper.copyFile(musicInfo.getFile(), new File(newPath));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (done) {
                                        // The picked file is first copied into the cache. MP3
                                        // files are applied directly, and any other extension is
                                        // converted to MP3 at tempOfAudio, with the
                                        // CONVERT_AUDIO_TO_MP3 success branch then calling
                                        // applyNewMusic.
                                        if (FileUtils.getFileExtension(new File(newPath)).equals("mp3")) {
                                            applyNewMusic(newPath);
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), 0 + "%"));
                                            popupViewFull.updateProgressBar(0);
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO_TO_MP3;
                                            // The conversion target is kept in a shared variable
                                            // because the handler's success branch reads it back
                                            // to check and apply the result.
                                            FilePathVariables.tempOfAudio = CacheDirUtils.getPathAudioMultiName(activity);
                                            fFmpegHandler.executeFFmpegCmd(FFmpegUtils.convertAudioToMP3(newPath, FilePathVariables.tempOfAudio));
                                        }
                                    } else {
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
            dialogMusicPicker.show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
        pausePlayer();
    }

    /**
     * Closes the popup, records the music path, builds a new music player, and rewinds the video
     * to the first pass so video and music both start at 0.
     */
    private void applyNewMusic(String path) {
        popupViewFull.dismiss();
        musicPath = path;
        initAudio();
        repeatCounter = 0;
        videoPlayer.seekTo(0);
    }

    /**
     * Replaces any earlier music player. A failed prepare leaves audioPlayer null, and the play,
     * seek and pause code checks for that.
     */
    private void initAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
            audioPlayer.release();
        }
        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(musicPath);
            audioPlayer.setVolume(1, 1);
            audioPlayer.prepare();
            // Looping lets a short track play for the whole repeated preview without manual
            // restarts.
            audioPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
            // A player that did not prepare cannot start, so the preview goes on without music.
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Deletes the old audio concat file on a background thread, then on the UI thread asks FFmpeg
     * to join enough copies of the music to cover videoPathToAddMusic.
     */
    private void concatAudio() {
        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), 0 + "%"));
        popupViewFull.updateProgressBar(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHelper.deleteFile(new File(CacheDirUtils.getPathAudioConcat(activity)));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), 0 + "%"));
                        popupViewFull.updateProgressBar(0);
                        ffmpegType = FfmpegConstants.CONCAT_AUDIO;
                        List<String> pathList = new ArrayList<>();
                        // Copies = whole number of music lengths in the video + 1, so the joined
                        // audio is always at least as long as the video. For a 7.5 s video and 3 s
                        // music: 2 + 1 = 3 copies, giving 9 s.
                        int musicNum = (int) (MetadataUtils.getDuration(videoPathToAddMusic) / MetadataUtils.getDuration(musicPath)) + 1;
                        for (int i = 0; i < musicNum; i++) {
                            pathList.add(musicPath);
                        }
                        fFmpegHandler.executeFFmpegCmd(FFmpegUtils.concatAudio(pathList, CacheDirUtils.getPathAudioConcat(activity)));
                    }
                });
            }
        }).start();
    }

    /**
     * Turns gestures on the video area into player actions, each gated by the user's gesture
     * settings from GestureController.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (GestureController.isSingleTap(activity)) {
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The skip length is stored in seconds and converted to ms to match the seek bar.
                // For example, 10 becomes 10000.
                int numSkipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;
                // A double tap on the left half skips back and one on the right half skips
                // forward. The result is clamped to 0..max, so with progress 4000 and a 10 s skip,
                // going back lands on 0. A tap exactly at the middle does nothing.
                if ((int) e.getX() < screenWidth / 2) {
                    int position = binding.seekBar.getProgress() - numSkipPeriod;
                    if (position < 0) {
                        position = 0;
                    }
                    seekTo(position);
                } else if ((int) e.getX() > screenWidth / 2) {
                    int position = binding.seekBar.getProgress() + numSkipPeriod;
                    if (position > binding.seekBar.getMax()) {
                        position = binding.seekBar.getMax();
                    }
                    seekTo(position);
                }
            }
            return super.onDoubleTap(e);
        }
    }

    /**
     * Created in initData and used by the layoutMax touch listener. Touches before initData runs
     * would find it null.
     */
    private GestureDetector gestureDetector;
}
