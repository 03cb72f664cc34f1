/*
 * Previews a video with a chosen music track and saves the mix as a new MP4 through FFmpeg. Two
 * MediaPlayers run side by side. The video is muted at first and shown on a SurfaceView, and the
 * music plays on its own player. Seeks that map video time to music time keep them in step, and a
 * 100 ms polling loop also drives the seek bar and clock. Saving runs as a chain of FFmpeg jobs:
 * ffmpegType records the running job, and each success message checks that job's output file, then
 * starts the next step or shows the result. Paths come from the shared FilePathVariablesAVM fields
 * and the cache paths of CacheDirUtils.
 */
package com.pelvitec.videotrimmer.dialog;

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
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.ColorHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.util.VideoUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelvitec.videotrimmer.MainActivity;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogInsertAudioBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.helper.SubscriptionHelper;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariablesAVM;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen dialog fragment built in onCreateDialog. The player fields stay null until the
 * SurfaceView's surface is first created, and the click, seek, gesture and pause handlers
 * dereference them.
 */
public class DialogInsertAudio extends DialogFragment implements View.OnClickListener {
    // FFmpeg job kinds tracked in ffmpegType
    private static final int TYPE_FFMPEG_ADD_MUSIC_WITHOUT_VIDEO_HAS_SOUND = 1;
    /**
     * The values only need to differ from one another; the handler switches on them to pick the
     * progress text and the next save step.
     */
    private static final int TYPE_FFMPEG_CONCAT_AUDIO_FOR_VIDEO_WITHOUT_SOUND = 20;
    private static final int TYPE_FFMPEG_ADD_MUSIC_WITH_VIDEO_HAS_SOUND = 30;

    /**
     * Host activity, used as the context for players, helpers, ads and cache paths.
     */
    private final MainActivity activity;
    /**
     * Told of success only in the branch that saves without showing a rewarded ad.
     */
    private final OnAnyActionListener onAnyActionListener;
    /**
     * Notified from onDismiss each time this dialog is dismissed.
     */
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private DialogInsertAudioBinding binding;
    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;
    /**
     * Set just before each executeFFmpegCmd, so progress and success messages are read against the
     * job that sent them.
     */
    private int ffmpegType;
    private Dialog dialog;
    /**
     * Null before the first surface and again after onDestroy; the polling loop stops once it is
     * null.
     */
    private MediaPlayer videoPlayer;
    private MediaPlayer audioPlayer;
    /**
     * Created once, on the first initVideo, to run the 100 ms polling loop.
     */
    private Handler handler;
    private GestureDetector gestureDetector;
    /**
     * Null while no rewarded ad is ready; loadRewardedAd clears it before every load.
     */
    private RewardedAd rewardedAd;
    /**
     * Music length in milliseconds, read from metadata in initVideo; used to wrap seek positions
     * and to size the concat on save.
     */
    private long musicDuration;

    public DialogInsertAudio(MainActivity activity, OnAnyActionListener onAnyActionListener, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.activity = activity;
        this.onAnyActionListener = onAnyActionListener;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    /**
     * Final save step, where one FFmpeg job mixes the music into the given video at the slider
     * volumes, repeating it if looping is on, and writes videoPathOutputFinal. It receives either
     * the source video or, for a silent source, the demo file muxed from the concatenated music.
     */
    private void addMusicVideoHasSound(String videoPath) {
        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
        popupViewFull.updateProgressBar(0);
        ffmpegType = TYPE_FFMPEG_ADD_MUSIC_WITH_VIDEO_HAS_SOUND;

        String[] command = FFmpegUtils.insertMusic(videoPath, FilePathVariablesAVM.musicPath, getVolumeVideo(), getVolumeMusic(), audioPlayer.isLooping(), FilePathVariablesAVM.videoPathOutputFinal);
        fFmpegHandler.executeFFmpegCmd(command);
    }

    /**
     * Where the music is at the video position. With repeat on it loops, as in the saved file, so
     * the position wraps at the music's length.
     */
    private int getMusicPosition(int videoPosition) {
        // With looping, music time is video time modulo the music length: music 30000 ms and video
        // at 75000 ms gives 15000. Without looping the video time is returned unchanged and the
        // polling loop pauses the music past its end. Looping needs musicDuration above zero, as a
        // long remainder by zero throws ArithmeticException.
        return audioPlayer.isLooping() ? (int) (videoPosition % musicDuration) : videoPosition;
    }

    private float getVolumeMusic() {
        // Progress divided by 100, so 75 gives 0.75; the same scale is used live by the slider
        // listeners and passed to FFmpeg on save.
        return (float) binding.seekBarVolumeMusic.getProgress() / 100;
    }

    /**
     * Same scale as the music slider; progress 40 gives 0.4.
     */
    private float getVolumeVideo() {
        return (float) binding.seekBarVolumeVideo.getProgress() / 100;
    }

    /**
     * Rebuilds the music player from musicPath; any existing one is stopped and reset first.
     */
    private void initAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.reset();
        }

        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(FilePathVariablesAVM.musicPath);

            audioPlayer.setVolume(1.0f, 1.0f);

            // prepare loads synchronously on the calling thread; start then pause leaves the
            // player paused at its start, ready for the play button.
            audioPlayer.prepare();
            audioPlayer.start();
            audioPlayer.pause();

            // Repeat starts on, so the first press of the repeat button turns it off.
            audioPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Fed from layoutMax's touch listener in initListener.
        gestureDetector = new GestureDetector(activity, new GestureListener());

        popupViewFull = new PopupViewFull(activity);
        // The progress popup cannot be cancelled and keeps the screen on while FFmpeg runs.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                // Players are built only for the first surface; a recreated surface just gets the
                // display reattached, keeping both players and their positions. initVideo runs
                // before initAudio, and the polling loop it starts first reads audioPlayer after
                // 100 ms, by which time initAudio has run on this same thread.
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    initVideo(surfaceHolder);
                    initAudio();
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

        // Messages arrive on the main thread; ffmpegType tells which job sent them.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    switch (ffmpegType) {
                        // Silent-video path, second job done: the demo video now carries the music
                        // track, so it goes to the final mixing step if the file exists and is not
                        // empty.
                        case TYPE_FFMPEG_ADD_MUSIC_WITHOUT_VIDEO_HAS_SOUND:
                            if (new File(CacheDirUtils.getPathVideoDemoAudio(activity)).exists() && new File(CacheDirUtils.getPathVideoDemoAudio(activity)).length() > 0) {
                                addMusicVideoHasSound(CacheDirUtils.getPathVideoDemoAudio(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;

                        case TYPE_FFMPEG_CONCAT_AUDIO_FOR_VIDEO_WITHOUT_SOUND:
                            // Silent-video path, first job done: with a non-empty concat file, the
                            // old demo file is deleted off the main thread, then back on the UI
                            // thread the second job muxes the concat audio onto the source video
                            // into the demo path.
                            if (new File(CacheDirUtils.getPathAudioConcat(activity)).exists() && new File(CacheDirUtils.getPathAudioConcat(activity)).length() > 0) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoDemoAudio(activity)));

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                                popupViewFull.updateProgressBar(0);
                                                ffmpegType = TYPE_FFMPEG_ADD_MUSIC_WITHOUT_VIDEO_HAS_SOUND;

                                                String[] command = FFmpegUtils.insertMusicToVideoNoAudio(FilePathVariablesAVM.videoPath, CacheDirUtils.getPathAudioConcat(activity), CacheDirUtils.getPathVideoDemoAudio(activity));
                                                fFmpegHandler.executeFFmpegCmd(command);
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;

                        case TYPE_FFMPEG_ADD_MUSIC_WITH_VIDEO_HAS_SOUND:
                            // Last job: a non-empty output closes the progress popup, is passed to
                            // the media scanner and opens in the media browser; otherwise the
                            // popup shows a general error.
                            if (new File(FilePathVariablesAVM.videoPathOutputFinal).exists() && new File(FilePathVariablesAVM.videoPathOutputFinal).length() > 0) {
                                popupViewFull.dismiss();
                                FileHelper.scanAddedFile(activity, new File(FilePathVariablesAVM.videoPathOutputFinal));

                                DialogMediaBrowser dialogMediaBrowser = new DialogMediaBrowser(new File(FilePathVariablesAVM.videoPathOutputFinal));
                                dialogMediaBrowser.show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // arg1 carries the percent; only the message text differs per job, and each
                    // job's bar was reset to 0 when that job started.
                    int percent = msg.arg1;

                    switch (ffmpegType) {
                        case TYPE_FFMPEG_ADD_MUSIC_WITHOUT_VIDEO_HAS_SOUND:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;

                        case TYPE_FFMPEG_CONCAT_AUDIO_FOR_VIDEO_WITHOUT_SOUND:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;

                        case TYPE_FFMPEG_ADD_MUSIC_WITH_VIDEO_HAS_SOUND:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), percent + "%"));
                            popupViewFull.updateProgressBar(percent);
                            break;
                    }
                }
            }
        });
    }

    private void initListener() {
        binding.layoutMax.setOnClickListener(this);
        // The detector's result decides whether the touch is consumed; single and double taps are
        // acted on in GestureListener.
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        binding.ivPlay.setOnClickListener(this);
        binding.ivRepeat.setOnClickListener(this);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks happen only when the finger lifts, not on every change. Progress is in
            // milliseconds because the max is the video duration, and the music moves to the
            // matching position. SEEK_CLOSEST, available from API 26, lands on the exact time
            // instead of a nearby sync frame.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                    audioPlayer.seekTo(getMusicPosition(seekBar.getProgress()), MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoPlayer.seekTo(seekBar.getProgress());
                    audioPlayer.seekTo(getMusicPosition(seekBar.getProgress()));
                }
            }
        });

        binding.seekBarVolumeVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Applied live to the preview; the same slider value is read again by
                // getVolumeVideo on save.
                float volume = (float) i / 100;
                videoPlayer.setVolume(volume, volume);
                binding.tvVolumeVideo.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.seekBarVolumeMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Applied live to the preview; getVolumeMusic reads the same value on save.
                float volume = (float) i / 100;
                audioPlayer.setVolume(volume, volume);
                binding.tvVolumeMusic.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Applies theme colors only; no behavior depends on it.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundLine(activity, binding.line1);

        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.ivRepeat);

        ThemeHelper.setImageViewBlack(activity, binding.ivRepeat);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);

        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);

        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);

        ThemeHelper.setImageViewGray(activity, binding.ivVolumeVideo);
        ThemeHelper.setImageViewGray(activity, binding.ivVolumeMusic);

        ThemeHelper.setTextViewBlack(activity, binding.tvVolumeVideo);
        ThemeHelper.setTextViewBlack(activity, binding.tvVolumeMusic);
        ThemeHelper.setTextViewGray(activity, binding.tvNoAudio);

        ThemeHelper.setSeekBar(activity, binding.seekBarVolumeVideo);
        ThemeHelper.setSeekBar(activity, binding.seekBarVolumeMusic);
    }

    private void initUI() {
        // Back button closes the dialog; done button pauses playback and opens the save
        // confirmation.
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

                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    DialogConfirmSaveFile dialogConfirmSaveFile = new DialogConfirmSaveFile(false, "mp4", true, new OnConfirmSaveFileListener() {
                        @Override
                        public void onRemoveAds() {
                            DialogSubscription dialogSubscription = new DialogSubscription(activity, new OnAnyScreenActionListener() {
                                @Override
                                public void anyAction() {

                                }

                                @Override
                                public void onDismiss() {
                                    // After a purchase the banner is removed and its container
                                    // collapsed to zero height, then the video is refitted to the
                                    // larger area.
                                    if (SubscriptionController.isPurchased(activity)) {
                                        binding.layoutAd.removeAllViews();
                                        binding.layoutAd.getLayoutParams().height = 0;
                                        binding.layoutAd.requestLayout();

                                        setViewFit();
                                    }
                                }
                            });
                            SubscriptionHelper.showDialogSubscription(activity, getChildFragmentManager(), dialogSubscription);
                        }

                        @Override
                        public void onSaveFile(File file) {
                            saveVideo(file);
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {
                            // With a loaded ad, the file is saved only once the reward is earned.
                            // The ad is reloaded whether or not it is, since a shown rewarded ad
                            // cannot be shown again.
                            if (rewardedAd != null) {
                                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        saveVideo(file);
                                    }
                                });
                                loadRewardedAd();
                            } else {
                                // Without a loaded ad the file is saved at once and the listener
                                // is told of success.
                                saveVideo(file);
                                onAnyActionListener.onSuccessful();
                            }
                        }
                    });
                    dialogConfirmSaveFile.show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }
            }
        }, getString(R.string.insert_audio));
    }

    /**
     * Called from surfaceCreated on a newly built player: opens videoPath on the surface, muted at
     * first, then sets up completion handling, the no-audio view, time range, music length and the
     * polling loop.
     */
    private void initVideo(SurfaceHolder surfaceHolder) {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
        }

        try {
            videoPlayer.setDataSource(FilePathVariablesAVM.videoPath);
            videoPlayer.setDisplay(surfaceHolder);
            videoPlayer.setVolume(0, 0);

            // start then pause leaves the player paused at its beginning.
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();

            // When the video ends the icon returns to play, and music that is still playing is
            // paused and rewound to 0.
            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);

                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            audioPlayer.seekTo(0L, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            audioPlayer.seekTo(0);
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A video the player cannot open leaves nothing to preview, so the screen closes.
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            dismiss();
            return;
        }

        // Refits the surface once layoutMax has been laid out, using this player's video size.
        setViewFit();

        // A source without an audio track has no volume to set, so its slider is replaced by a
        // no-audio label; saving then takes the concat path.
        if (!VideoUtils.videoHasAudio(new File(FilePathVariablesAVM.videoPath))) {
            binding.seekBarVolumeVideo.setVisibility(View.GONE);
            binding.tvVolumeVideo.setVisibility(View.GONE);
            binding.tvNoAudio.setVisibility(View.VISIBLE);
        }

        // A chronometer base of now minus the duration makes it show the duration, so 90000 ms
        // reads 01:30. The seek bar then counts in milliseconds.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        binding.seekBar.setMax(videoPlayer.getDuration());

        // Read before initAudio builds the music player; seek mapping, the polling loop and the
        // concat count all depend on it.
        musicDuration = MetadataUtils.getDuration(FilePathVariablesAVM.musicPath);

        // Only one loop is ever started, even if initVideo runs again.
        if (handler == null) {
            handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop reschedules itself every 100 ms and ends once onDestroy nulls
                    // videoPlayer.
                    if (videoPlayer != null) {
                        binding.seekBar.setProgress(videoPlayer.getCurrentPosition());
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());

                        // With looping, music that is not playing is restarted while the video
                        // plays past the first music length.
                        if (audioPlayer.isLooping()) {
                            if (videoPlayer.isPlaying() && !audioPlayer.isPlaying() && videoPlayer.getCurrentPosition() > musicDuration) {
                                audioPlayer.start();
                            }
                        } else {
                            // Without looping, music pauses once the video passes its length and
                            // restarts while the video plays before it. With music 30000 ms and
                            // video at 31000 the music pauses; seeking back to 10000 while playing
                            // moves it to 10000 and restarts it.
                            if (audioPlayer.isPlaying() && videoPlayer.getCurrentPosition() > musicDuration) {
                                audioPlayer.pause();
                            } else if (videoPlayer.isPlaying() && !audioPlayer.isPlaying() && videoPlayer.getCurrentPosition() < musicDuration) {
                                audioPlayer.start();
                            }
                        }

                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }

    /**
     * Loads a fresh rewarded ad only when AppController allows ads; rewardedAd stays null until it
     * loads and again if loading fails.
     */
    private void loadRewardedAd() {
        if (AppController.enableShowAds(activity)) {
            rewardedAd = null;
            RewardedAd.load(activity, getString(R.string.ads_id_rewarded), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clears the static MainActivity.showOpenAds flag once the ad closes.
                            MainActivity.showOpenAds = false;
                            super.onAdDismissedFullScreenContent();
                        }
                    });
                }
            });
        }
    }

    /**
     * Each pause is guarded by isPlaying, so the call also works when nothing is playing.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }

        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * Starts a save: records the chosen file as the final output path, then picks the job chain by
     * whether the source video has audio.
     */
    private void saveVideo(File file) {
        FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
        FilePathVariablesAVM.videoPathOutputFinal = file.getPath();

        popupViewFull.show();

        // With audio, one mixing job writes the result; without it, the music is first
        // concatenated to cover the video, muxed onto it, then mixed.
        if (VideoUtils.videoHasAudio(new File(FilePathVariablesAVM.videoPath))) {
            addMusicVideoHasSound(FilePathVariablesAVM.videoPath);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The old concat file is deleted off the main thread before its path is
                    // reused; the job itself starts back on the UI thread.
                    FileHelper.deleteFile(new File(CacheDirUtils.getPathAudioConcat(activity)));

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                            popupViewFull.updateProgressBar(0);
                            ffmpegType = TYPE_FFMPEG_CONCAT_AUDIO_FOR_VIDEO_WITHOUT_SOUND;

                            List<String> listMusic = new ArrayList<>();
                            // Enough copies to cover the video: 70000 ms of video over 30000 ms of
                            // music gives 2 + 1 = 3 copies, 90000 ms. An exact multiple still gets
                            // one extra, 60000 / 30000 giving 3. musicDuration must be above zero
                            // here.
                            int totalMusic = (int) (MetadataUtils.getDuration(FilePathVariablesAVM.videoPath) / musicDuration) + 1;

                            for (int i = 0; i < totalMusic; i++) {
                                listMusic.add(FilePathVariablesAVM.musicPath);
                            }

                            String[] command = FFmpegUtils.concatAudio(listMusic, CacheDirUtils.getPathAudioConcat(activity));
                            fFmpegHandler.executeFFmpegCmd(command);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The listener removes itself on its first call, so each call fits once, after layoutMax has a
     * real width and height. videoPlayer must be prepared, as its video size is read.
     */
    private void setViewFit() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewHelper.setViewFitParent(new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight()), new Size(videoPlayer.getVideoWidth(), videoPlayer.getVideoHeight()), binding.surfaceView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Play starts both players together from their current positions; pause goes through
        // pausePlayer.
        if (v.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                audioPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (v.getId() == R.id.iv_repeat) {
            AnimationHelper.setAnimationClick(v);
            // The repeat setting affects both the preview and the save, since
            // addMusicVideoHasSound passes isLooping to FFmpeg.
            audioPlayer.setLooping(!audioPlayer.isLooping());

            if (audioPlayer.isLooping()) {
                // The tint shows the state: strong color when on, gray when off, each picked for
                // light or dark mode.
                ColorHelper.setTintColor(activity, binding.ivRepeat, AppController.isLightMode(activity) ? R.color.text : R.color.white);
            } else {
                ColorHelper.setTintColor(activity, binding.ivRepeat, AppController.isLightMode(activity) ? R.color.gray : R.color.gray_dark);
            }

            ToastHelper.toastShort(activity, getString(R.string.repeat) + ": " + getString(audioPlayer.isLooping() ? R.string.on : R.string.off));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window keeps the screen on while the dialog is open; onDestroy clears the flag.
        dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogInsertAudioBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed and replaced by a leave confirmation; other
                // keys and key-down return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A separate popup from the save progress one; OK closes it and this dialog.
                    PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupViewFull.dismiss();
                            DialogInsertAudio.this.dismiss();
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        dialog.show();

        // The banner fills layoutAd; a later purchase collapses it.
        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity), getString(R.string.ads_id_banner_insert_audio), false, null, false);

        loadRewardedAd();

        initUI();
        initTheme();
        // Builds the gesture detector, progress popup, surface callback and FFmpeg handler that
        // later events rely on.
        initData();
        initListener();

        return dialog;
    }

    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Players are released and nulled; the null videoPlayer also ends the polling loop on its
        // next tick.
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
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is notified before the fragment's own dismissal.
        onAnyScreenActionListener.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        // Both players pause when the fragment pauses, but only if the video is playing.
        if (videoPlayer.isPlaying()) {
            pausePlayer();
        }

        super.onPause();
    }

    /**
     * Turns taps on layoutMax into playback actions, each gated by a GestureController setting.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                int onTouchX = (int) e.getX();
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int currentPos = 0;
                // The skip period is set in seconds and turned into milliseconds, the players'
                // unit.
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;

                if (onTouchX < (screenWidth / 2)) {
                    currentPos = videoPlayer.getCurrentPosition() - skipPeriod;
                    // The side is judged against screen width, and a tap exactly on the midline
                    // does nothing. Rewind clamps at 0: 10 s skip at 4000 ms gives -6000, so 0.
                    if (currentPos < 0) {
                        currentPos = 0;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(currentPos, MediaPlayer.SEEK_CLOSEST);
                        // Music is moved to the matching position so the two players stay in step.
                        audioPlayer.seekTo(getMusicPosition(currentPos), MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(currentPos);
                        audioPlayer.seekTo(getMusicPosition(currentPos));
                    }
                } else if ((int) e.getX() > (screenWidth / 2)) {
                    currentPos = videoPlayer.getCurrentPosition() + skipPeriod;

                    // Forward clamps at the duration: at 85000 of 90000 with a 10 s skip, 95000
                    // becomes 90000.
                    if (currentPos > videoPlayer.getDuration()) {
                        currentPos = videoPlayer.getDuration();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(currentPos, MediaPlayer.SEEK_CLOSEST);
                        audioPlayer.seekTo(getMusicPosition(currentPos), MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(currentPos);
                        audioPlayer.seekTo(getMusicPosition(currentPos));
                    }
                }
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            if (GestureController.isSingleTap(activity)) {
                // A single tap acts as the play button, toggling playback.
                binding.ivPlay.performClick();
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
