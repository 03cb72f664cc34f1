/*
 * Shows a full-screen trim dialog for a file and reports the chosen start and end to an
 * OnVideoSelectListener, with behaviour chosen by a TimePickerConstants type. onCreateDialog loads
 * a native ad, then runs initUI, initTheme, initData and initListener. initData sets the trimmer's
 * cap and video flag from type and registers this fragment for the trimmer's callbacks. Saving
 * from the header leads the trimmer to call onResult, whose handling also depends on type. Unlike
 * DialogTimePicker, it has no back-key confirmation and forwards onPause to the trimmer.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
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
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnK4LVideoListener;
import com.pelvitec.videotrimmer.callback.OnTrimVideoListener;
import com.pelvitec.videotrimmer.callback.OnVideoSelectListener;
import com.pelvitec.videotrimmer.constant.TimePickerConstants;
import com.pelvitec.videotrimmer.databinding.DialogTimePickerInsertAudioBinding;

public class DialogTimePickerInsertAudio extends DialogFragment implements OnTrimVideoListener, OnK4LVideoListener {
    private final int type;
    private final String filePath;
    /**
     * Only the four-argument constructor sets this; otherwise it stays 0. It becomes the trimmer's
     * cap for every type except cutting video and extracting audio.
     */
    private long duration;
    private final OnVideoSelectListener onVideoSelectListener;

    private Activity activity;
    private Dialog dialog;
    private DialogTimePickerInsertAudioBinding binding;

    public DialogTimePickerInsertAudio(int type, String filePath, long duration, OnVideoSelectListener onVideoSelectListener) {
        this.type = type;
        this.filePath = filePath;
        this.duration = duration;
        this.onVideoSelectListener = onVideoSelectListener;
    }

    public DialogTimePickerInsertAudio(int type, String filePath, OnVideoSelectListener onVideoSelectListener) {
        this.type = type;
        this.filePath = filePath;
        this.onVideoSelectListener = onVideoSelectListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);

        // Keeps the display awake during preview; onDestroy clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DialogTimePickerInsertAudioBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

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
                // Once the ad is removed, the next global layout gives the trimmer its new height;
                // the listener unregisters itself so the resize runs once.
                binding.videoTrimmer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.videoTrimmer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        binding.videoTrimmer.updatePreviewSize(binding.videoTrimmer.getHeight());
                    }
                });
            }
        });

        initUI();
        initTheme();
        initData();
        initListener();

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
                // Cancels the trimmer, then dismisses; onDismiss cancels it again.
                binding.videoTrimmer.onCancelClicked();
                dismiss();
            }
        }, R.drawable.ic_circle_done_fill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.setAnimationClick(view);
                // The selected range comes back through onResult, not from this call.
                binding.videoTrimmer.onSaveClicked();
            }
        }, getString(R.string.select_time));
    }

    private void initListener() {

    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_size));
        ThemeHelper.setTextViewBlack(activity, binding.videoTrimmer.findViewById(R.id.tv_time_selection));
        ThemeHelper.setBackground(activity, binding.videoTrimmer.findViewById(R.id.layout_surface_view));
    }

    private void initData() {
        // Cutting video and extracting audio get the near-Integer.MAX_VALUE cap, so length is
        // effectively unlimited; other types are capped at duration narrowed to int, so a duration
        // of 15_000 gives a cap of 15_000.
        if (type == TimePickerConstants.PICK_TIME_TO_CUT_VIDEO || type == TimePickerConstants.PICK_TIME_TO_EXTRACT_AUDIO) {
            binding.videoTrimmer.setMaxDuration(2_000_000_000);
        } else {
            binding.videoTrimmer.setMaxDuration((int) duration);
        }

        binding.videoTrimmer.setOnTrimVideoListener(this);
        binding.videoTrimmer.setOnK4LVideoListener(this);

        binding.videoTrimmer.setVideoURI(Uri.parse(filePath));
        binding.videoTrimmer.setVideoInformationVisibility(true);
        // The same two types count as video; every other type is treated as non-video.
        binding.videoTrimmer.setIsVideo(type == TimePickerConstants.PICK_TIME_TO_CUT_VIDEO || type == TimePickerConstants.PICK_TIME_TO_EXTRACT_AUDIO);
    }

    @Override
    public void onPause() {
        // Passes the pause on to the trimmer before the fragment itself pauses.
        binding.videoTrimmer.onPause();
        super.onPause();
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Every dismissal, whether from the header or from onResult, passes here and cancels the
        // trimmer first.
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
    public void onResult(String filePathResult, int startTime, int endTime) {
        if (type == TimePickerConstants.PICK_TIME_TO_CUT_VIDEO) {
            // The range must exceed 1_000: start 0 with end 1_000 is rejected, while end 1_001 is
            // reported and closes the dialog.
            if (endTime - startTime > 1_000) {
                onVideoSelectListener.onSuccessful(filePathResult, startTime, endTime);
                dismiss();
            } else {
                PopupViewHelper.showMessage(activity, getString(R.string.time_is_too_short));
            }
        } else if (type == TimePickerConstants.PICK_TIME_TO_CUT_MUSIC) {
            // Music cuts are accepted at any length and close the dialog.
            onVideoSelectListener.onSuccessful(filePathResult, startTime, endTime);
            dismiss();
        } else {
            // Any other type, including extracting audio, reports the range but leaves the dialog
            // open.
            onVideoSelectListener.onSuccessful(filePathResult, startTime, endTime);
        }
    }

    @Override
    public void onError(String message) {
        // The toast is shown on the UI thread, since the calling thread of this callback is not
        // fixed here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.toastShort(activity, message);
            }
        });
    }
}
