/*
 * Presents a screen for joining several video clips into one file: it previews them back to back
 * as one timeline, lets the user reorder, cut, replace, delete and add clips, and picks an output
 * aspect ratio. Playback walks the list clip by clip, and a 100 ms ticker maps the playing clip's
 * position onto one seek bar whose range is the sum of all clip durations. Every FFmpeg job
 * reports through a single Handler, which branches on the shared job type. Saving chains jobs:
 * each clip is scaled, one after another, onto a frame of the chosen proportion. When the last one
 * is done, all scaled files are passed to FFmpegUtils.mergeVideo to produce the chosen output
 * file.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.controller.AppController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.helper.view.ViewHelper;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.ScreenUtils;
import com.desasdk.view.actionsheet.ActionSheetGrid;
import com.desasdk.view.popup.PopupMenu;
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
import com.pelvitec.videotrimmer.adapter.GridSpacingItemDecoration;
import com.pelvitec.videotrimmer.adapter.ItemMoveCallback;
import com.pelvitec.videotrimmer.adapter.MergeVideoAdapter;
import com.pelvitec.videotrimmer.callback.OnVideoSelectListener;
import com.pelvitec.videotrimmer.constant.CropRatioConstants;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.DialogMergeVideoBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.helper.SubscriptionHelper;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.util.SizeUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the clip list it was given by reference and edits it in place, so reorders, cuts,
 * replacements, deletions and additions all show up in the caller's list too.
 */
public class DialogMergeVideo extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private DialogMergeVideoBinding binding;
    private final MainActivity activity;
    private MergeVideoAdapter mergeVideoAdapter;
    private final List<VideoInfo> listVideo;
    /**
     * Paths of the per-clip scaled files produced during a save, in clip order. saveVideo clears
     * it, and the final merge uses every entry as an input.
     */
    private final List<String> listBlackBackground = new ArrayList<>();
    /**
     * Non-null once onCreateDialog has run initVideo. onDestroy relies on that when it clears the
     * ticker.
     */
    private Handler handler;
    /**
     * Sum of every clip's duration from MetadataUtils.getDuration, added to VideoView positions
     * and so taken in milliseconds. It is recomputed on each initVideo, sets the seek bar maximum,
     * and decides whether Play resumes or restarts from the first clip.
     */
    private long totalTime;
    /**
     * Null while no ad is loaded or ads are disabled. The watch-an-ad save path then falls back to
     * saving directly.
     */
    private RewardedAd rewardedAd;
    /**
     * Notified only on the save path that goes ahead without a loaded ad.
     */
    private final OnAnyActionListener onAnyActionListener;
    // ffmpeg
    private FFmpegHandler fFmpegHandler;
    /**
     * Progress popup shared by every FFmpeg job and file copy. initData makes it non-cancelable,
     * so it stays up until code dismisses it or shows a result with setDone.
     */
    private PopupViewFull popupViewFull;
    /**
     * Tells the Handler in initData which job is running, for both progress labels and completion.
     * Each job must set it before executeFFmpegCmd, or the result would be routed to the wrong
     * branch.
     */
    private int ffmpegType;
    /**
     * scaleIndex is the index of the clip being scaled while saving. currentPositionChangeCut
     * is the list index that a cut or replace result is written back to.
     */
    private int scaleIndex, currentPositionChangeCut;
    /**
     * List index of the clip currently being converted to mp4 after an add. Its progress label
     * shows this value plus one.
     */
    private int convertIndex;
    /**
     * Empty during a save until every clip is scaled. They are then built by appendInput and
     * appendStreamLabels and passed to FFmpegUtils.mergeVideo. Two clips give "-i p0 -i p1 " and
     * "[0:v][0:a][1:v][1:a]".
     */
    private String streamLabels = "", inputs = "";
    private GestureDetector gestureDetector;
    // cropRatio
    private int cropRatio;
    /**
     * Output aspect as a width/height pair. Only the proportion matters. aspectWidth stays 0 until
     * the first layout pass reads the first clip's real size, and the "Default" ratio restores that
     * size.
     */
    private int aspectWidth = 0, aspectHeight = 0, defaultAspectWidth, defaultAspectHeight;
    /**
     * Output frame size that saveVideo derives from the aspect pair. For 16:9 at the 1080 level
     * this gives 1920 x 1080.
     */
    private float widthGen, heightGen;
    /**
     * Built with the clip count, so checkListVideoAfterAddNew removes it and adds a new one
     * whenever clips are added.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    /**
     * Index of the clip loaded in the VideoView. The ticker, seekTo and deleteOneItem all place
     * the timeline relative to it.
     */
    private int currentPosition = 0;

    /**
     * cropRatio starts at R_FREE, the "Default" entry of the ratio sheet, which keeps the first
     * clip's own pixel size.
     */
    public DialogMergeVideo(MainActivity activity, List<VideoInfo> listVideo, OnAnyActionListener onAnyActionListener) {
        this.activity = activity;
        this.listVideo = listVideo;
        this.onAnyActionListener = onAnyActionListener;
        this.cropRatio = CropRatioConstants.R_FREE;
    }

    /**
     * Builds and shows the dialog, then runs the setup steps. initVideo comes after
     * initRecyclerView, so the adapter that its ticker refreshes already exists when the ticker
     * first runs.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = DialogUtils.getNewDialog(activity);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogMergeVideoBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Handles Back only on key-up, asking for confirmation first. Returning true there
                // keeps the dialog open until OK is pressed, while key-down and other keys go on
                // to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // A separate popup instance from the shared progress popup, so the
                    // confirmation does not change a running job's display.
                    PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupViewFull.dismiss();
                            DialogMergeVideo.this.dismiss();
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.show();

        AdmobAds.loadAdmobBanner(activity, binding.layoutAd, AdmobAds.getAdSize(activity), getString(R.string.ads_id_banner_merge_video), false, null, false);
        // Preloads a rewarded ad, so the watch-an-ad save option can show one without waiting.
        loadRewardedAd();
        initUI();
        initTheme();
        initData();
        initRecyclerView();
        initListener();
        initVideo(true);

        // Fits the preview frame once a layout pass has given layoutVideo its measured size.
        setViewFit();

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Stops playback and the ticker, and undoes the keep-screen-on flag that onCreateDialog
        // added to the window.
        binding.videoView.stopPlayback();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ends the ticker, which would otherwise repost itself for good.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Pausing here also resets the play icon through pausePlayer, so the button matches the player
     * when the screen returns.
     */
    @Override
    public void onPause() {
        if (binding.videoView.isPlaying()) {
            pausePlayer();
        }
        super.onPause();
    }

    /**
     * The header's back arrow closes without the Back-key confirmation. The done button pauses
     * playback, then opens the save dialog only when DialogUtils.enableShowDialogFragment allows
     * it for that tag. The save dialog offers three outcomes: remove ads, save, or watch an ad and
     * save.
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
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName())) {
                    new DialogConfirmSaveFile(false, "mp4", true, new OnConfirmSaveFileListener() {
                        @Override
                        public void onRemoveAds() {
                            DialogSubscription dialogSubscription = new DialogSubscription(activity, new OnAnyScreenActionListener() {
                                @Override
                                public void anyAction() {
                                }

                                @Override
                                public void onDismiss() {
                                    // After a purchase the banner is emptied and its slot
                                    // collapsed to zero height. The preview area therefore grows,
                                    // and setViewFit refits the frame to the new space.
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
                            // Starts the scale-then-merge chain straight away, with no ad.
                            saveVideo(file);
                        }

                        @Override
                        public void onWhatAnAdAndSaveFile(File file) {
                            // With a loaded ad, the file is saved only once the reward is earned,
                            // and a fresh ad is loaded for the next save, earned or not. Without
                            // one, the save goes ahead directly.
                            if (rewardedAd != null) {
                                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        saveVideo(file);
                                    }
                                });
                                loadRewardedAd();
                            } else {
                                saveVideo(file);
                                // Runs right after saveVideo returns, which is when the FFmpeg
                                // chain has only been started, not finished.
                                onAnyActionListener.onSuccessful();
                            }
                        }
                    }).show(getChildFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                }
            }
        }, getString(R.string.merge));
    }

    /**
     * Loads clip currentPosition into the VideoView from its start. isStop true leaves it paused;
     * false plays it and shows the pause icon. Every call also recomputes totalTime and the seek
     * bar range from all clips, so it is the one refresh point after any list change.
     */
    private void initVideo(boolean isStop) {
        // currentPosition must be a valid index here, which is why callers adjust it before
        // calling.
        binding.videoView.setVideoURI(Uri.parse(listVideo.get(currentPosition).getFile().getPath()));
        binding.videoView.seekTo(1);
        // Chains to the next clip with playback on, so the clips play as one timeline. After the
        // last clip only the icon resets, and currentPosition stays on the last clip.
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (currentPosition < listVideo.size() - 1) {
                    currentPosition++;
                    initVideo(false);
                } else {
                    binding.ivPlay.setImageResource(R.drawable.ic_play);
                }
            }
        });

        binding.videoView.start();
        if (isStop) {
            binding.videoView.pause();
        } else {
            binding.ivPlay.setImageResource(R.drawable.ic_pause);
        }

        // Clips of 3000 and 4500 ms give a totalTime of 7500, and the bar spans 0 to 7500.
        totalTime = 0;
        for (int i = 0; i < listVideo.size(); i++) {
            totalTime += MetadataUtils.getDuration(listVideo.get(i).getFile().getPath());
        }
        // A Chronometer shows the time since its base, so a base of now minus totalTime makes the
        // stopped chronometer display the full length.
        binding.chrTotalTime.setBase(SystemClock.elapsedRealtime() - totalTime);
        binding.seekBar.setMax((int) totalTime);

        // The ticker is created once and reposts itself every 100 ms until onDestroy. Later calls
        // to initVideo reuse it.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The durations of the clips before the current one, plus the VideoView
                    // position, give the place on the whole timeline. With clips of 3000 and 4500
                    // ms and clip 1 at 1200 ms, progress is 4200.
                    int lengthBefore = 0;
                    for (int i = 0; i < currentPosition; i++) {
                        lengthBefore = (int) (lengthBefore + MetadataUtils.getDuration(listVideo.get(i).getFile().getPath()));
                    }
                    int progress = lengthBefore + binding.videoView.getCurrentPosition();
                    binding.chrCurrentTime.setBase(SystemClock.elapsedRealtime() - progress);
                    binding.seekBar.setProgress(progress);

                    // Marks the playing clip as the only selected item. The adapter is refreshed
                    // only when that selection changes, not on every 100 ms tick.
                    if (!listVideo.get(currentPosition).isSelected()) {
                        for (int i = 0; i < listVideo.size(); i++) {
                            listVideo.get(i).setSelected(false);
                        }
                        listVideo.get(currentPosition).setSelected(true);
                        mergeVideoAdapter.notifyDataSetChanged();
                    }

                    handler.postDelayed(this, 100);
                }
            }, 100);
        }
    }

    /**
     * Defers the fit to the next global layout, when layoutVideo has a measured size. The listener
     * removes itself first, so each call fits the frame once.
     */
    private void setViewFit() {
        binding.layoutVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.layoutVideo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The first clip's pixel size is read only once. Later calls reuse the current
                // aspectWidth and aspectHeight, which a chosen ratio may have replaced.
                if (aspectWidth == 0) {
                    // MediaPlayer.create prepares the file only to read its pixel size, and the
                    // player is released right after.
                    MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(listVideo.get(0).getFile().getPath()));
                    aspectWidth = defaultAspectWidth = mp.getVideoWidth();
                    aspectHeight = defaultAspectHeight = mp.getVideoHeight();
                    mp.release();
                }
                // Fits the background frame to the aspectWidth:aspectHeight proportion inside the
                // preview area.
                ViewHelper.setViewFitParent(new Size(binding.layoutVideo.getWidth(), binding.layoutVideo.getHeight()), new Size(aspectWidth, aspectHeight), binding.layoutBackground);
            }
        });
    }

    /**
     * Sets up the horizontal clip strip. Tapping a clip opens a menu to play, cut, replace or
     * delete it. Drag gestures go through ItemMoveCallback to the adapter, whose move callback
     * reloads the preview.
     */
    private void initRecyclerView() {
        mergeVideoAdapter = new MergeVideoAdapter(activity, listVideo, new MergeVideoAdapter.OnClickItem() {
            @Override
            public void OnClickItem(View view, int position) {
                PopupMenu popupMenu = new PopupMenu(activity);
                popupMenu.addAction(R.drawable.ic_play, getString(R.string.play), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps the preview to the tapped clip and plays it from its start.
                        currentPosition = position;
                        initVideo(false);
                    }
                });
                popupMenu.addAction(R.drawable.ic_cut, getString(R.string.cut), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pausePlayer();
                        // Kept in a field because the cut or replace result comes back later
                        // through the FFmpeg Handler, which has no access to this menu's position.
                        currentPositionChangeCut = position;
                        DialogTimePicker dialogTimePicker = new DialogTimePicker(listVideo.get(currentPositionChangeCut).getFile().getPath(), true, true, new OnVideoSelectListener() {
                            @Override
                            public void onSuccessful(String path, int start, int end) {
                                // start and end are in milliseconds, so picks shorter than one
                                // second are refused with a toast.
                                if (end - start >= 1000) {
                                    popupViewFull.show();
                                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                    popupViewFull.updateProgressBar(0);
                                    ffmpegType = FfmpegConstants.CUT_VIDEO;
                                    // start is widened to float so that the division keeps its
                                    // fraction before rounding. For example, start 2400 and end
                                    // 7600 pass 2 as the start and round(5.2) = 5 as the length,
                                    // both in seconds.
                                    float startFloat = start;
                                    // Stored in a shared static so that the CUT_VIDEO completion
                                    // branch can check the output and hand it to changeVideo.
                                    FilePathVariables.cutOfVideo = CacheDirUtils.getPathVideoMultiName(activity);
                                    String[] cmd = FFmpegUtils.cutVideo(listVideo.get(currentPositionChangeCut).getFile().getPath(), Math.round(startFloat / 1000), Math.round((end - startFloat) / 1000), FilePathVariables.cutOfVideo);
                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                } else {
                                    ToastHelper.toastShort(activity, getString(R.string.time_is_too_short));
                                }
                            }
                        });
                        dialogTimePicker.show(getChildFragmentManager(), "DialogTimePicker");
                    }
                });
                // Replaces the clip with a picked video. The pick is first copied into the cache
                // on a worker thread, then used directly if it is mp4, or converted first
                // otherwise.
                popupMenu.addAction(R.drawable.ic_refresh, getString(R.string.change), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pausePlayer();
                        currentPositionChangeCut = position;
                        DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                            @Override
                            public void onSuccessful(VideoInfo videoInfo) {
                                popupViewFull.show();
                                popupViewFull.updateMessage(getString(R.string.processing));
                                String filePathCopy = CacheDirUtils.getPathVideoCopyMultiName(activity, videoInfo.getFile());
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isCopy = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));
                                        // The copy result is acted on back on the main thread,
                                        // since it updates the popup and the list.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isCopy) {
                                                    if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp4")) {
                                                        changeVideo(currentPositionChangeCut, filePathCopy);
                                                    } else {
                                                        popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                                        popupViewFull.updateProgressBar(0);
                                                        ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO;
                                                        FilePathVariables.convertOfVideo = CacheDirUtils.getPathVideoMultiName(activity);
                                                        String[] cmd = FFmpegUtils.convertToMP4(filePathCopy, FilePathVariables.convertOfVideo);
                                                        fFmpegHandler.executeFFmpegCmd(cmd);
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
                            public void onSuccessful(ArrayList<VideoInfo> arrayList) {

                            }

                            @Override
                            public void onSuccessful(ArrayList<VideoInfo> arrayList, int videoMax) {

                            }
                        });
                        dialogVideoPicker.setCheckHasSound();
                        dialogVideoPicker.show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
                    }
                });
                // The flag passed with Delete is true only while more than two clips remain.
                popupMenu.addAction(R.drawable.ic_trash, getString(R.string.delete), listVideo.size() > 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteOneItem(position);
                    }
                });
                popupMenu.show();
            }
        }, new MergeVideoAdapter.OnMoved() {
            @Override
            public void onMoved(List<VideoInfo> listVideoChanged, int positionChanged) {
                mergeVideoAdapter.notifyDataSetChanged();
                initVideo(!binding.videoView.isPlaying());
            }
        });
        binding.recyclerView.setAdapter(mergeVideoAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        gridSpacingItemDecoration = new GridSpacingItemDecoration(listVideo.size(), getResources().getDimensionPixelSize(R.dimen.padding_normal), false);
        binding.recyclerView.addItemDecoration(gridSpacingItemDecoration);
        // Enables drag reordering of the strip through ItemMoveCallback.
        new ItemTouchHelper(new ItemMoveCallback(mergeVideoAdapter)).attachToRecyclerView(binding.recyclerView);
    }

    /**
     * Creates the gesture detector, the shared progress popup and the one FFmpegHandler. Its
     * Handler is built here on the main thread, so every progress and completion callback below
     * runs on that thread and can touch views directly.
     */
    private void initData() {
        gestureDetector = new GestureDetector(activity, new GestureListener());
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();

        // message 1002 carries progress in arg1, 1112 signals a finished command
        // ffmpegType: 3 convert replaced video, 5 convert added video, 23 cut, 26 scale onto background, 30 merge
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Progress only updates the popup, and the label depends on the job. Scaling
                    // the second of three clips at 40 reads "(2/3) 40%", while converting the
                    // second added clip reads "(2) 40%".
                    case FFmpegHandler.MSG_FFMPEG_PROGRESS:
                        int percent = msg.arg1;
                        switch (ffmpegType) {
                            case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO:
                            case FfmpegConstants.CUT_VIDEO:
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), percent + "%"));
                                popupViewFull.updateProgressBar(percent);
                                break;
                            case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MERGE_VIDEO:
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (convertIndex + 1) + ") " + percent + "%"));
                                popupViewFull.updateProgressBar(percent);
                                break;
                            case FfmpegConstants.MERGE_VIDEO_SCALE_VIDEO_AND_BACKGROUND:
                                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (scaleIndex + 1) + "/" + listVideo.size() + ") " + percent + "%"));
                                popupViewFull.updateProgressBar(percent);
                                break;
                            case FfmpegConstants.SAVE_VIDEO:
                                popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), percent + "%"));
                                popupViewFull.updateProgressBar(percent);
                                break;
                        }
                        break;
                    // Only success messages are handled. Most branches first check that the output
                    // exists and is non-empty before using it.
                    case FFmpegHandler.MSG_FFMPEG_SUCCESS:
                        switch (ffmpegType) {
                            case FfmpegConstants.CUT_VIDEO:
                                // The cut output replaces the clip at currentPositionChangeCut.
                                // changeVideo also dismisses the popup.
                                if (new File(FilePathVariables.cutOfVideo).exists() && new File(FilePathVariables.cutOfVideo).length() > 0) {
                                    changeVideo(currentPositionChangeCut, FilePathVariables.cutOfVideo);
                                } else {
                                    popupViewFull.setDone(getString(R.string.error_general));
                                }
                                break;
                            case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO:
                                if (new File(FilePathVariables.convertOfVideo).exists() && new File(FilePathVariables.convertOfVideo).length() > 0) {
                                    changeVideo(currentPositionChangeCut, FilePathVariables.convertOfVideo);
                                } else {
                                    popupViewFull.setDone(getString(R.string.file_not_supported));
                                }
                                break;
                            case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MERGE_VIDEO:
                                // checkListVideoAfterAddNew has already pointed this entry at the
                                // conversion output, so that output is what gets checked here. On
                                // success the scan runs again for the next non-mp4 clip. A clip
                                // that fails is taken out of the list, and the scan goes on.
                                if (listVideo.get(convertIndex).getFile().exists() && listVideo.get(convertIndex).getFile().length() > 0) {
                                    checkListVideoAfterAddNew();
                                } else {
                                    listVideo.remove(convertIndex);
                                    checkListVideoAfterAddNew();
                                    PopupViewHelper.showMessage(activity, getString(R.string.file_not_supported));
                                }
                                break;
                            case FfmpegConstants.MERGE_VIDEO_SCALE_VIDEO_AND_BACKGROUND:
                                // Each finished scale moves scaleIndex on. At the clip count,
                                // inputs and labels are built from listBlackBackground in order,
                                // and the merge starts as SAVE_VIDEO. Otherwise the next clip is
                                // scaled.
                                scaleIndex++;
                                if (scaleIndex == listVideo.size()) {
                                    for (int i = 0; i < listBlackBackground.size(); i++) {
                                        appendInput(listBlackBackground.get(i));
                                        appendStreamLabels(i);
                                    }
                                    popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), 0 + "%"));
                                    popupViewFull.updateProgressBar(0);
                                    ffmpegType = FfmpegConstants.SAVE_VIDEO;
                                    String[] cmd = FFmpegUtils.mergeVideo(inputs, streamLabels, listBlackBackground.size(), FilePathVariables.finalOfVideo);
                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                } else {
                                    scaleVideoAndBackground();
                                }
                                break;
                            case FfmpegConstants.SAVE_VIDEO:
                                // On a non-empty result the popup closes, the file is passed to
                                // FileHelper.scanAddedFile, and it is opened in
                                // DialogMediaBrowser. Otherwise the popup shows a general error.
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
                        break;
                }
            }
        });
    }

    /**
     * Preview touches go to the gesture detector. The seek bar acts only when the user releases
     * it, seeking across clips through seekTo.
     */
    private void initListener() {
        binding.layoutVideo.setOnClickListener(this);
        binding.layoutVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        binding.ivRatio.setOnClickListener(this);
        binding.ivPlay.setOnClickListener(this);
        binding.ibAdd.setOnClickListener(this);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Applies the theme helpers to the screen background, the ratio and play controls, the seek
     * bar, the time labels and the add button.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.ivRatio);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMediaController);
        ThemeHelper.setImageViewBlack(activity, binding.ivRatio);
        ThemeHelper.setImageViewBlack(activity, binding.ivPlay);
        ThemeHelper.setSeekBarBlack(activity, binding.seekBar);
        ThemeHelper.setTextViewBlack(activity, binding.chrCurrentTime);
        ThemeHelper.setTextViewBlack(activity, binding.chrTotalTime);
        ThemeHelper.setImageButtonSquare(activity, binding.ibAdd);
    }

    // play video
    private void pausePlayer() {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Turns a timeline position into a clip and an offset. It adds up durations until the sum
     * reaches progress, loads that clip keeping the play state, then seeks by progress minus the
     * earlier clips' durations. With clips of 3000 and 4500 ms, progress 5000 lands in clip 1 at
     * 2000. A progress beyond every sum changes nothing.
     */
    private void seekTo(int progress) {
        int lengthBefore = 0;
        int i;
        for (i = 0; i < listVideo.size(); i++) {
            lengthBefore = (int) (lengthBefore + MetadataUtils.getDuration(listVideo.get(i).getFile().getPath()));
            // Because the test is >=, a progress exactly at a clip's end stays in that clip.
            // Progress 3000 above seeks clip 0 to 3000.
            if (lengthBefore >= progress) {
                currentPosition = i;
                // initVideo reloads the clip from its start, so the seek below has to come after
                // it.
                initVideo(!binding.videoView.isPlaying());
                lengthBefore = 0;
                for (int j = 0; j < currentPosition; j++) {
                    lengthBefore = (int) (lengthBefore + MetadataUtils.getDuration(listVideo.get(j).getFile().getPath()));
                }
                binding.videoView.seekTo(progress - lengthBefore);
                break;
            }
        }
    }

    /**
     * A double tap on the left or right half of the screen skips back or forward by the configured
     * period, clamped to 0 and the bar maximum. A confirmed single tap toggles play. Both act only
     * when GestureController enables them.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent event) {
            if (GestureController.isDoubleTap(activity)) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                // The period is multiplied by 1000 to match the seek bar, so 5 becomes 5000. At
                // progress 3000, a left double tap then clamps to 0.
                int skipTime = GestureController.getSkipPeriodLength(activity) * 1000;
                // A tap exactly on the halfway x value matches neither branch and skips nothing.
                if ((int) event.getX() < screenWidth / 2) {
                    int timePrevious = binding.seekBar.getProgress() - skipTime;
                    if (timePrevious < 0) {
                        timePrevious = 0;
                    }
                    seekTo(timePrevious);
                } else if ((int) event.getX() > screenWidth / 2) {
                    int timeNext = binding.seekBar.getProgress() + skipTime;
                    if (timeNext > binding.seekBar.getMax()) {
                        timeNext = binding.seekBar.getMax();
                    }
                    seekTo(timeNext);
                }
            }
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            if (GestureController.isSingleTap(activity)) {
                // performClick reuses the play button's toggle in onClick.
                binding.ivPlay.performClick();
            }
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Each call adds "-i <path> " with a trailing space that separates it from the next input.
     */
    private void appendInput(String file) {
        inputs = inputs + "-i " + file + " ";
    }

    /**
     * Names the video and audio streams of input number, so 2 gives "[2:v][2:a]", in the same
     * order the inputs were appended.
     */
    private void appendStreamLabels(int number) {
        streamLabels = streamLabels + "[" + number + ":v][" + number + ":a]";
    }

    /**
     * Handles three buttons: the ratio sheet, the play toggle, and adding clips.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_ratio) {
            AnimationHelper.setAnimationClick(view);

            ActionSheetGrid actionSheetGrid = new ActionSheetGrid(activity);
            actionSheetGrid.setTitle(activity.getString(R.string.ratio));
            actionSheetGrid.setColumnCount(4);
            // Each ratio action stores its constant, sets the aspect pair and refits the preview.
            // The boolean cropRatio != ... is false only for the ratio already chosen.
            actionSheetGrid.addAction(R.drawable.ic_l_aspect_ratio, getString(R.string.default_string), false, true, cropRatio != CropRatioConstants.R_FREE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_FREE;
                    aspectWidth = defaultAspectWidth;
                    aspectHeight = defaultAspectHeight;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_11, "1:1", false, true, cropRatio != CropRatioConstants.R_11, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_11;
                    // Only the proportion is stored here, and saveVideo scales it up. 1:1
                    // therefore renders as 1080 x 1080 or 720 x 720.
                    aspectWidth = 1;
                    aspectHeight = 1;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_12, "1:2", false, true, cropRatio != CropRatioConstants.R_12, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_12;
                    aspectWidth = 1;
                    aspectHeight = 2;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_21, "2:1", false, true, cropRatio != CropRatioConstants.R_21, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_21;
                    aspectWidth = 2;
                    aspectHeight = 1;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_23, "2:3", false, true, cropRatio != CropRatioConstants.R_23, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_23;
                    aspectWidth = 2;
                    aspectHeight = 3;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_32, "3:2", false, true, cropRatio != CropRatioConstants.R_32, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_32;
                    aspectWidth = 3;
                    aspectHeight = 2;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_34, "3:4", false, true, cropRatio != CropRatioConstants.R_34, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_34;
                    aspectWidth = 3;
                    aspectHeight = 4;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_43, "4:3", false, true, cropRatio != CropRatioConstants.R_43, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_43;
                    aspectWidth = 4;
                    aspectHeight = 3;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_916, "9:16", false, true, cropRatio != CropRatioConstants.R_916, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_916;
                    aspectWidth = 9;
                    aspectHeight = 16;
                    setViewFit();
                }
            });
            actionSheetGrid.addAction(R.drawable.ic_l_ratio_169, "16:9", false, true, cropRatio != CropRatioConstants.R_169, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropRatio = CropRatioConstants.R_169;
                    aspectWidth = 16;
                    aspectHeight = 9;
                    setViewFit();
                }
            });
            actionSheetGrid.show();
        } else if (view.getId() == R.id.iv_play) {
            if (binding.videoView.isPlaying()) {
                pausePlayer();
            } else {
                // Below totalTime, the loaded clip resumes. Once the bar has reached totalTime,
                // playback restarts from the first clip.
                if (binding.seekBar.getProgress() < totalTime) {
                    binding.videoView.start();
                } else {
                    currentPosition = 0;
                    initVideo(false);
                }
                binding.ivPlay.setImageResource(R.drawable.ic_pause);
            }
        } else if (view.getId() == R.id.ib_add) {
            // Adding is capped at MERGE_VIDEO_MAX_COUNT clips in all. The picker is limited to
            // between 1 and the room left, that maximum minus the current count.
            if (listVideo.size() < FfmpegConstants.MERGE_VIDEO_MAX_COUNT) {
                pausePlayer();
                DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                    @Override
                    public void onSuccessful(VideoInfo videoInfo) {

                    }

                    @Override
                    public void onSuccessful(ArrayList<VideoInfo> arrayList) {
                        popupViewFull.show();
                        popupViewFull.updateMessage(getString(R.string.processing));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the main thread. Each picked file is copied into the
                                // cache, repointed at its copy and unselected. They are appended
                                // on the main thread, where the ticker reads the list.
                                for (int i = 0; i < arrayList.size(); i++) {
                                    String pathCopy = CacheDirUtils.getPathVideoCopyMultiName(activity, arrayList.get(i).getFile());
                                    FileHelper.copyFile(arrayList.get(i).getFile(), new File(pathCopy));
                                    arrayList.get(i).setFile(new File(pathCopy));
                                    arrayList.get(i).setSelected(false);
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Appending on the main thread keeps list changes on the
                                        // thread the ticker reads from. The scan then converts any
                                        // non-mp4 clip before refreshing the strip, and the popup
                                        // stays up until it ends.
                                        listVideo.addAll(arrayList);
                                        checkListVideoAfterAddNew();
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onSuccessful(ArrayList<VideoInfo> arrayList, int videoMax) {

                    }
                });
                dialogVideoPicker.setCheckHasSound();
                dialogVideoPicker.setMinMax(1, FfmpegConstants.MERGE_VIDEO_MAX_COUNT - listVideo.size());
                dialogVideoPicker.show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
            } else {
                PopupViewHelper.showMessage(activity, String.format(getString(R.string.please_select_at_most_s_items), FfmpegConstants.MERGE_VIDEO_MAX_COUNT));
            }
        }
    }

    /**
     * Replaces the clip at position with the file at path. The old file is deleted off the main
     * thread; then, on the main thread, the popup closes, the entry is repointed, its row
     * refreshed and the preview reloaded paused. The preview reloads currentPosition, not
     * necessarily the replaced clip.
     */
    private void changeVideo(int position, String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHelper.deleteFile(listVideo.get(position).getFile());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popupViewFull.dismiss();
                        listVideo.get(position).setFile(new File(path));
                        mergeVideoAdapter.notifyItemChanged(position);
                        initVideo(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Removes a clip and deletes its file in the background. currentPosition stays on the same
     * clip when an earlier one goes, and steps back one when the current clip itself goes, staying
     * at 0 for the first. Playing index 3 and deleting index 1 moves it to 2.
     */
    private void deleteOneItem(int position) {
        File file = listVideo.get(position).getFile();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHelper.deleteFile(file);
            }
        }).start();
        listVideo.remove(position);
        mergeVideoAdapter.notifyItemRemoved(position);
        if (position == currentPosition) {
            if (currentPosition > 0) {
                currentPosition--;
            } else {
                currentPosition = 0;
            }
        } else if (position < currentPosition) {
            currentPosition--;
        }
        initVideo(!binding.videoView.isPlaying());
    }

    /**
     * Finds the first clip whose extension is not mp4, starts converting it and returns. The
     * conversion completion calls this method again, so clips are converted one at a time. When
     * none remain, it closes the popup, refreshes the strip, rebuilds the spacing decoration for
     * the new count and reloads the preview paused.
     */
    private void checkListVideoAfterAddNew() {
        for (int i = 0; i < listVideo.size(); i++) {
            if (!FileUtils.getFileExtension(listVideo.get(i).getFile()).equals("mp4")) {
                convertIndex = i;
                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (convertIndex + 1) + ") 0%"));
                popupViewFull.updateProgressBar(0);
                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_MERGE_VIDEO;
                String path = CacheDirUtils.getPathVideoMultiName(activity);
                String[] cmd = FFmpegUtils.convertToMP4(listVideo.get(convertIndex).getFile().getPath(), path);
                fFmpegHandler.executeFFmpegCmd(cmd);
                // The command already holds the source path, so repointing the entry right after
                // starting it is what lets the completion branch check the output through
                // listVideo.
                listVideo.get(convertIndex).setFile(new File(path));
                return;
            }
        }
        popupViewFull.dismiss();
        mergeVideoAdapter.notifyDataSetChanged();

        binding.recyclerView.removeItemDecoration(gridSpacingItemDecoration);
        gridSpacingItemDecoration = new GridSpacingItemDecoration(listVideo.size(), getResources().getDimensionPixelSize(R.dimen.padding_normal), false);
        binding.recyclerView.addItemDecoration(gridSpacingItemDecoration);

        initVideo(true);
    }

    /**
     * Resets all per-save state and sizes the output frame from the aspect pair. 9:16 at the 1080
     * level gives 1080 x 1920, and 4:3 at 720 gives 960 x 720. An equal pair takes the else branch
     * and gives a square.
     */
    private void saveVideo(File fileOut) {
        // Kept in a static so that the SAVE_VIDEO branch can check the result and open it.
        FilePathVariables.finalOfVideo = fileOut.getPath();
        scaleIndex = 0;
        popupViewFull.show();
        popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (scaleIndex + 1) + "/" + listVideo.size() + ") 0%"));
        popupViewFull.updateProgressBar(0);
        // Clearing these matters because the same dialog can save more than once, and leftover
        // paths or labels would otherwise be merged again.
        listBlackBackground.clear();
        streamLabels = "";
        inputs = "";
        // the shorter side gets the target resolution
        if (SizeUtils.isFullHD(activity)) {
            if (aspectWidth > aspectHeight) {
                heightGen = 1080;
                widthGen = (float) aspectWidth / aspectHeight * 1080;
            } else {
                widthGen = 1080;
                heightGen = (float) aspectHeight / aspectWidth * 1080;
            }
        } else {
            if (aspectWidth > aspectHeight) {
                heightGen = 720;
                widthGen = (float) aspectWidth / aspectHeight * 720;
            } else {
                widthGen = 720;
                heightGen = (float) aspectHeight / aspectWidth * 720;
            }
        }
        // Starts the chain at clip 0. Each scale completion in the Handler either scales the next
        // clip or starts the merge.
        scaleVideoAndBackground();
    }

    /**
     * Scales clip scaleIndex onto a background of widthGen x heightGen. Any earlier output at
     * that path is deleted first off the main thread, and the job is started back on the main
     * thread. Appending "" to a float formats it with a decimal, so 1080 is passed as "1080.0".
     */
    private void scaleVideoAndBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoMergeBlackBackground(activity, scaleIndex)));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ffmpegType = FfmpegConstants.MERGE_VIDEO_SCALE_VIDEO_AND_BACKGROUND;
                        String path = CacheDirUtils.getPathVideoMergeBlackBackground(activity, scaleIndex);
                        listBlackBackground.add(path);
                        String[] cmd = FFmpegUtils.blackBackground(listVideo.get(scaleIndex).getFile().getPath(), widthGen + "", heightGen + "", path);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }
                });
            }
        }).start();
    }

    /**
     * Loads only when AppController.enableShowAds allows it. rewardedAd is cleared first, so an ad
     * that has just been shown is not reused while the next one loads. When the loaded ad is
     * dismissed, the static MainActivity.showOpenAds is set to false.
     */
    private void loadRewardedAd() {
        if (AppController.enableShowAds(activity)) {
            rewardedAd = null;
            RewardedAd.load(activity, getString(R.string.ads_id_rewarded),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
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
                                    MainActivity.showOpenAds = false;
                                    super.onAdDismissedFullScreenContent();
                                }
                            });
                        }
                    });
        }
    }
}
