/*
 * Shows a dialog that lets the user pick a compression quality (full HD, HD or SD) for one video
 * file and reports the choice to a listener. onCreateDialog inflates and shows the dialog, then
 * starts thumbnail loading on a worker thread, wires the clicks, and reads the source's pixel size
 * to grey out presets. That size is kept in originWidth and originHeight and passed with the
 * chosen quality constant when an option is tapped. Tapping layoutParent only dismisses the
 * dialog.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.helper.AlphaHelper;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.util.BitmapThumbnailUtils;
import com.desasdk.util.BitmapUtils;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.ScreenUtils;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnConfirmCompressVideoListener;
import com.pelvitec.videotrimmer.constant.QualityConstants;
import com.pelvitec.videotrimmer.databinding.DialogQualityPickerBinding;

public class DialogQualityPicker extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private DialogQualityPickerBinding binding;
    private final String filePath;
    private final OnConfirmCompressVideoListener onConfirmCompressVideoListener;
    /**
     * Set only by checkVideoQuality; both stay 0 when the file can't be opened, and the listener
     * then receives 0 by 0.
     */
    private int originWidth;
    private int originHeight;

    /**
     * The path is parsed as a Uri for the size check and passed as given to the thumbnail helper.
     */
    public DialogQualityPicker(String filePath, OnConfirmCompressVideoListener onConfirmCompressVideoListener) {
        this.filePath = filePath;
        this.onConfirmCompressVideoListener = onConfirmCompressVideoListener;
    }

    private void checkVideoQuality() {
        MediaPlayer mp = MediaPlayer.create(activity, Uri.parse(filePath));
        // A file the player cannot open gives no player and no size, so every preset is greyed
        // out.
        if (mp != null) {
            originWidth = mp.getVideoWidth();
            originHeight = mp.getVideoHeight();
            mp.reset();
            mp.release();
        }
        // Widening to long before multiplying keeps the product of two large ints from
        // overflowing.
        long originQuality = (long) originWidth * originHeight;
        // Disable the quality options that exceed the source resolution; a preset of the source's
        // own size stays.
        if (originQuality < 1920 * 1080) {
            // The tiers compare pixel counts, not sides, so 720x1280 portrait counts like
            // 1280x720. For example, 1280x720 gives 921600, only full HD is disabled; 854x480
            // gives 409920, at least 409600, so SD alone stays; 640x360 gives 230400 and every
            // option is disabled.
            if (originQuality >= 1280 * 720) {
                binding.layoutFullHD.setEnabled(false);
                AlphaHelper.setAlphaGray(binding.layoutFullHD);
            } else if (originQuality >= 640 * 640) {
                binding.layoutFullHD.setEnabled(false);
                binding.layoutHD.setEnabled(false);
                AlphaHelper.setAlphaGray(binding.layoutFullHD);
                AlphaHelper.setAlphaGray(binding.layoutHD);
            } else {
                binding.layoutFullHD.setEnabled(false);
                binding.layoutHD.setEnabled(false);
                binding.layoutSD.setEnabled(false);
                AlphaHelper.setAlphaGray(binding.layoutFullHD);
                AlphaHelper.setAlphaGray(binding.layoutHD);
                AlphaHelper.setAlphaGray(binding.layoutSD);
            }
        }
    }

    private void initData() {
        // Thumbnail decoding and scaling run off the UI thread; the bitmaps are handed back
        // through runOnUiThread because the image views may only be touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap videoThumbnail = BitmapThumbnailUtils.createVideoThumbnail(activity, filePath);
                // The sizes use int division before scaling; on a 1080-pixel-wide screen this asks
                // for 270, then 135 for HD and 54 for SD, so lower presets preview from fewer
                // pixels.
                Bitmap bitmapFHD = BitmapUtils.resizeBitmap(videoThumbnail, ScreenUtils.getScreenWidth(activity) / 4, ScreenUtils.getScreenWidth(activity) / 4);
                Bitmap bitmapHD = BitmapUtils.resizeBitmap(videoThumbnail, (int) ((ScreenUtils.getScreenWidth(activity) / 4) * 0.5), (int) ((ScreenUtils.getScreenWidth(activity) / 4) * 0.5));
                Bitmap bitmapSD = BitmapUtils.resizeBitmap(videoThumbnail, (int) ((ScreenUtils.getScreenWidth(activity) / 4) * 0.2), (int) ((ScreenUtils.getScreenWidth(activity) / 4) * 0.2));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivFullHD.setImageBitmap(bitmapFHD);
                        binding.ivHD.setImageBitmap(bitmapHD);
                        binding.ivSD.setImageBitmap(bitmapSD);
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        binding.layoutParent.setOnClickListener(this);
        binding.layoutFullHD.setOnClickListener(this);
        binding.layoutHD.setOnClickListener(this);
        binding.layoutSD.setOnClickListener(this);
    }


    /**
     * Disabled layouts take no clicks, so only presets the source can fill reach the listener;
     * each such tap animates, reports and then dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_parent) {
            dismiss();
        } else if (v.getId() == R.id.layout_full_HD) {
            AnimationHelper.setAnimationClick(v);
            onConfirmCompressVideoListener.confirmed(originWidth, originHeight, QualityConstants.FULL_HD);
            dismiss();
        } else if (v.getId() == R.id.layout_HD) {
            AnimationHelper.setAnimationClick(v);
            onConfirmCompressVideoListener.confirmed(originWidth, originHeight, QualityConstants.HD);
            dismiss();
        } else if (v.getId() == R.id.layout_SD) {
            AnimationHelper.setAnimationClick(v);
            onConfirmCompressVideoListener.confirmed(originWidth, originHeight, QualityConstants.SD);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The activity is kept for the worker thread and MediaPlayer. binding must be inflated
        // before the three init calls below, since each of them uses it.
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity, R.style.dialog_anim_fade_in_out);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogQualityPickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        initData();
        initListener();
        checkVideoQuality();

        return dialog;
    }
}
