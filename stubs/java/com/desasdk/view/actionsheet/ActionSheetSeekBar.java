/*
 * Stand-in for the com.desasdk library's ActionSheetSeekBar: a sheet at the bottom of the screen
 * with a title, the current value and a seek bar from the minimum to the maximum, starting at the
 * default. Every change after it opens is reported live; OK reports the value and closes; Cancel,
 * Back or a tap outside closes and reports the default.
 */
package com.desasdk.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.desasdk.helper.ThemeHelper;
import com.desasdk.view.actionsheet.callback.OnSeekBarActionListener;
import com.pelvitec.videotrimmer.R;

public class ActionSheetSeekBar {
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvValue;
    private final SeekBar seekBar;
    private int minProgress = 0;
    private int maxProgress = 100;
    private int defaultProgress = 0;
    private OnSeekBarActionListener onSeekBarActionListener;

    public ActionSheetSeekBar(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.desasdk_action_sheet_seek_bar);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvValue = dialog.findViewById(R.id.tv_value);
        seekBar = dialog.findViewById(R.id.seek_bar);
        Button btCancel = dialog.findViewById(R.id.bt_cancel);
        Button btOk = dialog.findViewById(R.id.bt_ok);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_sheet));
        ThemeHelper.setTextViewBlack(activity, tvTitle);
        ThemeHelper.setTextViewBlack(activity, tvValue);
        ThemeHelper.setTextViewBlack(activity, btCancel);
        ThemeHelper.setSeekBar(activity, seekBar);
        ThemeHelper.setButton(activity, btOk);
        btCancel.setOnClickListener(v -> dialog.cancel());
        btOk.setOnClickListener(v -> {
            dialog.dismiss();
            onSeekBarActionListener.onPickSuccess(getValue());
        });
        dialog.setOnCancelListener(d -> onSeekBarActionListener.onPickCancel(defaultProgress));
    }

    private int getValue() {
        return minProgress + seekBar.getProgress();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setDefaultProgress(int defaultProgress) {
        this.defaultProgress = defaultProgress;
    }

    /**
     * Leaves the screen behind the sheet undimmed, so a live change can be watched there.
     */
    public void setTransparent() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setOnSeekBarActionListener(OnSeekBarActionListener onSeekBarActionListener) {
        this.onSeekBarActionListener = onSeekBarActionListener;
    }

    public void show() {
        // The bar counts from 0, so it is offset by the minimum.
        seekBar.setMax(maxProgress - minProgress);
        seekBar.setProgress(defaultProgress - minProgress);
        tvValue.setText(String.valueOf(defaultProgress));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvValue.setText(String.valueOf(getValue()));
                onSeekBarActionListener.onProgressChanged(getValue());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSeekBarActionListener.onStopTrackingTouch(getValue());
            }
        });
        dialog.show();
    }
}
