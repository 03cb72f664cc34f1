package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.databinding.DialogSplashBinding;

/**
 * Launch screen over the home screen: logo, app name and description while the progress bar
 * fills for about three seconds. Then it closes itself and calls the listener's onDismiss. Back
 * does not close it.
 */
public class DialogSplash extends DialogFragment {
    // The bar moves one step of 100 per tick, so it is full after 100 * 30 ms.
    private static final int TICK_MS = 30;

    private DialogSplashBinding binding;
    private Activity activity;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            binding.progressBar.setProgress(binding.progressBar.getProgress() + 1);
            if (binding.progressBar.getProgress() < binding.progressBar.getMax()) {
                handler.postDelayed(this, TICK_MS);
            } else {
                // The timer may end after the app went to the background, when a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
            }
        }
    };

    public DialogSplash(OnAnyScreenActionListener onAnyScreenActionListener) {
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
        ThemeHelper.setTextViewBlack(activity, binding.tvAppName);
        ThemeHelper.setTextViewGray(activity, binding.tvDescription);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogSplashBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        setCancelable(false);

        initTheme();
        handler.postDelayed(tick, TICK_MS);

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onAnyScreenActionListener.onDismiss();
    }

    @Override
    public void onDestroy() {
        // A splash closed with its activity must not tick on.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
