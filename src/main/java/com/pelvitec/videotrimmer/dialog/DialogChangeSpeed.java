/*
 * Previews a video at an adjustable playback speed and exports a speed-changed copy through
 * FFmpeg. onCreateDialog builds the dialog, then runs initUI, initTheme, initData and initListener
 * in that order. initData creates the gesture detector, the progress popup, the FFmpeg handler and
 * the playback polling loop that the listeners later use. The speed bar stores ten times the
 * speed, so its progress is divided by 10 both for the live preview through setPlayerSpeed and for
 * choosing the export command in saveVideo. The chosen output path passes from the save callback
 * to the FFmpeg result handler through the shared FilePathVariables.finalOfVideo field.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogChangeSpeedBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;

public class DialogChangeSpeed extends DialogFragment implements View.OnClickListener {

    private DialogChangeSpeedBinding binding;
    private Activity activity;
    private Dialog dialog;
    private final String videoPath;
    private MediaPlayer mediaPlayer;
    /**
     * Progress popup shared by the save callback and the FFmpeg message handler; the back-key
     * confirmation builds a separate popup of its own.
     */
    private PopupViewFull popupViewFull;
    private final OnAnyActionListener onAnyActionListener;
    private FFmpegHandler fFmpegHandler;
    // lowest allowed speed progress (0.5x)
    private final int minProgress = 5;
    /**
     * Created once in initData to drive the 100 ms polling loop, and cleared in onDestroy.
     */
    private Handler handler;
    private GestureDetector gestureDetector;

    /**
     * videoPath is parsed as a URI for playback, and passed as a plain path to MetadataUtils and
     * FFmpegUtils; the listener is notified from saveVideo.
     */
    public DialogChangeSpeed(String videoPath, OnAnyActionListener onAnyActionListener) {
        this.videoPath = videoPath;
        this.onAnyActionListener = onAnyActionListener;
    }

    /**
     * The header's back arrow dismisses at once, without the confirmation the hardware back key
     * asks for; the done icon starts saveVideo.
     */
    private void initUI() {
        View headerView = dialog.findViewById(R.id.header);
        HeaderViewHelper.setup(activity, headerView, R.drawable.ic_arrow_left, v1 -> {
            AnimationHelper.setAnimationClick(v1);
            dismiss();
        }, R.drawable.ic_circle_done_fill, v1 -> {
            AnimationHelper.setAnimationClick(v1);
            saveVideo();
        }, getString(R.string.speed));
    }

    private void initTheme() {
        // Layout parent and footer
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);

        // Media controller
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBarMedia);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);

        // Speed
        ThemeHelper.setSeekBar(activity, binding.seekBarSpeed);
        ThemeHelper.setTextViewBlack(activity, binding.tvSpeed);
    }

    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());

        /*
         Init popup done
         */
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        // Built with the no-argument Handler constructor, so its messages run on the looper of the
        // thread calling initData, here the main thread from onCreateDialog, where the popup and
        // fragment calls below belong.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case FFmpegHandler.MSG_FFMPEG_SUCCESS: // saving finished
                        // A success message counts only when the output file exists and is
                        // non-empty; otherwise the popup switches to the general error message and
                        // stays up.
                        if (new File(FilePathVariables.finalOfVideo).exists() && new File(FilePathVariables.finalOfVideo).length() > 0) {
                            popupViewFull.dismiss();
                            FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));
                            new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo)).show(getChildFragmentManager(), "DialogChangeSpeed");
                        } else
                            popupViewFull.setDone(getString(R.string.error_general));
                        break;
                    case FFmpegHandler.MSG_FFMPEG_PROGRESS: // saving progress
                        // arg1 carries the percentage, e.g. 42 shows "42%" in the message and
                        // fills the bar to 42.
                        int progress = msg.arg1;
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), progress + "%"));
                        popupViewFull.updateProgressBar(progress);
                        break;
                }
            }
        });

        // Media video
        binding.videoView.setVideoURI(Uri.parse(videoPath));
        binding.videoView.seekTo(1);
        // mediaPlayer stays null until the video is prepared. Seeking and double-tap skipping
        // assume preparation has finished; setPlayerSpeed skips until then.
        binding.videoView.setOnPreparedListener(mp -> mediaPlayer = mp);
        binding.videoView.setOnCompletionListener(mp -> binding.ivPlay.setImageResource(R.drawable.ic_play));
        // A chronometer shows now minus base, so a base of now minus the duration makes it display
        // the full length, e.g. 65000 ms shows 01:05. The media bar's max is set in the same
        // milliseconds that getCurrentPosition returns.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(videoPath));
        binding.seekBarMedia.setMax((int) MetadataUtils.getDuration(videoPath));
        // The guard keeps a single polling loop. It reposts itself every 100 ms, until onDestroy,
        // to sync the bar and the current-time chronometer.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    binding.seekBarMedia.setProgress(binding.videoView.getCurrentPosition());
                    binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - binding.videoView.getCurrentPosition());
                    handler.postDelayed(this, 100);
                }
            }, 100);
        }

        // setMin exists only from API 26; on older devices the bar can go below 5, and
        // onStopTrackingTouch snaps it back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.seekBarSpeed.setMin(minProgress);
        }
    }

    private void initListener() {
        binding.layoutPreview.setOnClickListener(this);
        binding.layoutPreview.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        binding.ivPlay.setOnClickListener(this);
        binding.seekBarMedia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only on release, not while dragging; from API 26, SEEK_CLOSEST lands on the
            // exact position, and older devices use the plain seekTo.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                } else mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
        binding.seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows progress divided by 10, e.g. 15 shows "1.5". Speed is applied
                // only while playing and at or above minProgress; a change made while paused waits
                // for the next start in onClick.
                binding.tvSpeed.setText(progress / 10f + "");
                if (progress >= minProgress && binding.videoView.isPlaying()) {
                    setPlayerSpeed(progress / 10f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.tvSpeed.setText(seekBar.getProgress() / 10f + "");
                // Clamps a release below the minimum, e.g. progress 3 becomes 5, i.e. 0.5x.
                if (seekBar.getProgress() < minProgress) {
                    seekBar.setProgress(minProgress);
                    if (binding.videoView.isPlaying()) {
                        setPlayerSpeed(0.5f);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on layoutPreview also arrive here but match no branch, so only the play icon
        // toggles playback here; preview taps act through GestureListener.
        if (v.getId() == R.id.iv_play) {
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.ivPlay.setImageResource(R.drawable.ic_play);
            } else {
                binding.videoView.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
                // Reapplied on every start so that playback uses the bar's current value,
                // including changes made while paused.
                setPlayerSpeed(binding.seekBarSpeed.getProgress() / 10f);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Inflate the layout for this fragment
        binding = DialogChangeSpeedBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Reacting only to ACTION_UP opens one confirmation per press. Returning true keeps the
        // dialog from closing itself, so it is dismissed only after OK.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                PopupViewFull popupViewFull = new PopupViewFull(activity);
                popupViewFull.show();
                popupViewFull.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), v -> {
                    popupViewFull.dismiss();
                    DialogChangeSpeed.this.dismiss();
                });

                return true; // Event handled, stop further onKey processing
            }
            return false;
        });
        dialog.show();
        // The ad is requested after dialog.show(), into the layoutAd container of the inflated
        // binding.
        AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_change_speed), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), null);

        initUI();
        initTheme();
        // initData creates gestureDetector, which the touch listener set up in initListener
        // forwards events to.
        initData();
        initListener();

        return dialog;
    }

    @Override
    public void onPause() {
        // Pauses when the fragment pauses and resets the icon, so the icon keeps matching the
        // player state on return.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        binding.videoView.stopPlayback();
        // Clears the keep-screen-on flag added in onCreateDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ends the polling loop, which would otherwise repost itself for good.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void saveVideo() {
        if (binding.videoView.isPlaying())
            binding.ivPlay.performClick();

        // The confirm dialog opens only if DialogUtils.enableShowDialogFragment allows it for this
        // tag, the same tag passed to show below.
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
            new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                @Override
                public void onSaveFile(File file) {
                    // Stored in the shared field that the FFmpeg success branch reads to check and
                    // open the result.
                    FilePathVariables.finalOfVideo = file.getPath();
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);

                    String[] cmd = null;
                    // The bar value is sorted into fixed bands, each mapped to a pair of strings
                    // for FFmpegUtils.changeVideoSpeed. E.g. progress 16 gives 1.6, which falls in
                    // [1.5, 1.75) and selects "0.65" and "1.7"; progress 10 gives 1.0 and selects
                    // "1" and "1".
                    float speed = binding.seekBarSpeed.getProgress() / 10f;
                    if (speed >= 1.75f && speed <= 2f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "0.5", "2.0", FilePathVariables.finalOfVideo);
                    } else if (speed >= 1.5f && speed < 1.75f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "0.65", "1.7", FilePathVariables.finalOfVideo);
                    } else if (speed >= 1.25f && speed < 1.5f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "0.75", "1.4", FilePathVariables.finalOfVideo);
                    } else if (speed >= 1f && speed < 1.25f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "1", "1", FilePathVariables.finalOfVideo);
                    } else if (speed >= 0.85f && speed < 1f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "1.25", "0.8", FilePathVariables.finalOfVideo);
                    } else if (speed >= 0.65f && speed < 0.85f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "1.5", "0.7", FilePathVariables.finalOfVideo);
                    } else if (speed >= 0.5 && speed < 0.65f) {
                        cmd = FFmpegUtils.changeVideoSpeed(videoPath, "2.0", "0.5", FilePathVariables.finalOfVideo);
                    }

                    // Progress and completion come back as messages to the handler built in
                    // initData.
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
        // Runs right after the confirm dialog is requested, whether or not the user goes on to
        // save.
        onAnyActionListener.onSuccessful();
    }

    /**
     * Before the video is prepared there is no mediaPlayer yet; play then starts at the player's
     * own speed, and the bar's speed is applied from the next start or move.
     */
    private void setPlayerSpeed(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        mediaPlayer.setPlaybackParams(params);
    }

    /**
     * Double taps skip back or forward by the configured number of seconds, and single taps toggle
     * play; each only when GestureController reports that gesture as enabled.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (GestureController.isDoubleTap(activity)) {
                int displayWidth = ScreenUtils.getScreenWidth(activity);
                // Converts seconds to milliseconds, e.g. 10 becomes 10000.
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;
                if ((int) event.getX() < (displayWidth / 2)) { // rewind
                    // Clamped at zero, e.g. position 3000 with a 10000 ms skip gives -7000, which
                    // becomes 0.
                    int resultPosition = mediaPlayer.getCurrentPosition() - skipPeriod;
                    if (resultPosition < 0) resultPosition = 0;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(resultPosition, MediaPlayer.SEEK_CLOSEST);
                    } else mediaPlayer.seekTo(resultPosition);
                } else if ((int) event.getX() > (displayWidth / 2)) { // fast forward
                    int resultPosition = mediaPlayer.getCurrentPosition() + skipPeriod;
                    // Clamped to the duration so that a forward skip cannot pass the end.
                    if (resultPosition > mediaPlayer.getDuration()) resultPosition = mediaPlayer.getDuration();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mediaPlayer.seekTo(resultPosition, MediaPlayer.SEEK_CLOSEST);
                    } else mediaPlayer.seekTo(resultPosition);
                }
            }

            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // performClick runs onClick, so a single tap toggles play exactly as the play icon
            // does.
            if (GestureController.isSingleTap(activity)) binding.ivPlay.performClick();

            return super.onSingleTapConfirmed(e);
        }
    }
}
