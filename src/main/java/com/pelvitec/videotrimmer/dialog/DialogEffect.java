/*
 * A full-screen dialog plays a video and lets the user pick one of four visual effects, each shown
 * as a small sample thumbnail. Picking an effect either reloads the original video or runs an
 * FFmpeg command that writes the effect into a cache file, which is then loaded into the same
 * player. Every load records its path in FilePathVariables.tempOfVideo, and the done button copies
 * that file to the location the user confirms. One repeating handler task keeps the seek bar and
 * time displays in step with the player every 100 ms. onDestroy releases the player and sets it to
 * null, which ends that task.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.ads.callback.OnLoadAdListener;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.controller.AppController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.util.BitmapEffectUtils;
import com.desasdk.util.BitmapThumbnailUtils;
import com.desasdk.util.BitmapUtils;
import com.desasdk.util.ColorUtils;
import com.desasdk.util.DPIUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.constant.EffectConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogEffectBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.io.IOException;

/**
 * The view references (binding, dialog, activity) are only set in onCreateDialog, so every init
 * method depends on running after that point; the click interface is used for the play button
 * alone.
 */
public class DialogEffect extends DialogFragment implements View.OnClickListener {

    private DialogEffectBinding binding;
    private Dialog dialog;
    private Activity activity;

    /**
     * Every effect is rendered from this unchanged source rather than from a previous result, so
     * effects never stack on each other.
     */
    private final String videoPathOriginal;
    /**
     * Holds the output path of the latest FFmpeg run; it is replaced each time a non-NONE effect
     * is chosen and read back by the success handler.
     */
    private String videoPathEdit;

    private PopupViewFull popupViewFull;
    private FFmpegHandler fFmpegHandler;

    /**
     * The selected effect value, compared with a tapped thumbnail's value to skip redundant work
     * and to pick the highlighted item when the row is built.
     */
    private String effect = EffectConstants.NONE;
    /**
     * Both backgrounds are configured in initUI, which onCreateDialog calls before initEffect
     * builds the thumbnails that use them.
     */
    private GradientDrawable unselectedBackground;
    private GradientDrawable selectedBackground;

    /**
     * Created lazily in surfaceCreated and set to null in onDestroy; the 100 ms update loop treats
     * null as its stop signal.
     */
    private MediaPlayer videoPlayer;
    /**
     * Stays null until the first initVideo, so a non-null value means the update loop is already
     * scheduled.
     */
    private Handler handler;
    /**
     * Tags which job the shared FFmpegHandler is reporting on; the success branch acts only on 30.
     */
    private int ffmpegType;
    private final OnAnyActionListener onAnyActionListener;

    /**
     * The listener's onSuccessful is called when the done button is handled.
     */
    public DialogEffect(String videoPathOriginal, OnAnyActionListener onAnyActionListener) {
        this.videoPathOriginal = videoPathOriginal;
        this.onAnyActionListener = onAnyActionListener;
    }

    /**
     * Sets up the non-cancelable progress popup and connects the surface and FFmpeg callbacks; it
     * needs binding and activity from onCreateDialog.
     */
    private void initData() {
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        // When the surface is recreated and the player already exists, only the display is
        // rebound, so the loaded file and position are kept instead of reloading the original.
        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                if (videoPlayer == null) {
                    videoPlayer = new MediaPlayer();
                    // Only this first load passes true, so the native ad is requested once per
                    // dialog instance.
                    initVideo(holder, videoPathOriginal, true);
                } else {
                    videoPlayer.setDisplay(holder);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        // The no-argument Handler binds to the looper of the creating thread; onCreateDialog runs
        // on the main thread, so these messages can update the popup and views directly.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1112: FFmpeg command finished
                if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    // 30: effect processing
                    if (ffmpegType == 30) {
                        // A missing or empty output file counts as failure even after a success
                        // message; the popup then shows the error instead of closing.
                        File file = new File(videoPathEdit);
                        if (!file.exists() || file.length() <= 0) {
                            popupViewFull.setDone(getString(R.string.error_general));
                            return;
                        }

                        popupViewFull.dismiss();
                        // A null holder keeps the display that is already attached, and false
                        // avoids another ad request.
                        initVideo(null, videoPathEdit, false);
                    }
                // 1002: progress update
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // arg1 carries a percentage, so 42 becomes "42%" inside the processing
                    // message.
                    int progress = msg.arg1;
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                    popupViewFull.updateProgressBar(progress);
                }
            }
        });
    }

    /**
     * Sample bitmaps are decoded and filtered on a worker thread, then the item views are built on
     * the UI thread.
     */
    private void initEffect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                /* Tạo hình ảnh mẫu để ghép các hiệu ứng */
                Bitmap videoThumbnail = BitmapThumbnailUtils.createVideoThumbnail(activity, videoPathOriginal);
                // A video with no frame to decode gives no samples; initVideo closes the screen.
                if (videoThumbnail == null) {
                    return;
                }
                // Samples are sized to one sixth of the screen width on each side, so a 1080 px
                // screen gives 180 by 180 px.
                Bitmap bitmap = BitmapUtils.resizeBitmap(videoThumbnail,
                        ScreenUtils.getScreenWidth(activity) / 6,
                        ScreenUtils.getScreenWidth(activity) / 6
                );
                // All variants derive from the same small bitmap, so the four samples show the
                // same frame; the blur uses radius 10.
                Bitmap bitmapBlackAndWhite = BitmapEffectUtils.toBlackWhite(bitmap);
                Bitmap bitmapBlur = BitmapEffectUtils.toBlur(activity, bitmap, 10);
                Bitmap bitmapNegative = BitmapEffectUtils.toNegative(bitmap);

                /* Xử lý sau khi đã tạo hình ảnh mẫu để ghép các hiệu ứng */
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        /* Danh sách giá trị của các hiệu ứng */
                        final String[] listEffectsValue = {
                                EffectConstants.NONE,
                                EffectConstants.BW,
                                EffectConstants.BLUR,
                                EffectConstants.NEGATIVE
                        };

                        /* Danh sách hình ảnh mẫu ghép các hiệu ứng */
                        final Bitmap[] listEffectsImage = {
                                bitmap,
                                bitmapBlackAndWhite,
                                bitmapBlur,
                                bitmapNegative
                        };

                        /* Danh sách text của các hiệu ứng */
                        final String[] listEffectsText = {
                                getString(R.string.none),
                                getString(R.string.black_white),
                                getString(R.string.blur),
                                getString(R.string.negative)
                        };

                        // Items are added in array order, so layoutEffects child j belongs to
                        // effect j, which the click handler relies on when clearing backgrounds.
                        for (int i = 0; i < listEffectsValue.length; i++) {
                            View view = dialog.getLayoutInflater().inflate(R.layout.item_effect_child, null);

                            final int index = i;
                            final String effectValue = listEffectsValue[index];
                            view.setContentDescription(effectValue);
                            view.setBackground(unselectedBackground);
                            if (effectValue.equals(effect)) {
                                view.setBackground(selectedBackground);
                            }

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            // Every item gets a left margin and only the last also gets a right
                            // margin, so neighbours are one margin apart and the row has a margin
                            // at both ends.
                            layoutParams.setMargins(
                                    getResources().getDimensionPixelSize(R.dimen.margin_normal),
                                    0,
                                    index < listEffectsValue.length - 1 ? 0 : getResources().getDimensionPixelSize(R.dimen.margin_normal),
                                    0
                            );
                            view.setLayoutParams(layoutParams);

                            ImageView imageView = view.findViewById(R.id.iv);
                            imageView.setImageBitmap(listEffectsImage[index]);

                            TextView textView = view.findViewById(R.id.tv);
                            textView.setText(listEffectsText[index]);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the already selected item does nothing, so no
                                    // reprocessing is started.
                                    if (!effectValue.equals(effect)) {
                                        // Pausing first stops the current video from playing on
                                        // behind the progress popup or during the reload.
                                        pausePlayer();

                                        // All four items are reset before the tapped one is
                                        // highlighted, so exactly one shows the selected stroke.
                                        for (int j = 0; j < listEffectsValue.length; j++) {
                                            binding.layoutEffects.getChildAt(j).setBackground(unselectedBackground);
                                        }
                                        view.setBackground(selectedBackground);

                                        effect = effectValue;

                                        // NONE needs no processing; the original is loaded
                                        // straight into the player.
                                        if (effect.equals(EffectConstants.NONE)) {
                                            initVideo(null, videoPathOriginal, false);
                                        } else {
                                            popupViewFull.show();
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);

                                            // The type is set before the command runs, so the
                                            // success message is routed to the effect branch.
                                            ffmpegType = 30;
                                            // A cache path is obtained for every run and kept in
                                            // videoPathEdit, so the success handler checks and
                                            // loads that exact file.
                                            videoPathEdit = CacheDirUtils.getPathVideoMultiName(activity);
                                            String[] command = FFmpegUtils.changeEffect(videoPathOriginal, videoPathEdit, effect);
                                            fFmpegHandler.executeFFmpegCmd(command);
                                        }
                                    }
                                }
                            });

                            binding.layoutEffects.addView(view);
                        }
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        binding.ivPlay.setOnClickListener(this);

        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureListener());
        // Every touch on the video area goes to the gesture detector, and its result decides
        // whether the touch is consumed.
        binding.layoutMax.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The player seeks only when the finger lifts. On API 26 and up, SEEK_CLOSEST lands on
            // the exact frame, while older versions use seekTo(int), which may land on a nearby
            // sync frame.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    videoPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                } else {
                    videoPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Applies the current theme's colours to the background, footer, controller bar, play icon,
     * seek bar and both time labels.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFooter(activity, binding.footer);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
    }

    /**
     * The header gets a back action that closes the dialog and a done action that starts the save
     * flow, titled with the effect string.
     */
    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                pausePlayer();

                // The check on the fragment tag keeps a second confirm dialog from opening over
                // one already shown.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                        public void onSaveFile(File fileSaved) {
                            popupViewFull.show();
                            popupViewFull.updateMessage(getString(R.string.processing));

                            new Thread(new Runnable() {
                                public void run() {
                                    // The copy source is whichever path initVideo loaded last: the
                                    // original for NONE, otherwise the latest effect output. The
                                    // copy runs off the UI thread and its result is posted back.
                                    final boolean success = FileHelper.copyFile(new File(FilePathVariables.tempOfVideo), fileSaved);

                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (success) {
                                                popupViewFull.dismiss();

                                                // The new file is registered with the media scanner
                                                // before the browser dialog opens it.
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

                        public void onWhatAnAdAndSaveFile(File fileSaved) {

                        }

                        public void onRemoveAds() {

                        }
                    }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }

                // Runs as soon as the done tap is handled, whether or not the confirm dialog
                // opened or a file was saved.
                onAnyActionListener.onSuccessful();
            }
        }, getString(R.string.effect));

        // Both are cast to GradientDrawable so their strokes can be set: 1 dp in the border colour
        // for the current light or dark mode when unselected, and 1 dp in the app's main colour
        // when selected.
        unselectedBackground = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null);
        selectedBackground = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_effect_child, null);
        unselectedBackground.setStroke(DPIUtils.dpToPx(activity, 1), ColorUtils.getColor(activity, AppController.isLightMode(activity) ? R.color.border : R.color.border_dark));
        selectedBackground.setStroke(DPIUtils.dpToPx(activity, 1), AppController.getAppMainColor(activity));
    }

    /**
     * Loads a path into the existing player, which must not be null; surfaceCreated creates it
     * before the first call.
     */
    private void initVideo(SurfaceHolder surfaceHolder, String path, boolean showAd) {
        // The path is recorded before loading, so the save action copies whatever was last
        // requested here.
        FilePathVariables.tempOfVideo = path;

        if (videoPlayer != null) {
            // stop then reset returns a player that already holds a file to its idle state, where
            // setDataSource is accepted again.
            videoPlayer.stop();
            videoPlayer.reset();
        }

        try {
            videoPlayer.setDataSource(FilePathVariables.tempOfVideo);
            if (surfaceHolder != null) {
                videoPlayer.setDisplay(surfaceHolder);
            }
            // prepare blocks until the file is ready; start followed at once by pause leaves the
            // player paused at the start, so the play button's start() resumes from there.
            videoPlayer.prepare();
            videoPlayer.start();
            videoPlayer.pause();

            videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                }
            });
        } catch (IOException e) {
            // An unreadable file leaves nothing to preview, so a message is shown and the dialog
            // closes without touching the time displays.
            e.printStackTrace();
            // A video the player cannot open leaves nothing to preview, so the screen closes.
            PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
            dismiss();
            return;
        }

        // The chronometer shows the time elapsed since its base, so a base of now minus the
        // duration makes a 90000 ms video display 01:30.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getDuration());
        // The bar's range is in milliseconds, matching getCurrentPosition, which the loop writes
        // into it.
        binding.seekBar.setMax(videoPlayer.getDuration());

        /* Loại bỏ handler nếu đã tạo để chỉ tạo 1 lần sử dụng duy nhất */
        if (handler == null) {
            handler = new Handler();
            // Reschedules itself every 100 ms until onDestroy sets the player to null. Later loads
            // reuse this same loop because handler is no longer null.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (videoPlayer != null) { // Sử dụng điều kiện dừng để tránh bị chạy nền khi dismiss dialog
                        binding.seekBar.setProgress(videoPlayer.getCurrentPosition());
                        binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - videoPlayer.getCurrentPosition());
                        handler.postDelayed(this, 100);
                    }
                }
            }, 100);
        }

        // The surface is refitted after every load because the new file may have different
        // dimensions.
        setViewFitScreen();

        if (showAd) {
            AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_effect), false, false,
                    getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
                        public void onAdLoaded() {

                        }

                        // When the ad goes away the video is fitted again to the layout area.
                        public void onAdRemoved() {
                            setViewFitScreen();
                        }

                        public void onAdFailedToLoad() {

                        }
                    });
        }
    }

    /**
     * Needs a non-null player; the icon is reset even if the video was already paused.
     */
    private void pausePlayer() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        binding.ivPlay.setImageResource(R.drawable.ic_play);
    }

    /**
     * Fitting waits for the next layout pass so layoutMax has its real size; the listener removes
     * itself, so each call fits once.
     */
    private void setViewFitScreen() {
        binding.layoutMax.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                binding.layoutMax.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Size parentSize = new Size(binding.layoutMax.getWidth(), binding.layoutMax.getHeight());

                int videoWidth = videoPlayer.getVideoWidth();
                int videoHeight = videoPlayer.getVideoHeight();
                Size childSize = new Size(videoWidth, videoHeight);

                // The surface is sized so the video's width and height fit inside the layout area.
                ViewHelper.setViewFitParent(parentSize, childSize, binding.surfaceView);
            }
        });
    }

    /**
     * Toggles playback and keeps the icon in step: a pause icon while playing, a play icon
     * otherwise.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_play) {
            if (videoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                videoPlayer.start();
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        }
    }

    /**
     * The dialog is shown before the init calls, and their order matters: initUI creates the item
     * backgrounds that initEffect uses, and initData creates the popup that the item clicks use.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        // Keeps the screen on for the dialog's life; onDestroy clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogEffectBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled at key release and consumed, so the dialog closes only after the
                // user confirms in the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // A separate popup from the progress one, used only for the leave
                    // confirmation.
                    PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel),
                            getString(R.string.ok), new View.OnClickListener() {
                                public void onClick(View v) {
                                    popupViewFull.dismiss();
                                    DialogEffect.this.dismiss();
                                }
                            });

                    return true;
                }
                return false;
            }
        });
        dialog.show();

        initUI();
        initTheme();
        initData();
        initEffect();
        initListener();

        return dialog;
    }

    /**
     * Releasing the player and setting it to null also stops the 100 ms update loop at its next
     * tick.
     */
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.reset();
            videoPlayer.release();
            videoPlayer = null;
        }

        super.onDestroy();
    }

    /**
     * Pauses playback when the dialog goes into the background; the null check covers a pause
     * before the surface created the player.
     */
    public void onPause() {
        /* Ngừng video nếu đang phát */
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            pausePlayer();
        }

        super.onPause();
    }

    /**
     * Maps gestures on the video area to seeking and play toggling, each enabled only when
     * GestureController allows it.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDoubleTap(MotionEvent e) {
            if (GestureController.isDoubleTap(activity)) {
                int width = ScreenUtils.getScreenWidth(activity);
                // The setting is in seconds, so 10 becomes a 10000 ms jump.
                int skipPeriod = GestureController.getSkipPeriodLength(activity) * 1000;
                // A tap on the left half seeks back and one on the right half seeks forward; on a
                // 1080 px screen, x = 540 does neither.
                if ((int) e.getX() < width / 2) {
                    int currentPosition = videoPlayer.getCurrentPosition();
                    // The result is clamped at zero: at position 4000 with a 10000 ms skip, it
                    // seeks to 0.
                    currentPosition = currentPosition - skipPeriod < 0 ? 0 : currentPosition - skipPeriod;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(currentPosition);
                    }
                } else if ((int) e.getX() > width / 2) {
                    int currentPosition = videoPlayer.getCurrentPosition();
                    // The result is clamped at the duration, so a forward skip near the end seeks
                    // to the last position.
                    currentPosition = currentPosition + skipPeriod > videoPlayer.getDuration() ? videoPlayer.getDuration() : currentPosition + skipPeriod;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        videoPlayer.seekTo(currentPosition, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        videoPlayer.seekTo(currentPosition);
                    }
                }
            }

            return super.onDoubleTap(e);
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (GestureController.isSingleTap(activity)) {
                // A confirmed single tap cannot be part of a double tap, so it toggles playback
                // through the play button's own click handler.
                binding.ivPlay.performClick();
            }

            return super.onSingleTapConfirmed(e);
        }
    }
}
