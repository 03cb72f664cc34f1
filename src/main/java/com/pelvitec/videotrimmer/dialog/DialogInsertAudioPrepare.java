/*
 * Lets the user choose a video and then a music track, prepares each as a file in the app's cache,
 * and opens DialogInsertAudio once both are ready. Each pick is copied into its cache folder on a
 * background thread. A copy that is not mp4 (video) or mp3 (music) is converted by FFmpeg, then
 * trimmed in a time picker and cut by FFmpeg unless the whole length was kept. The finished paths
 * go into the static FilePathVariablesAVM fields, which the Next button checks. One FFmpeg handler
 * and one progress popup serve every job, and the ffmpegType field tells the handler which job's
 * output to look for.
 */
package com.pelvitec.videotrimmer.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.picker.OnMusicPickerListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.dialog.picker.DialogMusicPicker;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.helper.AlphaHelper;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ThumbnailHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.picker.MusicInfo;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DPIUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.util.StringUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.MainActivity;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnVideoSelectListener;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.constant.TimePickerConstants;
import com.pelvitec.videotrimmer.databinding.DialogInsertAudioPrepareBinding;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariablesAVM;

import java.io.File;
import java.util.ArrayList;

/**
 * Also serves as the click listener for the two choice rows and the Next button, which onClick
 * tells apart by view id.
 */
public class DialogInsertAudioPrepare extends DialogFragment implements View.OnClickListener {
    private DialogInsertAudioPrepareBinding binding;
    private final MainActivity activity;
    /**
     * The music item as picked, before any copy, conversion or cut; initMusicInfo takes the
     * thumbnail and name from it even though the stored path may point to a processed copy.
     */
    private MusicInfo currentMusicInfo;
    private FFmpegHandler fFmpegHandler;
    /**
     * Kind of FFmpeg job last started. The shared handler reads it on both progress and success,
     * so it must be set before each executeFFmpegCmd call.
     */
    private int ffmpegType;
    /**
     * One non-cancelable popup reused for the copy, conversion and cut steps of both video and
     * music.
     */
    private PopupViewFull popupViewFull;
    /**
     * The video item as picked, used by initVideoInfo for thumbnail and name while the stored path
     * may be a converted or cut copy.
     */
    private VideoInfo currentVideoInfo;
    /**
     * Not used here directly; passed on to DialogInsertAudio when Next opens it.
     */
    private final OnAnyActionListener onAnyActionListener;

    public DialogInsertAudioPrepare(MainActivity activity, OnAnyActionListener onAnyActionListener) {
        this.activity = activity;
        this.onAnyActionListener = onAnyActionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog, fills it and wires it up in order: views, theme, handler and popup,
        // then listeners. This way no click can reach a handler or popup that does not exist yet.
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogInsertAudioPrepareBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // The native ad goes into layoutAd. The onDismiss callback in onClick empties this
        // container again if a purchase has since been made.
        AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_insert_audio_prepare), true, true, getResources().getDimensionPixelSize(R.dimen.padding_large), null);
        // Reset before any pick, since the Next button decides on these shared static paths and
        // must not see values left by an earlier run.
        FilePathVariablesAVM.reset();
        initUI();
        initTheme();
        initData();
        initListener();
        return dialog;
    }

    /**
     * Sets the empty state: placeholder thumbnail and prompt text for the video, and a music row
     * that is disabled and dimmed. Only initVideoInfo enables that row, so music can only be
     * chosen after a video path exists; timePickerMusic relies on that path.
     */
    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);
                dismiss();
            }
        }, getString(R.string.select_file));
        binding.ivThumbnailVideoPhoto.setImageResource(R.drawable.no_thumbnail_video);
        binding.tvVideoPhotoName.setText(getString(R.string.select_video));
        // The chronometer is used as a duration label, not a running clock; its base is set later
        // so it shows the clip length.
        binding.chrVideo.setVisibility(View.VISIBLE);
        binding.layoutChooseMusic.setEnabled(false);
        AlphaHelper.setAlpha(binding.layoutChooseMusic);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutChooseVideoPhoto);
        ThemeHelper.setBackgroundListItem(activity, binding.layoutChooseMusic);
        ThemeHelper.setTextViewBlack(activity, binding.tvVideoPhotoName);
        ThemeHelper.setTextViewBlack(activity, binding.tvMusicName);
        ThemeHelper.setTextViewGray(activity, binding.chrVideo);
        ThemeHelper.setTextViewGray(activity, binding.chrMusic);
        ThemeHelper.setButton(activity, binding.btNextStep);
    }

    /**
     * Creates the FFmpeg handler whose callback runs for every job, and the shared progress popup.
     * The callback refers to popupViewFull only when a message arrives, after this method has
     * assigned it.
     */
    @SuppressLint("HandlerLeak")
    private void initData() {
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1112: finished, 1002: progress update
                if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    switch (ffmpegType) {
                        // A finished conversion still needs trimming, so the converted file goes
                        // to the time picker. A failed conversion is reported as an unsupported
                        // file.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO: { // video converted to mp4
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists()
                                    && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerVideo(CacheDirUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        }
                        case FfmpegConstants.CONVERT_AUDIO_TO_MP3: { // audio converted to mp3
                            if (new File(CacheDirUtils.getPathAudioConvert(activity)).exists()
                                    && new File(CacheDirUtils.getPathAudioConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerMusic(CacheDirUtils.getPathAudioConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        }
                        // A finished cut is final, so the cut file becomes the stored video path
                        // straight away, without another time picker. A failed cut gets the
                        // general error text.
                        case FfmpegConstants.CUT_VIDEO: { // video cut
                            if (new File(CacheDirUtils.getPathVideoCut(activity)).exists()
                                    && new File(CacheDirUtils.getPathVideoCut(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                initVideoInfo(CacheDirUtils.getPathVideoCut(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                        case FfmpegConstants.CUT_AUDIO: { // audio cut
                            if (new File(CacheDirUtils.getPathAudioCut(activity)).exists()
                                    && new File(CacheDirUtils.getPathAudioCut(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                initMusicInfo(CacheDirUtils.getPathAudioCut(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        }
                    }
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // arg1 is read as a whole percentage, so a value of 42 shows "42%" in the
                    // message and sets the bar to 42.
                    int progress = msg.arg1;
                    // Video jobs (conversion or cut) and audio jobs differ only in which message
                    // string frames the percentage.
                    switch (ffmpegType) {
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO:
                        case FfmpegConstants.CUT_VIDEO: {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        }
                        case FfmpegConstants.CONVERT_AUDIO_TO_MP3:
                        case FfmpegConstants.CUT_AUDIO: {
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        }
                    }
                }
            }
        });
        popupViewFull = new PopupViewFull(activity);
        // Not cancelable, so the user cannot dismiss the popup while a copy or FFmpeg job is still
        // writing files.
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
    }

    private void initListener() {
        binding.layoutChooseVideoPhoto.setOnClickListener(this);
        binding.layoutChooseMusic.setOnClickListener(this);
        binding.btNextStep.setOnClickListener(this);
    }

    /**
     * Opens the video picker unless one with the same tag is already showing. A picked item is
     * copied, converted if needed, and handed to timePickerVideo.
     */
    private void selectVideo() {
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            OnVideoPickerListener onVideoPickerListener = new OnVideoPickerListener() {
                @Override
                public void onSuccessful(VideoInfo videoInfo) {
                    // Kept for initVideoInfo, which runs later, perhaps after conversion and
                    // cutting, and takes the name and thumbnail from this item.
                    currentVideoInfo = videoInfo;
                    // The folder holding the stored video is wiped below, so the row is cleared
                    // until this pick has given a new one.
                    FilePathVariablesAVM.videoPath = null;
                    binding.ivThumbnailVideoPhoto.setImageResource(R.drawable.no_thumbnail_video);
                    binding.tvVideoPhotoName.setText(getString(R.string.select_video));
                    // A base of now makes the chronometer read 00:00 until initVideoInfo sets the
                    // real length.
                    binding.chrVideo.setBase(SystemClock.elapsedRealtime());
                    // The popup is shown on the UI thread before the background thread starts, so
                    // the user sees progress while the file is copied.
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Deleting and recreating the video cache folder gives each pick an
                            // empty folder before the copy is written.
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                            // The copy path is built from the picked file, so the extension check
                            // below runs on the copy's name.
                            String filePathCopy = CacheDirUtils.getPathVideoCopy(activity, videoInfo.getFile());
                            boolean copySuccessful = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));
                            // File work runs off the UI thread. The popup and the FFmpeg call must
                            // run on the UI thread, so the result is handed back with
                            // runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copySuccessful) {
                                        String ext = FileUtils.getFileExtension(new File(filePathCopy));
                                        // Only an extension exactly equal to "mp4" skips
                                        // conversion. Anything else is converted to the fixed
                                        // convert path, whose result the handler checks under
                                        // CONVERT_VIDEO_TO_MP4_ONE_VIDEO.
                                        boolean isMP4 = ext.equals("mp4");
                                        if (isMP4) {
                                            popupViewFull.dismiss();
                                            timePickerVideo(filePathCopy);
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);
                                            // Set before executeFFmpegCmd so that even the first
                                            // progress message is framed as a video job.
                                            ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_ONE_VIDEO;
                                            String[] cmd = FFmpegUtils.convertToMP4(filePathCopy, CacheDirUtils.getPathVideoConvert(activity));
                                            fFmpegHandler.executeFFmpegCmd(cmd);
                                        }
                                    } else {
                                        // A failed copy ends the flow here. The video path stays
                                        // null, so Next keeps refusing.
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> videoInfoList) {

                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> videoInfoList, int position) {

                }
            };
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(onVideoPickerListener);
            dialogVideoPicker.show(getChildFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    /**
     * Same flow as selectVideo, for music: it clears the music path and row, copies into the audio
     * cache folder, converts non-mp3 files to mp3, then opens timePickerMusic.
     */
    private void selectMusic() {
        if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName())) {
            OnMusicPickerListener onMusicPickerListener = new OnMusicPickerListener() {
                @Override
                public void onSuccessful(MusicInfo musicInfo) {
                    currentMusicInfo = musicInfo;
                    // As for the video: the stored music's folder is wiped below.
                    FilePathVariablesAVM.musicPath = null;
                    binding.ivThumbnailMusic.setImageResource(R.drawable.no_thumbnail_video);
                    binding.tvMusicName.setText(getString(R.string.select_music));
                    // As for the video, the music chronometer reads 00:00 until initMusicInfo sets
                    // the track length.
                    binding.chrMusic.setBase(SystemClock.elapsedRealtime());
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Wipes and recreates only the audio cache folder; the video folder
                            // filled by selectVideo is not touched here.
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathAudioParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathAudioParent(activity)));
                            String filePathCopy = CacheDirUtils.getPathAudioCopy(activity, musicInfo.getFile());
                            boolean copySuccessful = FileHelper.copyFile(musicInfo.getFile(), new File(filePathCopy));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (copySuccessful) {
                                        String ext = FileUtils.getFileExtension(new File(filePathCopy));
                                        // Only an extension exactly equal to "mp3" skips
                                        // conversion; other files go through CONVERT_AUDIO_TO_MP3
                                        // and come back through the handler.
                                        boolean isMP3 = ext.equals("mp3");
                                        if (isMP3) {
                                            popupViewFull.dismiss();
                                            timePickerMusic(filePathCopy);
                                        } else {
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);
                                            // Set before the command so the handler frames
                                            // progress with the audio message and checks the audio
                                            // convert path on success.
                                            ffmpegType = FfmpegConstants.CONVERT_AUDIO_TO_MP3;
                                            String[] cmd = FFmpegUtils.convertAudioToMP3(filePathCopy, CacheDirUtils.getPathAudioConvert(activity));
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
                public void onSuccessful(ArrayList<MusicInfo> musicInfoList) {

                }

                @Override
                public void onSuccessful(ArrayList<MusicInfo> musicInfoList, int position) {

                }
            };
            DialogMusicPicker dialogMusicPicker = new DialogMusicPicker(onMusicPickerListener);
            dialogMusicPicker.show(getChildFragmentManager(), DialogMusicPicker.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_choose_video_photo) {
            selectVideo();
        } else if (view.getId() == R.id.layout_choose_music) {
            selectMusic();
        } else if (view.getId() == R.id.bt_next_step) {
            if (!StringUtils.isStringNull(FilePathVariablesAVM.videoPath)
                    && !StringUtils.isStringNull(FilePathVariablesAVM.musicPath)) {
                // The tag check stops a second DialogInsertAudio from opening on a quick double
                // tap.
                if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), "DialogInsertAudio")) {
                    DialogInsertAudio dialogInsertAudio = new DialogInsertAudio(activity, onAnyActionListener, new OnAnyScreenActionListener() {
                        @Override
                        public void anyAction() {

                        }

                        @Override
                        public void onDismiss() {
                            // On return from the next screen, a purchase made there removes the ad
                            // shown in this dialog.
                            if (SubscriptionController.isPurchased(activity)) {
                                binding.layoutAd.removeAllViews();
                            }
                        }
                    });
                    dialogInsertAudio.show(getChildFragmentManager(), "DialogInsertAudio");
                }
            } else {
                if (StringUtils.isStringNull(FilePathVariablesAVM.videoPath)) {
                    AnimationHelper.startAnimation(activity, binding.layoutChooseVideoPhoto, R.anim.shake);
                } else {
                    AnimationHelper.startAnimation(activity, binding.layoutChooseMusic, R.anim.shake);
                }
            }
        }
    }

    /**
     * Opens the trimming picker for a prepared video. Keeping the whole clip uses the file as it
     * is; any other range starts a CUT_VIDEO job.
     */
    private void timePickerVideo(String filePathVideo) {
        DialogTimePickerInsertAudio dialogTimePickerInsertAudio = new DialogTimePickerInsertAudio(TimePickerConstants.PICK_TIME_TO_CUT_VIDEO, filePathVideo, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String videoPath, int startMs, int endMs) {
                int videoDuration = (int) MetadataUtils.getDuration(filePathVideo);
                // The full length counts as kept when the start is 0 and the end is within 100 ms
                // of the file's duration. For example, a 60040 ms file with endMs 60000 differs by
                // 40, so no cut is made.
                if (startMs == 0 && Math.abs(endMs - videoDuration) < 100) {
                    initVideoInfo(filePathVideo);
                } else {
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);
                    ffmpegType = FfmpegConstants.CUT_VIDEO;
                    // Start and length are passed in whole seconds, each rounded. For example,
                    // startMs 1499 and endMs 10600 give a start of round(1.499) = 1 and a length
                    // of round(9.101) = 9.
                    String[] cmd = FFmpegUtils.cutVideo(filePathVideo, Math.round(startMs / 1000f), Math.round((endMs - startMs) / 1000f), CacheDirUtils.getPathVideoCut(activity));
                    fFmpegHandler.executeFFmpegCmd(cmd);
                }
            }
        });
        dialogTimePickerInsertAudio.show(getChildFragmentManager(), "DialogTimePickerInsertAudio");
    }

    /**
     * Opens the trimming picker for a prepared music file. It also passes the stored video's
     * duration, which is why the music row stays disabled until initVideoInfo has set the video
     * path.
     */
    private void timePickerMusic(String filePathMusic) {
        DialogTimePickerInsertAudio dialogTimePickerInsertAudio = new DialogTimePickerInsertAudio(TimePickerConstants.PICK_TIME_TO_CUT_MUSIC, filePathMusic, MetadataUtils.getDuration(FilePathVariablesAVM.videoPath), new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String musicPath, int startMs, int endMs) {
                int musicDuration = (int) MetadataUtils.getDuration(filePathMusic);
                // Same 100 ms full-length rule as for the video. A track with startMs 0 and an end
                // within 100 ms of its duration becomes the stored music path without a cut.
                if (startMs == 0 && Math.abs(endMs - musicDuration) < 100) {
                    initMusicInfo(filePathMusic);
                } else {
                    popupViewFull.show();
                    popupViewFull.updateMessage(String.format(getString(R.string.processing_audio_keep_app_open), "0%"));
                    popupViewFull.updateProgressBar(0);
                    ffmpegType = FfmpegConstants.CUT_AUDIO;
                    // The audio cut uses the same rounding to whole seconds. Its output goes to
                    // the audio cut path, which the handler checks under CUT_AUDIO.
                    String[] cmd = FFmpegUtils.cutAudio(filePathMusic, Math.round(startMs / 1000f), Math.round((endMs - startMs) / 1000f), CacheDirUtils.getPathAudioCut(activity));
                    fFmpegHandler.executeFFmpegCmd(cmd);
                }
            }
        });
        dialogTimePickerInsertAudio.show(getChildFragmentManager(), "DialogTimePickerInsertAudio");
    }

    /**
     * Final step for a video. It stores the path Next and timePickerMusic rely on, shows the
     * picked item's name and thumbnail, and enables the music row.
     */
    private void initVideoInfo(String filePathVideo) {
        FilePathVariablesAVM.videoPath = filePathVideo;
        ThumbnailHelper.loadThumbnailVideo(activity, DPIUtils.dpToPx(activity, 60.0F), currentVideoInfo.getFileId(), currentVideoInfo.getFile().getPath(), binding.ivThumbnailVideoPhoto);
        binding.tvVideoPhotoName.setText(currentVideoInfo.getFile().getName());
        // Setting the base to now minus the duration makes the chronometer show the clip length.
        // For example, a 90000 ms clip reads 01:30.
        binding.chrVideo.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(FilePathVariablesAVM.videoPath));
        binding.layoutChooseMusic.setEnabled(true);
        // Called again after setEnabled(true), so the music row's look follows its new enabled
        // state.
        AlphaHelper.setAlpha(binding.layoutChooseMusic);
    }

    /**
     * Final step for music. It stores the path Next checks and shows the picked track's name and
     * thumbnail; nothing is enabled here because Next reads both paths when tapped.
     */
    private void initMusicInfo(String filePathMusic) {
        FilePathVariablesAVM.musicPath = filePathMusic;
        ThumbnailHelper.loadThumbnailAudio(activity, DPIUtils.dpToPx(activity, 60.0F), currentMusicInfo.getFileId(), currentMusicInfo.getFile().getPath(), binding.ivThumbnailMusic);
        binding.tvMusicName.setText(currentMusicInfo.getFile().getName());
        // As for the video, a base of now minus the track length shows its duration; a 45000 ms
        // track reads 00:45.
        binding.chrMusic.setBase(SystemClock.elapsedRealtime() - MetadataUtils.getDuration(FilePathVariablesAVM.musicPath));
    }
}
