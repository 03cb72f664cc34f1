/*
 * Stand-in for the com.desasdk library's PopupViewFull: a popup over the whole screen that shows a
 * message and a progress bar (0 to 100) while a job runs, and ends in a done state: a message with
 * a close button, or a question with Cancel and OK.
 */
package com.desasdk.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.desasdk.controller.AppController;
import com.desasdk.helper.ThemeHelper;
import com.pelvitec.videotrimmer.R;

public class PopupViewFull {
    private final Activity activity;
    private final Dialog dialog;
    private final TextView tvMessage;
    private final ProgressBar progressBar;
    private final View layoutButtons;
    private final Button btCancel;
    private final Button btOk;

    public PopupViewFull(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.desasdk_popup_view_full);
        tvMessage = dialog.findViewById(R.id.tv_message);
        progressBar = dialog.findViewById(R.id.progress_bar);
        layoutButtons = dialog.findViewById(R.id.layout_buttons);
        btCancel = dialog.findViewById(R.id.bt_cancel);
        btOk = dialog.findViewById(R.id.bt_ok);
        btCancel.setOnClickListener(v -> dismiss());
        ThemeHelper.setBackgroundFillNoPadding(activity, dialog.findViewById(R.id.layout_popup));
        ThemeHelper.setTextViewBlack(activity, tvMessage);
        ThemeHelper.setTextViewBlack(activity, btCancel);
        ThemeHelper.setButton(activity, btOk);
        progressBar.setProgressTintList(ColorStateList.valueOf(AppController.getAppMainColor(activity)));
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setKeepScreenOn() {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Opens the popup in the progress state, with no message and the bar at 0.
     */
    public void show() {
        progressBar.setProgress(0);
        updateMessage("");
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Shows the message in the progress state.
     */
    public void updateMessage(String message) {
        tvMessage.setText(message);
        progressBar.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        updateMessage(message);
    }

    public void updateProgressBar(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * The done state: the message and a button that closes the popup.
     */
    public void setDone(String message) {
        setDone(message, null, activity.getString(R.string.desasdk_close), v -> dismiss());
    }

    /**
     * The done state with a question: Cancel closes the popup; OK runs onOk, which closes the popup
     * itself if it should. A null cancelText leaves out the Cancel button.
     */
    public void setDone(String message, String cancelText, String okText, View.OnClickListener onOk) {
        tvMessage.setText(message);
        progressBar.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.VISIBLE);
        btCancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        btCancel.setText(cancelText);
        btOk.setText(okText);
        btOk.setOnClickListener(onOk);
    }
}
