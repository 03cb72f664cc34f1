/*
 * Runs the home screen of a video editor. Each tile click first goes through a permission request,
 * then opens a picker, copies the chosen file into a cache folder on a worker thread, and hands it
 * either to a tool dialog or to an FFmpeg job. One FFmpegHandler reports progress and completion
 * through a main-thread Handler. The ffmpegType field, set just before each command starts,
 * decides whether a finished job opens the next dialog, converts the next merge or mix entry, or
 * shows the saved file. Because that field, convertIndex, the merge and mix lists and the static
 * output paths are single shared values, only one job can be tracked at a time. Billing queries
 * store purchase flags, and static flags set in onStop, onResume and the ad callbacks decide when
 * app-open and interstitial ads appear.
 */
package com.pelvitec.videotrimmer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.desasdk.DesaSDK;
import com.desasdk.adapter.MenuAdapter;
import com.desasdk.ads.AdmobAds;
import com.desasdk.ads.callback.OnInterstitialAdLoaded;
import com.desasdk.callback.OnAnyActionListener;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.callback.OnMenuCreateListener;
import com.desasdk.callback.OnRequestPermissionsListener;
import com.desasdk.callback.OnUpdateSettingsListener;
import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.callback.picker.OnPhotoPickerListener;
import com.desasdk.callback.picker.OnVideoPickerListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogConfirmSaveFile;
import com.desasdk.dialog.DialogLibrary;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.dialog.picker.DialogPhotoPicker;
import com.desasdk.dialog.picker.DialogVideoPicker;
import com.desasdk.dialog.setting.DialogChangeLanguage;
import com.desasdk.dialog.setting.DialogGeneralSettings;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.LanguageHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.MediaInfo;
import com.desasdk.model.MenuInfo;
import com.desasdk.model.picker.VideoInfo;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.AndroidUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.desasdk.util.StringUtils;
import com.desasdk.view.actionsheet.ActionSheetSeekBar;
import com.desasdk.view.actionsheet.callback.OnSeekBarActionListener;
import com.desasdk.view.popup.PopupViewFull;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.navigation.widget.XtremeDialog;
import com.pelvitec.videotrimmer.callback.OnConfirmCompressVideoListener;
import com.pelvitec.videotrimmer.callback.OnConverterSelectorListener;
import com.pelvitec.videotrimmer.callback.OnGIFSelectorListener;
import com.pelvitec.videotrimmer.callback.OnVideoSelectListener;
import com.pelvitec.videotrimmer.constant.FfmpegConstants;
import com.pelvitec.videotrimmer.constant.TimePickerConstants;
import com.pelvitec.videotrimmer.controller.Controller;
import com.pelvitec.videotrimmer.controller.GestureController;
import com.pelvitec.videotrimmer.databinding.ActivityMainBinding;
import com.pelvitec.videotrimmer.dialog.DialogBrightness;
import com.pelvitec.videotrimmer.dialog.DialogChangeSpeed;
import com.pelvitec.videotrimmer.dialog.DialogConverter;
import com.pelvitec.videotrimmer.dialog.DialogCropVideo;
import com.pelvitec.videotrimmer.dialog.DialogEffect;
import com.pelvitec.videotrimmer.dialog.DialogFlipVideo;
import com.pelvitec.videotrimmer.dialog.DialogGIF;
import com.pelvitec.videotrimmer.dialog.DialogGIFToVideo;
import com.pelvitec.videotrimmer.dialog.DialogInsertAudioPrepare;
import com.pelvitec.videotrimmer.dialog.DialogMergeVideo;
import com.pelvitec.videotrimmer.dialog.DialogMixVideo;
import com.pelvitec.videotrimmer.dialog.DialogQualityPicker;
import com.pelvitec.videotrimmer.dialog.DialogRotateVideo;
import com.pelvitec.videotrimmer.dialog.DialogSplash;
import com.pelvitec.videotrimmer.dialog.DialogSubscription;
import com.pelvitec.videotrimmer.dialog.DialogTimePicker;
import com.pelvitec.videotrimmer.dialog.DialogTimePickerInsertAudio;
import com.pelvitec.videotrimmer.handler.FFmpegHandler;
import com.pelvitec.videotrimmer.helper.SubscriptionHelper;
import com.pelvitec.videotrimmer.util.CacheDirUtils;
import com.pelvitec.videotrimmer.util.FFmpegUtils;
import com.pelvitec.videotrimmer.util.PermissionUtils;
import com.pelvitec.videotrimmer.util.TrimVideoUtils;
import com.pelvitec.videotrimmer.variable.FilePathVariables;
import com.pelvitec.videotrimmer.variable.FilePathVariablesAVM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen activity and the click listener for every tile. Work starts in onClick, passes
 * through a permission request, and ends either in a tool dialog or in an FFmpeg job whose result
 * the Handler built in initData consumes.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Holds this activity as a Context for the many anonymous listeners and Runnables below, where
     * a plain this would refer to the inner object.
     */
    private final Activity activity = MainActivity.this;
    /**
     * Stays null until initUI inflates the layout. Every method that touches views (initTheme,
     * initListener, initPurchaseStatusUI, the splash callbacks) must therefore run after initUI.
     */
    private ActivityMainBinding binding;
    /**
     * Created in initData. This one runner executes every command in this class, so callers must
     * set ffmpegType before calling executeFFmpegCmd, or the progress and success messages are
     * handled under the previous job's type.
     */
    private FFmpegHandler fFmpegHandler;
    /**
     * The one modal progress popup shared by every job. Callers show it and reset message and bar
     * to 0 before work starts. The Handler then updates it and ends it with dismiss() on success
     * or setDone(message) on a failed check.
     */
    private PopupViewFull popupViewFull;
    // Identifies the running FFmpeg job so the handler knows what to do with its progress and result
    private int ffmpegType;
    /**
     * Connected once in initBillingClient; the two purchase queries run only after the connection
     * reports OK.
     */
    private BillingClient billingClient;
    /**
     * The video picked by convertVideoToMP4And, kept unchanged while the tools work on cache
     * copies. timePickerVideoToMP3 passes its original file to the save dialog, so that flow must
     * always be reached through convertVideoToMP4And, which sets this field first.
     */
    private VideoInfo currentVideoInfo;
    /**
     * Index into listVideoMerge or listVideoMix of the entry being converted. checkListVideoMerge
     * and checkListVideoMix write it; the Handler reads it for the progress label and for the
     * success check on that entry.
     */
    private int convertIndex;
    /**
     * Videos chosen for merging, replaced on each merge pick. Each entry's file is redirected
     * first to its cache copy and then to its converted output before the list reaches
     * DialogMergeVideo.
     */
    private final List<VideoInfo> listVideoMerge = new ArrayList<>();
    /**
     * Same role as listVideoMerge for the mix tool, which the picker limits to exactly two videos.
     */
    private final List<VideoInfo> listVideoMix = new ArrayList<>();
    /**
     * Static, so every instance sees the same value. onStop sets it; onResume consumes it to show
     * one app-open ad; a permission grant and an interstitial dismissal clear it so returning from
     * those screens does not trigger an app-open ad.
     */
    public static boolean showOpenAds = false;
    /**
     * A one-call suppression flag. Dismissing an app-open ad sets it to false, and showInterAds()
     * always sets it back to true at its end, so exactly the next interstitial request is skipped.
     */
    public static boolean showInterAds = true;
    /**
     * Stays null until loadInterAd succeeds; showInterAds() checks for null before using it. Each
     * time the ad is shown, loadInterAd is called to replace it.
     */
    private InterstitialAd inAds;

    /**
     * Opens the GIF chooser. Video-to-GIF goes through the shared pick-copy-convert path with only
     * the tenth flag set. GIF-to-video has its own flow because it picks a GIF through the photo
     * picker.
     */
    private void GIF() {
        // The same simple-name tag is used for this check and for show() below, so the two must
        // keep matching for the check to refer to the dialog it guards.
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogGIF.class.getSimpleName())) {
            new DialogGIF(new OnGIFSelectorListener() {
                @Override
                public void onVideoToGIF() {
                    // Only the tenth of the eleven positional flags, isVideoToGIF, is true, so
                    // convertVideoToMP4And ends in timePickerVideoToGIF.
                    convertVideoToMP4And(false, false, false, false, false, false, false, false, false, true, false);
                }

                @Override
                public void onGIFToVideo() {
                    // Not guarded by enableShowDialogFragment here; GIFToVideo opens its picker
                    // without that check.
                    GIFToVideo();
                }
            }).show(getSupportFragmentManager(), DialogGIF.class.getSimpleName());
        }
    }

    /**
     * Routes a tile click after permissions were requested. Settings and GIF are handled in
     * onClick before this is reached, so they have no branch here. The convertVideoToMP4And calls
     * differ only in which one of the eleven flags is true: cut, crop, rotate, compress, speed,
     * reverse, flip, effect, brightness, video-to-GIF, video-to-MP3.
     */
    private void allClick(View v) {
        if (v.getId() == R.id.layout_library) {
            if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogLibrary.class.getSimpleName())) {
                new DialogLibrary().show(getSupportFragmentManager(), DialogLibrary.class.getSimpleName());
            }
        } else if (v.getId() == R.id.layout_cut) {
            // First flag true: cut. The cut flow later saves through timePickerCutVideo.
            convertVideoToMP4And(true, false, false, false, false, false, false, false, false, false, false);
        } else if (v.getId() == R.id.layout_merge) {
            // Merge and mix need several videos, so they use their own multi-select pickers
            // instead of convertVideoToMP4And.
            mergeVideo();
        } else if (v.getId() == R.id.layout_mix) {
            mixVideo();
        } else if (v.getId() == R.id.layout_crop) {
            convertVideoToMP4And(false, true, false, false, false, false, false, false, false, false, false);
        } else if (v.getId() == R.id.layout_rotate) {
            convertVideoToMP4And(false, false, true, false, false, false, false, false, false, false, false);
        } else if (v.getId() == R.id.layout_compress) {
            convertVideoToMP4And(false, false, false, true, false, false, false, false, false, false, false);
        } else if (v.getId() == R.id.layout_speed) {
            convertVideoToMP4And(false, false, false, false, true, false, false, false, false, false, false);
        } else if (v.getId() == R.id.layout_insert_audio) {
            if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogInsertAudioPrepare.class.getSimpleName())) {
                // Passes the shared onAnyActionListener, so a successful audio insert requests an
                // interstitial like the other tools.
                new DialogInsertAudioPrepare(this, onAnyActionListener).show(getSupportFragmentManager(), DialogInsertAudioPrepare.class.getSimpleName());
            }
        } else if (v.getId() == R.id.layout_reverse) {
            // Sixth flag: reverse, which saves through timePickerReverse with truncated seconds.
            convertVideoToMP4And(false, false, false, false, false, true, false, false, false, false, false);
        } else if (v.getId() == R.id.layout_flip) {
            convertVideoToMP4And(false, false, false, false, false, false, true, false, false, false, false);
        } else if (v.getId() == R.id.layout_effect) {
            convertVideoToMP4And(false, false, false, false, false, false, false, true, false, false, false);
        } else if (v.getId() == R.id.layout_brightness) {
            // Ninth flag: brightness.
            convertVideoToMP4And(false, false, false, false, false, false, false, false, true, false, false);
        } else if (v.getId() == R.id.layout_converter) {
            if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogConverter.class.getSimpleName())) {
                // Converter offers two targets. Video-to-MP4 has its own flow that writes straight
                // to the chosen destination. Video-to-MP3 reuses the shared path with only the
                // last flag set.
                new DialogConverter(new OnConverterSelectorListener() {
                    @Override
                    public void onVideoToMP4() {
                        videoToMP4();
                    }

                    @Override
                    public void onVideoToMP3() {
                        // Eleventh flag: video-to-MP3. It ends in timePickerVideoToMP3, which
                        // relies on currentVideoInfo set during the pick.
                        convertVideoToMP4And(false, false, false, false, false, false, false, false, false, false, true);
                    }
                }).show(getSupportFragmentManager(), DialogConverter.class.getSimpleName());
            }
        }
    }

    /**
     * Converts the merge list to mp4 one entry at a time. Each call scans from index 0 for the
     * first entry whose file is not mp4 and starts one conversion. On success the Handler calls
     * this method again. When no non-mp4 entry remains, it dismisses the popup and opens
     * DialogMergeVideo. The scan can only move past an entry if the path from
     * getPathVideoMultiName ends in mp4. If the list has no non-mp4 entry at all, the merge dialog
     * opens immediately.
     */
    private void checkListVideoMerge() {
        for (int i = 0; i < listVideoMerge.size(); i++) {
            if (!FileUtils.getFileExtension(listVideoMerge.get(i).getFile()).equals("mp4")) {
                convertIndex = i;
                // convertIndex is zero-based, so the label adds one. For example, the third file at
                // 40% shows "(3) 40%".
                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (convertIndex + 1) + ") 0%"));
                popupViewFull.updateProgressBar(0);
                // Set before the command starts so the Handler labels progress with convertIndex
                // and routes success back into this method.
                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_MERGE_VIDEO;
                String path = CacheDirUtils.getPathVideoMultiName(activity);
                String[] cmd = FFmpegUtils.convertToMP4(listVideoMerge.get(convertIndex).getFile().getPath(), path);
                fFmpegHandler.executeFFmpegCmd(cmd);
                // Redirects the entry to the output path. The Handler's success branch checks this
                // entry's file for existence and size, and the next scan reads its extension, so
                // both need the new path rather than the source.
                listVideoMerge.get(convertIndex).setFile(new File(path));
                return;
            }
        }
        // Reached only when the scan found no non-mp4 file, so DialogMergeVideo receives a list
        // whose every file has the mp4 extension.
        popupViewFull.dismiss();
        new DialogMergeVideo(this, listVideoMerge, onAnyActionListener).show(getSupportFragmentManager(), DialogMergeVideo.class.getSimpleName());
    }

    /**
     * Mix counterpart of checkListVideoMerge: same one-at-a-time scan from index 0, restarted by
     * the Handler after each successful conversion, ending in DialogMixVideo.
     */
    private void checkListVideoMix() {
        for (int i = 0; i < listVideoMix.size(); i++) {
            if (!FileUtils.getFileExtension(listVideoMix.get(i).getFile()).equals("mp4")) {
                convertIndex = i;
                popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (convertIndex + 1) + ") 0%"));
                popupViewFull.updateProgressBar(0);
                // The MIX type makes the Handler check listVideoMix rather than listVideoMerge on
                // success.
                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_VIDEO;
                String path = CacheDirUtils.getPathVideoMultiName(activity);
                String[] cmd = FFmpegUtils.convertToMP4(listVideoMix.get(convertIndex).getFile().getPath(), path);
                fFmpegHandler.executeFFmpegCmd(cmd);
                // Repoints the entry to the output so the success check and the next scan both see
                // the converted file.
                listVideoMix.get(convertIndex).setFile(new File(path));
                return;
            }
        }
        popupViewFull.dismiss();
        new DialogMixVideo(this, listVideoMix, onAnyActionListener).show(getSupportFragmentManager(), DialogMixVideo.class.getSimpleName());
    }

    /**
     * Asks for the quality preset, then a destination, and runs the compression as a type 30
     * save.
     */
    private void compressVideoPickQuality(String srcFile) {
        // The picker reports target width, height and quality. The chosen values reach
        // FFmpegUtils.compressVideo unchanged.
        new DialogQualityPicker(srcFile, new OnConfirmCompressVideoListener() {
            @Override
            public void confirmed(int width, int height, int quality) {
                // Only onSaveFile starts work; the ad and remove-ads callbacks of this dialog are
                // left empty.
                new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File fileDest) {
                        // Stored in a static field because the Handler's SAVE_VIDEO branch reads
                        // it to check the output and open the media browser.
                        FilePathVariables.finalOfVideo = fileDest.getPath();
                        // The popup may have been dismissed before the quality picker appeared, so
                        // it is shown again before progress starts.
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);
                        // Set before the command so the progress text uses the saving label and
                        // success opens the saved file.
                        ffmpegType = FfmpegConstants.SAVE_VIDEO;
                        String[] cmd = FFmpegUtils.compressVideo(srcFile, width, height, FilePathVariables.finalOfVideo, quality);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File fileDest) {

                    }

                    @Override
                    public void onRemoveAds() {

                    }
                }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        }).show(getSupportFragmentManager(), DialogQualityPicker.class.getSimpleName());
    }

    /**
     * Shared entry for the single-video tools. The user picks one video, which a worker thread
     * copies into an emptied cache folder. Back on the UI thread, an mp4 copy goes straight to the
     * tool named by the first true flag; any other file is first converted to mp4 by FFmpeg. The
     * flags are tested in declaration order and the first true one wins. With all flags false, an
     * mp4 only dismisses the popup, and a non-mp4 file is converted with ffmpegType left
     * unchanged.
     */
    private void convertVideoToMP4And(boolean isCut, boolean isCrop, boolean isRotate, boolean isCompress, boolean isSpeed, boolean isReverse, boolean isFlip, boolean isEffect, boolean isBrightness, boolean isVideoToGIF, boolean isVideoToMP3) {
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList, int position) {

                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList) {

                }

                @Override
                public void onSuccessful(VideoInfo videoInfo) {
                    // Saved before the copy so timePickerVideoToMP3 can still reach the user's
                    // original file later.
                    currentVideoInfo = videoInfo;
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    // File deletion and copying run on a worker thread. All popup and dialog work
                    // is posted back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Deleting and recreating the video cache folder leaves it empty, so
                            // copies and conversions left by an earlier job are gone. Paths from a
                            // previous tool must not be reused after this point.
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                            // Ensures the user's save folder exists before any later save dialog
                            // writes there.
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                            String filePathCopy = CacheDirUtils.getPathVideoCopy(activity, videoInfo.getFile());
                            // A false result, for example when the copy fails for lack of storage,
                            // leads to the error_storage message below instead of opening a tool.
                            boolean result = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result) {
                                        // The decision uses the copy's extension only; the file
                                        // content is not inspected.
                                        if (FileUtils.getFileExtension(new File(filePathCopy)).equals("mp4")) {
                                            // No conversion is needed, so the popup closes and the
                                            // tool opens at once on the cache copy.
                                            popupViewFull.dismiss();
                                            if (isCut) {
                                                timePickerCutVideo(filePathCopy);
                                            } else if (isCrop) {
                                                new DialogCropVideo(filePathCopy, onAnyActionListener).show(getSupportFragmentManager(), DialogCropVideo.class.getSimpleName());
                                            } else if (isRotate) {
                                                new DialogRotateVideo(filePathCopy, onAnyActionListener).show(getSupportFragmentManager(), DialogRotateVideo.class.getSimpleName());
                                            } else if (isCompress) {
                                                compressVideoPickQuality(filePathCopy);
                                            } else if (isSpeed) {
                                                new DialogChangeSpeed(filePathCopy, onAnyActionListener).show(getSupportFragmentManager(), DialogChangeSpeed.class.getSimpleName());
                                            } else if (isReverse) {
                                                timePickerReverse(filePathCopy);
                                            } else if (isFlip) {
                                                new DialogFlipVideo(filePathCopy, onAnyActionListener).show(getSupportFragmentManager(), DialogFlipVideo.class.getSimpleName());
                                            } else if (isEffect) {
                                                new DialogEffect(filePathCopy, onAnyActionListener).show(getSupportFragmentManager(), DialogEffect.class.getSimpleName());
                                            } else if (isBrightness) {
                                                new DialogBrightness(filePathCopy, onAnyActionListener).show(getSupportFragmentManager(), DialogBrightness.class.getSimpleName());
                                            } else if (isVideoToGIF) {
                                                timePickerVideoToGIF(filePathCopy);
                                            } else if (isVideoToMP3) {
                                                timePickerVideoToMP3(filePathCopy);
                                            }
                                        } else {
                                            // Conversion path: the popup stays open and shows
                                            // progress while FFmpeg writes to getPathVideoConvert.
                                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                            popupViewFull.updateProgressBar(0);
                                            // The flag is translated into a conversion type. The
                                            // Handler's success branch for that type opens the
                                            // same tool that the mp4 branch above would have
                                            // opened, but on getPathVideoConvert.
                                            if (isCut) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_CUT_VIDEO;
                                            } else if (isCrop) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_CROP_VIDEO;
                                            } else if (isRotate) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_ROTATE_VIDEO;
                                            } else if (isCompress) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_COMPRESS_VIDEO;
                                            } else if (isSpeed) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_ADJUST_SPEED;
                                            } else if (isReverse) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_REVERSE;
                                            } else if (isFlip) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_FLIP_VIDEO;
                                            } else if (isEffect) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_EFFECT;
                                            } else if (isBrightness) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_BRIGHTNESS;
                                            } else if (isVideoToGIF) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_VIDEO_TO_GIF;
                                            } else if (isVideoToMP3) {
                                                ffmpegType = FfmpegConstants.CONVERT_VIDEO_TO_MP4_VIDEO_TO_MP3;
                                            }
                                            // All conversion types share one output path, which
                                            // the Handler checks for existence and non-zero length
                                            // before opening the tool.
                                            String[] cmd = FFmpegUtils.convertToMP4(filePathCopy, CacheDirUtils.getPathVideoConvert(activity));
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
            });
            // Only compress, speed and video-to-MP3 ask the picker for its sound check; the other
            // flags leave the picker at its default.
            if (isCompress || isSpeed || isVideoToMP3) {
                dialogVideoPicker.setCheckHasSound();
            }
            dialogVideoPicker.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    /**
     * Converts a picked GIF into a video preview. A worker thread empties the video, audio and GIF
     * cache folders, then copies the GIF to getPathGIFCopy. On the UI thread FFmpeg writes
     * getPathVideoGIFPreview. The Handler's CONVERT_GIF_TO_VIDEO branch opens DialogGIFToVideo
     * only if that preview exists and is non-empty.
     */
    private void GIFToVideo() {
        DialogPhotoPicker dialogPickerMedia = new DialogPhotoPicker(new OnPhotoPickerListener() {
            @Override
            public void onSuccessful(MediaInfo mediaInfo) {
                popupViewFull.show();
                popupViewFull.updateMessage(getString(R.string.processing));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // All three cache folders are wiped and recreated, so nothing from an
                        // earlier tool survives into the GIF flow.
                        FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                        FileHelper.deleteFile(new File(CacheDirUtils.getPathAudioParent(activity)));
                        FileHelper.deleteFile(new File(CacheDirUtils.getPathGIFParent(activity)));
                        FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                        FileHelper.createFolder(new File(CacheDirUtils.getPathAudioParent(activity)));
                        FileHelper.createFolder(new File(CacheDirUtils.getPathGIFParent(activity)));
                        FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                        String filePathCopy = CacheDirUtils.getPathGIFCopy(activity);
                        // Copy failure goes to the error_storage message instead of starting
                        // FFmpeg.
                        boolean result = FileHelper.copyFile(mediaInfo.getFile(), new File(filePathCopy));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result) {
                                    popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "0%"));
                                    popupViewFull.updateProgressBar(0);
                                    // Set before the command so progress uses the processing label
                                    // and success routes to the preview check.
                                    ffmpegType = FfmpegConstants.CONVERT_GIF_TO_VIDEO;
                                    String[] cmd = FFmpegUtils.GIFToVideo(0, filePathCopy, CacheDirUtils.getPathVideoGIFPreview(activity));
                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                } else {
                                    popupViewFull.setDone(getString(R.string.error_storage));
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onSuccessful(ArrayList<MediaInfo> arrayListMedia) {

            }

            @Override
            public void onSuccessful(ArrayList<MediaInfo> arrayListMedia, int finalSizeFile) {

            }
        });
        // Limits the photo picker to gif files, so the copy always gets a GIF source.
        dialogPickerMedia.setFileFormat("gif");
        dialogPickerMedia.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
    }

    /**
     * Connects to Play Billing and, once the connection reports OK, queries subscriptions and
     * one-time products. Each result is stored through SubscriptionController. Both queries are
     * asynchronous, so their callbacks can run after initPurchaseStatusUI is called below.
     */
    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            }
        }).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    try {
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (billingResult1, list) -> {
                            // Only the first purchase's first product is examined. A first product
                            // of "diamond_monthly", for example, sets only the monthly flag and
                            // leaves the yearly and weekly flags as they were. Any product that is
                            // neither yearly nor monthly counts as weekly.
                            if (!list.isEmpty()) {
                                if (list.get(0).getProducts().get(0).equals("diamond_yearly")) {
                                    SubscriptionController.setPurchasedYearly(activity, true);
                                } else if (list.get(0).getProducts().get(0).equals("diamond_monthly")) {
                                    SubscriptionController.setPurchasedMonthly(activity, true);
                                } else {
                                    SubscriptionController.setPurchasedWeekly(activity, true);
                                }
                            } else {
                                SubscriptionController.setPurchasedYearly(activity, false);
                                SubscriptionController.setPurchasedMonthly(activity, false);
                                SubscriptionController.setPurchasedWeekly(activity, false);
                            }
                        });
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (billingResult1, list) -> {
                            if (!list.isEmpty()) {
                                // Any purchase whose first product is "premium_lifetime" sets the
                                // lifetime flag. A non-empty list without it leaves the stored
                                // lifetime flag unchanged.
                                for (Purchase purchase : list) {
                                    if (purchase.getProducts().get(0).equals("premium_lifetime")) {
                                        SubscriptionController.setPurchasedLifetime(activity, true);
                                    }
                                }
                            } else {
                                SubscriptionController.setPurchasedLifetime(activity, false);
                            }
                        });
                        // initPurchaseStatusUI posts its work to the UI thread, so it can be
                        // called from this billing callback.
                        initPurchaseStatusUI();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void initData() {
        // The popup is non-cancelable and keeps the screen on, so a running FFmpeg job cannot be
        // hidden by a tap outside it or by the screen turning off.
        popupViewFull = new PopupViewFull(activity);
        popupViewFull.setCancelable(false);
        popupViewFull.setKeepScreenOn();
        // A Handler made with no Looper binds to the looper of the creating thread. initData runs
        // from onCreate on the main thread, which is what lets handleMessage update the popup and
        // show dialogs directly. Only progress and success messages are acted on.
        fFmpegHandler = new FFmpegHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1002: progress update, 1112: command finished
                if (msg.what == FFmpegHandler.MSG_FFMPEG_PROGRESS) {
                    // Used both as the percentage in the message text and as the bar value, so a
                    // value of 40 shows "40%" and a bar at 40.
                    int progress = msg.arg1;
                    switch (ffmpegType) {
                        // Every single-file conversion and the GIF preview share the generic
                        // processing label with a bare percentage.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_CUT_VIDEO:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_CROP_VIDEO:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ROTATE_VIDEO:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_COMPRESS_VIDEO:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ADJUST_SPEED:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_REVERSE:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_FLIP_VIDEO:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_EFFECT:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_BRIGHTNESS:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_VIDEO_TO_MP3:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_VIDEO_TO_GIF:
                        case FfmpegConstants.CONVERT_GIF_TO_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        // Merge and mix add the one-based entry number, so progress 70 on
                        // convertIndex 1 shows "(2) 70%".
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MERGE_VIDEO:
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.processing_video_keep_app_open), "(" + (convertIndex + 1) + ") " + progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        // The three save types each have their own saving label, chosen by what is
                        // written: audio, video or GIF.
                        case FfmpegConstants.SAVE_AUDIO:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        case FfmpegConstants.SAVE_VIDEO:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                        case FfmpegConstants.SAVE_GIF:
                            popupViewFull.updateMessage(String.format(getString(R.string.saving_GIF_keep_app_open), progress + "%"));
                            popupViewFull.updateProgressBar(progress);
                            break;
                    }
                } else if (msg.what == FFmpegHandler.MSG_FFMPEG_SUCCESS) {
                    switch (ffmpegType) {
                        // Each conversion case treats a missing or zero-length output as an
                        // unsupported source file. On a good output it closes the popup and
                        // reopens the tool flow that convertVideoToMP4And would have opened for an
                        // mp4, now on getPathVideoConvert.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_CUT_VIDEO:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerCutVideo(CacheDirUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_CROP_VIDEO:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogCropVideo(CacheDirUtils.getPathVideoConvert(activity), onAnyActionListener).show(getSupportFragmentManager(), DialogCropVideo.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ROTATE_VIDEO:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogRotateVideo(CacheDirUtils.getPathVideoConvert(activity), onAnyActionListener).show(getSupportFragmentManager(), DialogRotateVideo.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // Compress continues into the quality picker, which later reruns FFmpeg on
                        // this converted file as a SAVE_VIDEO job.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_COMPRESS_VIDEO:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                compressVideoPickQuality(CacheDirUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_ADJUST_SPEED:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogChangeSpeed(CacheDirUtils.getPathVideoConvert(activity), onAnyActionListener).show(getSupportFragmentManager(), DialogChangeSpeed.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_REVERSE:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerReverse(CacheDirUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_FLIP_VIDEO:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogFlipVideo(CacheDirUtils.getPathVideoConvert(activity), onAnyActionListener).show(getSupportFragmentManager(), DialogFlipVideo.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_EFFECT:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogEffect(CacheDirUtils.getPathVideoConvert(activity), onAnyActionListener).show(getSupportFragmentManager(), DialogEffect.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_BRIGHTNESS:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                new DialogBrightness(CacheDirUtils.getPathVideoConvert(activity), onAnyActionListener).show(getSupportFragmentManager(), DialogBrightness.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // The MP3 flow continues from the converted mp4, but its save dialog still
                        // uses currentVideoInfo's original file.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_VIDEO_TO_MP3:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerVideoToMP3(CacheDirUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_VIDEO_TO_GIF:
                            if (new File(CacheDirUtils.getPathVideoConvert(activity)).exists() && new File(CacheDirUtils.getPathVideoConvert(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                timePickerVideoToGIF(CacheDirUtils.getPathVideoConvert(activity));
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // The GIF preview has its own output path, so it is checked instead of
                        // getPathVideoConvert.
                        case FfmpegConstants.CONVERT_GIF_TO_VIDEO:
                            if (new File(CacheDirUtils.getPathVideoGIFPreview(activity)).exists() && new File(CacheDirUtils.getPathVideoGIFPreview(activity)).length() > 0) {
                                popupViewFull.dismiss();
                                // Guarded by tag, so a second success message cannot stack another
                                // DialogGIFToVideo.
                                if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogGIFToVideo.class.getSimpleName())) {
                                    new DialogGIFToVideo(onAnyActionListener).show(getSupportFragmentManager(), DialogGIFToVideo.class.getSimpleName());
                                }
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // Checks the entry just converted; checkListVideoMerge pointed it at the
                        // output path before the command ran. On success the scan resumes and
                        // either converts the next non-mp4 entry or opens the merge dialog.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MERGE_VIDEO:
                            if (listVideoMerge.get(convertIndex).getFile().exists() && listVideoMerge.get(convertIndex).getFile().length() > 0) {
                                checkListVideoMerge();
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // Mix follows the same resume-scan pattern on listVideoMix.
                        case FfmpegConstants.CONVERT_VIDEO_TO_MP4_MIX_VIDEO:
                            if (listVideoMix.get(convertIndex).getFile().exists() && listVideoMix.get(convertIndex).getFile().length() > 0) {
                                checkListVideoMix();
                            } else {
                                popupViewFull.setDone(getString(R.string.file_not_supported));
                            }
                            break;
                        // Saves are checked at the final path chosen in the save dialog.
                        // scanAddedFile runs before the browser opens, so the new file is
                        // registered with the media store first.
                        case FfmpegConstants.SAVE_VIDEO:
                            if (new File(FilePathVariables.finalOfVideo).exists() && new File(FilePathVariables.finalOfVideo).length() > 0) {
                                popupViewFull.dismiss();
                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfVideo));
                                new DialogMediaBrowser(new File(FilePathVariables.finalOfVideo)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        // Audio is written to a temporary file and renamed to the chosen final
                        // path. If the rename fails, the temporary file is registered and shown
                        // instead, so the user still gets the output.
                        case FfmpegConstants.SAVE_AUDIO:
                            if (new File(FilePathVariablesAVM.musicPathOutputTemp).exists() && new File(FilePathVariablesAVM.musicPathOutputTemp).length() > 0) {
                                popupViewFull.dismiss();
                                if (new File(FilePathVariablesAVM.musicPathOutputTemp).renameTo(new File(FilePathVariablesAVM.musicPathOutputFinal))) {
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariablesAVM.musicPathOutputFinal));
                                    new DialogMediaBrowser(new File(FilePathVariablesAVM.musicPathOutputFinal)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                } else {
                                    FileHelper.scanAddedFile(activity, new File(FilePathVariablesAVM.musicPathOutputTemp));
                                    new DialogMediaBrowser(new File(FilePathVariablesAVM.musicPathOutputTemp)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                                }
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                        // GIF saves are checked at FilePathVariables.finalOfGIF, set by
                        // timePickerVideoToGIF.
                        case FfmpegConstants.SAVE_GIF:
                            if (new File(FilePathVariables.finalOfGIF).exists() && new File(FilePathVariables.finalOfGIF).length() > 0) {
                                popupViewFull.dismiss();
                                FileHelper.scanAddedFile(activity, new File(FilePathVariables.finalOfGIF));
                                new DialogMediaBrowser(new File(FilePathVariables.finalOfGIF)).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                            } else {
                                popupViewFull.setDone(getString(R.string.error_general));
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Registers this activity for the sixteen tiles listed here. Every click then passes through
     * onClick and its permission request before any tool code runs.
     */
    private void initListener() {
        binding.layoutCut.setOnClickListener(this);
        binding.layoutMerge.setOnClickListener(this);
        binding.layoutMix.setOnClickListener(this);
        binding.layoutCrop.setOnClickListener(this);
        binding.layoutRotate.setOnClickListener(this);
        binding.layoutCompress.setOnClickListener(this);
        binding.layoutSpeed.setOnClickListener(this);
        binding.layoutInsertAudio.setOnClickListener(this);
        binding.layoutReverse.setOnClickListener(this);
        binding.layoutFlip.setOnClickListener(this);
        binding.layoutEffect.setOnClickListener(this);
        binding.layoutBrightness.setOnClickListener(this);
        binding.layoutGif.setOnClickListener(this);
        binding.layoutConverter.setOnClickListener(this);
        binding.layoutLibrary.setOnClickListener(this);
        binding.layoutSettings.setOnClickListener(this);
    }

    /**
     * Applies theme colors to the home layout. It is called from onCreate and again from both
     * settings callbacks, so it must only set styles and stay safe to repeat. Cut gets the accent
     * fill; merge, library and settings get colored icons; the other tools get fill backgrounds
     * with black icons and text.
     */
    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackground(activity, binding.viewMatch);
        ThemeHelper.setBackgroundFillColorNoPadding(activity, binding.layoutCut);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMerge);
        ThemeHelper.setBackgroundStrokeNoPadding(activity, binding.layoutLibrary);
        ThemeHelper.setBackgroundStrokeNoPadding(activity, binding.layoutSettings);
        ThemeHelper.setImageViewColor(activity, binding.ivMerge);
        ThemeHelper.setTextViewBlack(activity, binding.tvMerge);
        ThemeHelper.setImageViewColor(activity, binding.ivLibrary);
        ThemeHelper.setTextViewBlack(activity, binding.tvLibrary);
        ThemeHelper.setImageViewColor(activity, binding.ivSettings);
        ThemeHelper.setTextViewBlack(activity, binding.tvSettings);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutMix);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutCrop);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutRotate);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutCompress);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutSpeed);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutInsertAudio);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutReverse);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutFlip);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutEffect);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutBrightness);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutGif);
        ThemeHelper.setBackgroundFillNoPadding(activity, binding.layoutConverter);
        ThemeHelper.setImageViewBlack(activity, binding.ivMix);
        ThemeHelper.setImageViewBlack(activity, binding.ivCrop);
        ThemeHelper.setImageViewBlack(activity, binding.ivRotate);
        ThemeHelper.setImageViewBlack(activity, binding.ivCompress);
        ThemeHelper.setImageViewBlack(activity, binding.ivSpeed);
        ThemeHelper.setImageViewBlack(activity, binding.ivInsertAudio);
        ThemeHelper.setImageViewBlack(activity, binding.ivReverse);
        ThemeHelper.setImageViewBlack(activity, binding.ivFlip);
        ThemeHelper.setImageViewBlack(activity, binding.ivEffect);
        ThemeHelper.setImageViewBlack(activity, binding.ivBrightness);
        ThemeHelper.setImageViewBlack(activity, binding.ivGif);
        ThemeHelper.setImageViewBlack(activity, binding.ivConverter);
        ThemeHelper.setTextViewBlack(activity, binding.tvMix);
        ThemeHelper.setTextViewBlack(activity, binding.tvCrop);
        ThemeHelper.setTextViewBlack(activity, binding.tvRotate);
        ThemeHelper.setTextViewBlack(activity, binding.tvCompress);
        ThemeHelper.setTextViewBlack(activity, binding.tvSpeed);
        ThemeHelper.setTextViewBlack(activity, binding.tvInsertAudio);
        ThemeHelper.setTextViewBlack(activity, binding.tvReverse);
        ThemeHelper.setTextViewBlack(activity, binding.tvFlip);
        ThemeHelper.setTextViewBlack(activity, binding.tvEffect);
        ThemeHelper.setTextViewBlack(activity, binding.tvBrightness);
        ThemeHelper.setTextViewBlack(activity, binding.tvGif);
        ThemeHelper.setTextViewBlack(activity, binding.tvConverter);
    }

    /**
     * Inflates the binding and sets it as the content view. The rest of onCreate depends on
     * binding being set here. The crown button in the header opens the subscription dialog through
     * SubscriptionHelper.
     */
    private void initUI() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        HeaderViewHelper.setupHome(activity, binding.header, R.drawable.ic_crown_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                DialogSubscription dialogPremium = new DialogSubscription(MainActivity.this, null);
                SubscriptionHelper.showDialogSubscription(activity, getSupportFragmentManager(), dialogPremium);
            }
        });
    }

    /**
     * Requests a new interstitial asynchronously; inAds keeps its old value until onAdLoaded runs.
     */
    private void loadInterAd() {
        AdmobAds.loadAdmobInterstitial(activity, new OnInterstitialAdLoaded() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                inAds = interstitialAd;
                inAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing showOpenAds undoes the value onStop sets when the full-screen
                        // ad covers the activity. An onResume that runs after this does not follow
                        // the interstitial with an app-open ad.
                        showOpenAds = false;
                        super.onAdDismissedFullScreenContent();
                    }
                });
            }
        });
    }

    /**
     * Multi-select merge flow. The list is replaced with the picked videos, a worker thread copies
     * each one to its own cache path, and on the UI thread checkListVideoMerge converts any
     * non-mp4 entries before opening DialogMergeVideo. Any single copy failure aborts the whole
     * merge with the error_storage message.
     */
    private void mergeVideo() {
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList, int position) {

                }

                @Override
                public void onSuccessful(VideoInfo videoInfo) {

                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    // Cleared before filling so entries from an earlier merge never mix with the
                    // new selection.
                    listVideoMerge.clear();
                    listVideoMerge.addAll(arrayList);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                            // Combined with the non-short-circuit &=, so every file is still
                            // copied after one fails. The result is true only if all copies
                            // succeed; with one failure out of three, allCopied is false.
                            boolean copySuccessful = true;
                            for (int i = 0; i < listVideoMerge.size(); i++) {
                                String filePathCopy = CacheDirUtils.getPathVideoCopyMultiName(activity, listVideoMerge.get(i).getFile());
                                copySuccessful &= FileHelper.copyFile(arrayList.get(i).getFile(), new File(filePathCopy));
                                // Points the entry at its cache copy, so later conversions and the
                                // merge dialog work on copies, not on the user's files.
                                listVideoMerge.get(i).setFile(new File(filePathCopy));
                                // Clears the picker's selection mark on the entry before the list
                                // is handed to the merge dialog.
                                listVideoMerge.get(i).setSelected(false);
                            }
                            final boolean allCopied = copySuccessful;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (allCopied) {
                                        checkListVideoMerge();
                                    } else {
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
            // At least two videos, up to FfmpegConstants.MERGE_VIDEO_MAX_COUNT.
            dialogVideoPicker.setMinMax(2, FfmpegConstants.MERGE_VIDEO_MAX_COUNT);
            dialogVideoPicker.setCheckHasSound();
            dialogVideoPicker.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    /**
     * Mix counterpart of mergeVideo: it copies the two picked videos into the cache, then
     * checkListVideoMix converts any non-mp4 one before DialogMixVideo opens.
     */
    private void mixVideo() {
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList, int position) {

                }

                @Override
                public void onSuccessful(VideoInfo videoInfo) {

                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList) {
                    popupViewFull.show();
                    popupViewFull.updateMessage(getString(R.string.processing));
                    listVideoMix.clear();
                    listVideoMix.addAll(arrayList);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                            FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                            boolean copySuccessful = true;
                            for (int i = 0; i < listVideoMix.size(); i++) {
                                String filePathCopy = CacheDirUtils.getPathVideoCopyMultiName(activity, listVideoMix.get(i).getFile());
                                // Reads the source from the list entry before setFile below
                                // replaces it with the copy path; the order of these two lines
                                // matters.
                                copySuccessful &= FileHelper.copyFile(listVideoMix.get(i).getFile(), new File(filePathCopy));
                                listVideoMix.get(i).setFile(new File(filePathCopy));
                            }
                            final boolean allCopied = copySuccessful;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (allCopied) {
                                        checkListVideoMix();
                                    } else {
                                        popupViewFull.setDone(getString(R.string.error_storage));
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
            // Minimum and maximum are both 2, so the mix tool always gets exactly two videos.
            dialogVideoPicker.setMinMax(2, 2);
            dialogVideoPicker.setCheckHasSound();
            dialogVideoPicker.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    /**
     * Wraps the SDK permission request. The caller's listener receives the granted value whether
     * or not permission was given, and an interstitial is requested afterwards when showInterAds
     * is true. The parameter shadows the static field of the same name, so the static flag is read
     * only inside showInterAds().
     */
    private void requestPermissions(boolean showInterAds, String[] listPermission, OnRequestPermissionsListener listener) {
        DesaSDK.requestPermissions(activity, getSupportFragmentManager(), StringUtils.getPermissionInfoStorage(activity), true, listPermission, new OnRequestPermissionsListener() {
            @Override
            public void onAllPermissionGranted(boolean granted) {
                if (granted) {
                    // A grant clears showOpenAds, so the next onResume does not show an app-open
                    // ad.
                    showOpenAds = false;
                }
                listener.onAllPermissionGranted(granted);
                if (showInterAds) {
                    showInterAds();
                }
            }
        });
    }

    /**
     * Same steps as requestPermissions, with the same shadowed flag and listener order.
     */
    private void requestPermissionsAndroid13(boolean showInterAds, String[] listPermission, OnRequestPermissionsListener listener) {
        DesaSDK.requestPermissions(activity, getSupportFragmentManager(), StringUtils.getPermissionInfoStorage(activity), true, listPermission, new OnRequestPermissionsListener() {
            @Override
            public void onAllPermissionGranted(boolean granted) {
                if (granted) {
                    showOpenAds = false;
                }
                listener.onAllPermissionGranted(granted);
                if (showInterAds) {
                    showInterAds();
                }
            }
        });
    }

    /**
     * Opens general settings with four gesture rows added. Items are matched by title in
     * onItemClick, so the rows keep working wherever they land. Theme and color changes call
     * initTheme again so the home screen follows the new colors.
     */
    private void settings() {
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName())) {
            new DialogGeneralSettings(new OnMenuCreateListener() {
                @Override
                public void onCreated(ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter) {
                    // Each add at index 5 pushes the previous insert down, so the final order at 5
                    // to 8 is the gesture header, single tap, double tap, then skip period.
                    // ArrayList.add(index) needs the list to hold at least five items, otherwise
                    // it throws.
                    arrayList.add(5, new MenuInfo(0, getString(R.string.skip_period_length), StringUtils.getSecFormat(activity, GestureController.getSkipPeriodLength(activity)), false, false, false, false));
                    arrayList.add(5, new MenuInfo(0, getString(R.string.gesture_double_tap), getString(R.string.gesture_double_tap_skip_time), false, false, true, GestureController.isDoubleTap(activity)));
                    arrayList.add(5, new MenuInfo(0, getString(R.string.gesture_single_tap), getString(R.string.gesture_single_tap_play_pause), false, false, true, GestureController.isSingleTap(activity)));
                    arrayList.add(5, new MenuInfo(0, getString(R.string.gesture), "", true, false, false, false));
                }

                @Override
                public void onItemClick(int position, ArrayList<MenuInfo> arrayList, MenuAdapter menuAdapter) {
                    // Rows are compared by title text, so a change to one of these string
                    // resources affects matching here and the row creation above together.
                    if (arrayList.get(position).getTitle().equals(getString(R.string.gesture_single_tap))) {
                        // The stored setting is changed through GestureController, and the
                        // checkbox is flipped locally so the row redraws without rebuilding the
                        // menu.
                        GestureController.setSingleTap(activity);
                        arrayList.get(position).setIsChecked(!arrayList.get(position).isChecked());
                        menuAdapter.notifyItemChanged(position);
                    } else if (arrayList.get(position).getTitle().equals(getString(R.string.gesture_double_tap))) {
                        GestureController.setDoubleTap(activity);
                        arrayList.get(position).setIsChecked(!arrayList.get(position).isChecked());
                        menuAdapter.notifyItemChanged(position);
                    } else if (arrayList.get(position).getTitle().equals(getString(R.string.skip_period_length))) {
                        // The seek bar allows skip lengths from 1 to 20 and starts at the stored
                        // value.
                        ActionSheetSeekBar actionSheetSeekBar = new ActionSheetSeekBar(activity);
                        actionSheetSeekBar.setTitle(getString(R.string.skip_period_length));
                        actionSheetSeekBar.setMinProgress(1);
                        actionSheetSeekBar.setMaxProgress(20);
                        actionSheetSeekBar.setDefaultProgress(GestureController.getSkipPeriodLength(activity));
                        actionSheetSeekBar.setOnSeekBarActionListener(new OnSeekBarActionListener() {
                            @Override
                            public void onProgressChanged(int progress) {

                            }

                            @Override
                            public void onStopTrackingTouch(int fastRewindAmount) {

                            }

                            @Override
                            public void onPickSuccess(int fastRewindAmount) {
                                // Only a confirmed pick saves. The description is reread from
                                // GestureController, so the row shows the stored value formatted
                                // by StringUtils.getSecFormat.
                                GestureController.setSkipPeriodLength(activity, fastRewindAmount);
                                arrayList.get(position).setDescription(StringUtils.getSecFormat(activity, GestureController.getSkipPeriodLength(activity)));
                                menuAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onPickCancel(int fastRewindAmount) {

                            }
                        });
                        actionSheetSeekBar.show();
                    }
                }
            }, new OnUpdateSettingsListener() {
                @Override
                public void onThemeChanged(int theme) {
                    // The header is not covered by initTheme, so it is updated separately.
                    initTheme();
                    HeaderViewHelper.updateThemeHome(activity, binding.header);
                }

                @Override
                public void onColorChanged(MenuAdapter menuAdapter, int position) {
                    initTheme();
                    // A color change refreshes the whole menu, since every row's colors can
                    // change.
                    menuAdapter.notifyDataSetChanged();
                }
            }).show(getSupportFragmentManager(), DialogGeneralSettings.class.getSimpleName());
        }
    }

    /**
     * Shared completion listener passed to the tool dialogs. A successful action requests an
     * interstitial through showInterAds, which still applies its own timing and suppression rules;
     * failure does nothing.
     */
    private final OnAnyActionListener onAnyActionListener = new OnAnyActionListener() {
        @Override
        public void onSuccessful() {
            showInterAds();
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * Picks a start and end in milliseconds, asks for a destination, then runs a cut as a
     * SAVE_VIDEO job. Times become whole seconds by rounding. For start 1500 and end 9400, the
     * start is 1.5 rounded to 2 and the duration is 7.9 rounded to 8.
     */
    private void timePickerCutVideo(String srcFile) {
        new DialogTimePicker(srcFile, true, false, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int timeStart, int timeEnd) {
                new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File fileDest) {
                        FilePathVariables.finalOfVideo = fileDest.getPath();
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);
                        ffmpegType = FfmpegConstants.SAVE_VIDEO;
                        // The float division keeps the fraction so Math.round can round to the
                        // nearest second instead of truncating.
                        float startTime = (float) timeStart / 1000;
                        float duration = ((float) timeEnd - timeStart) / 1000;
                        // cutVideo takes a start and a duration, not an end time, so the
                        // difference is computed first.
                        String[] cmd = FFmpegUtils.cutVideo(srcFile, Math.round(startTime), Math.round(duration), FilePathVariables.finalOfVideo);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File fileDest) {

                    }

                    @Override
                    public void onRemoveAds() {

                    }
                }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        }).show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
    }

    /**
     * Same pick-then-save flow as timePickerCutVideo, but the extra true argument is passed to the
     * time picker. reverseVideo receives start and end times, not a duration.
     */
    private void timePickerReverse(String srcFile) {
        new DialogTimePicker(srcFile, true, false, true, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int timeStart, int timeEnd) {
                new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File fileDest) {
                        FilePathVariables.finalOfVideo = fileDest.getPath();
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);
                        ffmpegType = FfmpegConstants.SAVE_VIDEO;
                        float startTime = (float) timeStart / 1000;
                        float endTime = (float) timeEnd / 1000;
                        // The casts truncate toward zero. Start 1500 and end 9400 give 1 and 9
                        // seconds, where the cut flow would round to 2 and a duration of 8.
                        String[] cmd = FFmpegUtils.reverseVideo(srcFile, (int) startTime, (int) endTime, FilePathVariables.finalOfVideo);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File fileDest) {

                    }

                    @Override
                    public void onRemoveAds() {

                    }
                }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        }).show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
    }

    /**
     * Video-to-GIF save: same rounded start and duration as the cut flow. The output goes to
     * FilePathVariables.finalOfGIF as a SAVE_GIF job, so the Handler checks and shows the GIF.
     */
    private void timePickerVideoToGIF(String srcFile) {
        new DialogTimePicker(srcFile, true, false, true, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int timeStart, int timeEnd) {
                new DialogConfirmSaveFile(false, "gif", false, new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File fileDest) {
                        // Must be set before the command runs, since the Handler's SAVE_GIF branch
                        // reads this static path on success.
                        FilePathVariables.finalOfGIF = fileDest.getPath();
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_GIF_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);
                        ffmpegType = FfmpegConstants.SAVE_GIF;
                        float startTime = (float) timeStart / 1000;
                        float duration = ((float) timeEnd - timeStart) / 1000;
                        String[] cmd = FFmpegUtils.videoToGIF(srcFile, Math.round(startTime), Math.round(duration), FilePathVariables.finalOfGIF);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File fileDest) {

                    }

                    @Override
                    public void onRemoveAds() {

                    }
                }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        }).show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
    }

    /**
     * Extracts audio from the chosen range. FFmpeg writes to a temporary mp3 in the saved
     * location, and the Handler's SAVE_AUDIO branch renames it to the final path picked by the
     * user. The start and end are formatted by TrimVideoUtils.stringForTimeMP4ToMP3 instead of
     * being turned into seconds.
     */
    private void timePickerVideoToMP3(String srcFile) {
        new DialogTimePickerInsertAudio(TimePickerConstants.PICK_TIME_TO_EXTRACT_AUDIO, srcFile, new OnVideoSelectListener() {
            @Override
            public void onSuccessful(String path, int timeStart, int timeEnd) {
                // This overload also receives the user's original file; currentVideoInfo must
                // already be set by convertVideoToMP4And.
                new DialogConfirmSaveFile(false, currentVideoInfo.getFile(), "mp3", false, new OnConfirmSaveFileListener() {
                    @Override
                    public void onSaveFile(File fileDest) {
                        // The final path is only recorded here; the Handler renames the temporary
                        // file to it after FFmpeg succeeds.
                        FilePathVariablesAVM.musicPathOutputFinal = fileDest.getPath();
                        popupViewFull.show();
                        popupViewFull.updateMessage(String.format(getString(R.string.saving_audio_keep_app_open), "0%"));
                        popupViewFull.updateProgressBar(0);
                        ffmpegType = FfmpegConstants.SAVE_AUDIO;
                        // The temporary output is a fresh mp3 file created in the user's save
                        // folder, kept in a static field so the Handler can find it.
                        FilePathVariablesAVM.musicPathOutputTemp = FileHelper.createFile(activity, FileController.getSavedLocation(activity), "mp3").getPath();
                        String[] cmd = FFmpegUtils.MP4ToMP3(srcFile, TrimVideoUtils.stringForTimeMP4ToMP3(timeStart), TrimVideoUtils.stringForTimeMP4ToMP3(timeEnd), FilePathVariablesAVM.musicPathOutputTemp);
                        fFmpegHandler.executeFFmpegCmd(cmd);
                    }

                    @Override
                    public void onWhatAnAdAndSaveFile(File fileDest) {

                    }

                    @Override
                    public void onRemoveAds() {

                    }
                }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
            }
        }).show(getSupportFragmentManager(), DialogTimePickerInsertAudio.class.getSimpleName());
    }

    /**
     * Converts one video to mp4. An mp4 pick is shown in the media browser with no conversion.
     * Otherwise the user picks a destination first, a worker thread copies the source into the
     * emptied cache folder, and FFmpeg converts the copy straight to that destination as a
     * SAVE_VIDEO job.
     */
    private void videoToMP4() {
        if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName())) {
            DialogVideoPicker dialogVideoPicker = new DialogVideoPicker(new OnVideoPickerListener() {
                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList, int position) {

                }

                @Override
                public void onSuccessful(VideoInfo videoInfo) {
                    // An already-mp4 file needs no work, so it is opened as is.
                    if (FileUtils.getFileExtension(videoInfo.getFile()).equals("mp4")) {
                        new DialogMediaBrowser(videoInfo.getFile()).show(getSupportFragmentManager(), DialogMediaBrowser.class.getSimpleName());
                    } else {
                        new DialogConfirmSaveFile(false, "mp4", false, new OnConfirmSaveFileListener() {
                            @Override
                            public void onSaveFile(File fileDest) {
                                FilePathVariables.finalOfVideo = fileDest.getPath();
                                popupViewFull.show();
                                popupViewFull.updateMessage(getString(R.string.processing));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Cache cleanup and copying run only after a destination
                                        // was chosen, so cancelling the save dialog leaves the
                                        // cache untouched.
                                        FileHelper.deleteFile(new File(CacheDirUtils.getPathVideoParent(activity)));
                                        FileHelper.createFolder(new File(CacheDirUtils.getPathVideoParent(activity)));
                                        FileHelper.createFolder(new File(FileController.getSavedLocation(activity)));
                                        String filePathCopy = CacheDirUtils.getPathVideoCopy(activity, videoInfo.getFile());
                                        boolean result = FileHelper.copyFile(videoInfo.getFile(), new File(filePathCopy));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result) {
                                                    popupViewFull.updateMessage(String.format(getString(R.string.saving_video_keep_app_open), "0%"));
                                                    popupViewFull.updateProgressBar(0);
                                                    // Using SAVE_VIDEO instead of a conversion type
                                                    // makes the Handler treat the output as a finished
                                                    // save and show it in the browser.
                                                    ffmpegType = FfmpegConstants.SAVE_VIDEO;
                                                    String[] cmd = FFmpegUtils.convertToMP4(filePathCopy, FilePathVariables.finalOfVideo);
                                                    fFmpegHandler.executeFFmpegCmd(cmd);
                                                } else {
                                                    popupViewFull.setDone(getString(R.string.error_storage));
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }

                            @Override
                            public void onWhatAnAdAndSaveFile(File fileDest) {

                            }

                            @Override
                            public void onRemoveAds() {

                            }
                        }).show(getSupportFragmentManager(), DialogConfirmSaveFile.class.getSimpleName());
                    }
                }

                @Override
                public void onSuccessful(ArrayList<VideoInfo> arrayList) {

                }
            });
            dialogVideoPicker.setCheckHasSound();
            dialogVideoPicker.setIgnoreMP4();
            dialogVideoPicker.show(getSupportFragmentManager(), DialogVideoPicker.class.getSimpleName());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity loads any resources, so strings and layouts
        // resolve in the language chosen through LanguageHelper.
        super.attachBaseContext(LanguageHelper.updateResources(newBase, ""));
    }

    /**
     * Removes the ad container's views once any purchase flag is set. It posts to the UI thread so
     * it can be called from the billing callback thread. It never adds ads back when nothing is
     * purchased.
     */
    public void initPurchaseStatusUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SubscriptionController.isPurchased(activity)) {
                    binding.layoutAd.removeAllViews();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the SDK instead of finishing the activity directly.
        DesaSDK.confirmExit(activity);
    }

    /**
     * Every tile click goes through a permission request first. Settings asks for audio, video and
     * image permissions and requests no interstitial. GIF asks for the same set, since its
     * GIF-to-video path picks an image. Every other tile asks for audio and video only. Each
     * callback continues with its action whatever the granted value.
     */
    @Override
    public void onClick(View v) {
        AnimationHelper.setAnimationClick(v);
        if (v.getId() == R.id.layout_settings) {
            requestPermissions(false, PermissionUtils.getListPermissionAudioVideoImage(), new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean granted) {
                    settings();
                }
            });
        } else if (v.getId() == R.id.layout_gif) {
            requestPermissions(true, PermissionUtils.getListPermissionAudioVideoImage(), new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean granted) {
                    GIF();
                }
            });
        } else {
            requestPermissions(true, PermissionUtils.getListPermissionAudioVideo(), new OnRequestPermissionsListener() {
                @Override
                public void onAllPermissionGranted(boolean granted) {
                    allClick(v);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XtremeDialog.sD(this);
        // The dialogs are built with the files and listeners of the screen that opened them, which
        // a saved state cannot hold, so none is restored: a re-created activity starts at home.
        super.onCreate(null);
        // Keeps the screen on while this activity is visible; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DesaSDK.setupScreen(activity, 3);
        // The save folder is Downloads/VideoCutter in both branches. Only the controller method
        // used to store it differs, chosen by AndroidUtils.isAndroid30.
        if (AndroidUtils.isAndroid30()) {
            FileController.updateSavedLocation(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "VideoCutter");
        } else {
            FileController.setSavedLocation(activity, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "VideoCutter");
        }
        // The order matters: initUI sets binding, which initTheme and initListener need. initData
        // creates the popup and FFmpeg runner before any click can reach them. Billing comes last
        // because its callback calls initPurchaseStatusUI, which touches binding.
        initUI();
        initTheme();
        initData();
        initListener();
        initBillingClient();
        // All ad work, including the splash and the consent request, runs only when AppController
        // allows ads.
        if (AppController.enableShowAds(activity)) {
            AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_home), false, false, getResources().getDimensionPixelSize(R.dimen.padding_normal), null);
            loadInterAd();
            // The intent extra defaults to true, so the splash shows unless a caller passes false.
            if (getIntent().getBooleanExtra("SHOW_APP_OPEN_AD", true)) {
                // viewMatch covers the home screen while the splash is up and is hidden again when
                // the splash is dismissed.
                binding.viewMatch.setVisibility(View.VISIBLE);
                new DialogSplash(new OnAnyScreenActionListener() {
                    @Override
                    public void anyAction() {

                    }

                    @Override
                    public void onDismiss() {
                        binding.viewMatch.setVisibility(View.GONE);
                        // After the splash closes, the language chooser opens if AppController
                        // asks for it, guarded by tag so it cannot be stacked.
                        if (AppController.getSetAppLanguage(activity)) {
                            if (DialogUtils.enableShowDialogFragment(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                                new DialogChangeLanguage(true).show(getSupportFragmentManager(), DialogChangeLanguage.class.getSimpleName());
                            }
                        }
                        // Consent is requested after the splash is dismissed, or at once in the
                        // branch without a splash, so each branch asks once. Form errors are
                        // ignored.
                        GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity, formError -> {
                        });
                    }
                }).show(getSupportFragmentManager(), DialogSplash.class.getSimpleName());
            } else {
                GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity, formError -> {
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag that onCreate added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Shows at most one app-open ad per onStop. The flag is cleared before showing, so a later
        // onResume without another onStop does nothing.
        if (AppController.enableShowAds(activity) && showOpenAds) {
            showOpenAds = false;
            Application application = getApplication();
            // Without MyApplication there is no app-open ad to show, so the method returns early.
            if (!(application instanceof MyApplication)) {
                return;
            }
            ((MyApplication) application).showAdIfAvailable(activity, new MyApplication.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Suppresses the next interstitial request once, so an app-open ad is not
                    // followed right away by an interstitial; showInterAds() restores the flag
                    // after that call.
                    showInterAds = false;
                }
            });
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Marks that the activity left the screen, so the next onResume may show an app-open ad
        // unless something clears the flag first.
        showOpenAds = true;
        super.onStop();
    }

    /**
     * Time of the last interstitial shown, in milliseconds. A start value of 0 makes the first
     * eligible call pass the 30-second test.
     */
    private long timeClickInAds = 0;
    /**
     * Counts eligible calls since the last interstitial. It is raised even on the call that shows
     * the ad, so it is 1 right after a show.
     */
    private int countClickInAds = 0;

    /**
     * Shows an interstitial when ads are allowed, an ad is loaded, and either 30 seconds have
     * passed since the last one or the counter has reached 3. Trace: a show at t=0 leaves the
     * count at 1; calls at 5 s and 10 s raise it to 2 and 3; a call at 15 s finds 3 and shows
     * again. After a show the next ad is loaded and counted through Controller.
     */
    private void showInterAds() {
        if (showInterAds && AppController.enableShowAds(activity)) {
            if (inAds != null) {
                if ((System.currentTimeMillis() - timeClickInAds) > 30 * 1000 || countClickInAds == 3) {
                    inAds.show(activity);
                    timeClickInAds = System.currentTimeMillis();
                    countClickInAds = 0;
                    loadInterAd();
                    Controller.setInterAdsCount(activity);
                }
                // Runs on every call with a loaded ad, shown or not. That is why the count reaches
                // 3 on the third call after a show.
                countClickInAds++;
            }
        }
        // Always reset to true, so a false set by the app-open dismissal skips exactly one call.
        showInterAds = true;
    }
}
