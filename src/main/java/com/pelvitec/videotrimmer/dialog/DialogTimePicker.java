/*
 * Hosts a full-screen dialog around a trimmer view where the user picks a start and end time in a
 * video or audio file, then hands that range to an OnVideoSelectListener. onCreateDialog builds
 * the dialog, wires the back key and loads a native ad. It then runs initUI, initTheme and
 * initData in that order. initData registers this fragment as the trimmer's trim and K4L listener,
 * so the trimmer calls back into onResult, onError and onCancel. The header's save button asks the
 * trimmer to save, which leads to onResult, and the timeLimit flag picks both the trimmer's cap
 * and the checks onResult applies.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.ads.AdmobAds;
import com.desasdk.ads.callback.OnLoadAdListener;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.MetadataUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnK4LVideoListener;
import com.pelvitec.videotrimmer.callback.OnTrimVideoListener;
import com.pelvitec.videotrimmer.callback.OnVideoSelectListener;
import com.pelvitec.videotrimmer.databinding.DialogTimePickerBinding;

public class DialogTimePicker extends DialogFragment implements OnTrimVideoListener, OnK4LVideoListener {
    private final String filePath;
    private final boolean isVideo;
    /**
     * When true, an accepted range in the unlimited mode also dismisses the dialog; in timeLimit
     * mode the dialog stays open either way.
     */
    private final boolean isAutoDismiss;
    private final OnVideoSelectListener onVideoSelectListener;
    /**
     * Stays false with the four-argument constructor; when true the trimmer is capped at 30_000,
     * and onResult skips the whole-file check and never dismisses.
     */
    private boolean timeLimit = false;

    /**
     * These three are set in onCreateDialog, and every other method that uses them assumes it has
     * already run.
     */
    private Activity activity;
    private Dialog dialog;
    private DialogTimePickerBinding binding;

    public DialogTimePicker(String filePath, boolean isVideo, boolean isAutoDismiss, OnVideoSelectListener onVideoSelectListener) {
        this.filePath = filePath;
        this.isVideo = isVideo;
        this.isAutoDismiss = isAutoDismiss;
        this.onVideoSelectListener = onVideoSelectListener;
    }

    public DialogTimePicker(String filePath, boolean isVideo, boolean isAutoDismiss, boolean timeLimit, OnVideoSelectListener onVideoSelectListener) {
        this.filePath = filePath;
        this.isVideo = isVideo;
        this.isAutoDismiss = isAutoDismiss;
        this.timeLimit = timeLimit;
        this.onVideoSelectListener = onVideoSelectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);

        // Keeps the display awake while the user previews the media; onDestroy clears the flag
        // again.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogTimePickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the key release is handled, so one back press opens one confirmation popup;
                // returning true consumes the event, so the dialog closes only after the user
                // confirms.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    final PopupViewFull popupViewFull = new PopupViewFull(activity);
                    popupViewFull.show();
                    popupViewFull.setDone(getString(R.string.confirm_leave_this_screen), getString(R.string.cancel), getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupViewFull.dismiss();
                                    // Dismissing goes through onDismiss, which tells the trimmer
                                    // to cancel.
                                    dismiss();
                                }
                            });
                    return true;
                }

                return false;
            }
        });

        dialog.show();

        AdmobAds.loadAdmobNative(activity, binding.layoutAd,
                getString(R.string.ads_id_native_time_picker), false, false,
                getResources().getDimensionPixelSize(R.dimen.padding_normal), new OnLoadAdListener() {
                    @Override
                    public void onAdFailedToLoad() {
                        
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdRemoved() {
                        // Removing the ad changes the layout, so the trimmer waits for the next
                        // global layout to read its new height; the listener removes itself so it
                        // runs once.
                        binding.videoTrimmer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                binding.videoTrimmer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                binding.videoTrimmer.updatePreviewSize(binding.videoTrimmer.getHeight());
                            }
                        });
                    }
                });

        // All three work on binding, which must be inflated and set as content above.
        initUI();
        initTheme();
        initData();

        return dialog;
    }

    @Override
    public void onDestroy() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // Cancels the trimmer before dismissing; onDismiss then calls onCancelClicked a
                // second time.
                binding.videoTrimmer.onCancelClicked();
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // Nothing is returned here; the chosen range arrives later through onResult.
                binding.videoTrimmer.onSaveClicked();
            }
        }, getString(R.string.select_time));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setBackground(activity, binding.videoTrimmer.findViewById(R.id.layout_surface_view));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_size));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time_selection));
    }

    private void initData() {
        // 2_000_000_000 sits just under Integer.MAX_VALUE and acts as no practical cap; with
        // timeLimit the cap is 30_000.
        binding.videoTrimmer.setMaxDuration(!timeLimit ? 2_000_000_000 : 30_000);
        binding.videoTrimmer.setOnTrimVideoListener(this);
        binding.videoTrimmer.setOnK4LVideoListener(this);
        // Both listeners are registered before the URI is set, so any callback the trimmer raises
        // while loading already has a target.
        binding.videoTrimmer.setVideoURI(isVideo, Uri.parse(filePath));
        binding.videoTrimmer.setVideoInformationVisibility(true);
        binding.videoTrimmer.setVideoOrSong(isVideo);
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        binding.videoTrimmer.onCancelClicked();
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel() {
        binding.videoTrimmer.destroy();
        // Also reached from onDismiss while the activity is destroyed, after its state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onError(String message) {
        // The toast is posted to the UI thread because this callback's calling thread is not fixed
        // here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.toastShort(activity, message);
            }
        });
    }

    @Override
    public void onResult(String filePathResult, int startTime, int endTime) {
        if (!timeLimit) {
            // Rejects a range covering the whole file: for example, a duration of 60_000 with
            // start 0 and end 59_950 leaves a gap of 50, under 100, so the invalid-time message
            // shows.
            if (startTime == 0 && Math.abs(endTime - MetadataUtils.getDuration(filePathResult)) < 100) {
                PopupViewHelper.showMessage(activity, getString(R.string.invalid_time));
            } else if (endTime - startTime >= 1_000) {
                onVideoSelectListener.onSuccessful(filePathResult, startTime, endTime);

                if (isAutoDismiss) dismiss();
            } else {
                PopupViewHelper.showMessage(activity, getString(R.string.time_is_too_short));
            }
        } else {
            // With timeLimit, only the minimum length is checked, and the dialog stays open after
            // a success.
            if (endTime - startTime >= 1_000) {
                onVideoSelectListener.onSuccessful(filePathResult, startTime, endTime);
            } else {
                PopupViewHelper.showMessage(activity, getString(R.string.time_is_too_short));
            }
        }
    }
}
