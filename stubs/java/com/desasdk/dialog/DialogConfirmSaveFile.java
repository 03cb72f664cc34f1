/*
 * Stand-in for the com.desasdk library's DialogConfirmSaveFile: asks for the name of the output
 * file in the save folder of FileController, proposing a new unique name with the given
 * extension (after the source file's name when one is given, otherwise a timestamp), and asks
 * before replacing an existing file. OK hands back the file. When the ad options are asked for and
 * nothing is purchased, the choice is instead "watch an ad and save" or "remove ads".
 */
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.desasdk.callback.picker.OnConfirmSaveFileListener;
import com.desasdk.controller.FileController;
import com.desasdk.helper.FileHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;

import java.io.File;

public class DialogConfirmSaveFile extends DialogFragment {
    private final File source;
    private final String extension;
    private final boolean adOptions;
    private final OnConfirmSaveFileListener onConfirmSaveFileListener;
    private Activity activity;
    private String folder;
    private EditText etName;

    /**
     * The first argument is false at every call in the app, which shows nothing of its meaning;
     * the stand-in does not use it.
     */
    public DialogConfirmSaveFile(boolean unknownFlag, String extension, OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this(unknownFlag, null, extension, false, onConfirmSaveFileListener);
    }

    public DialogConfirmSaveFile(boolean unknownFlag, String extension, boolean adOptions, OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this(unknownFlag, null, extension, adOptions, onConfirmSaveFileListener);
    }

    /**
     * source, when not null, names the proposed file; adOptions offers "watch an ad and save" and
     * "remove ads" instead of OK while nothing is purchased.
     */
    public DialogConfirmSaveFile(boolean unknownFlag, File source, String extension, boolean adOptions, OnConfirmSaveFileListener onConfirmSaveFileListener) {
        this.source = source;
        this.extension = extension;
        this.adOptions = adOptions;
        this.onConfirmSaveFileListener = onConfirmSaveFileListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        folder = FileController.getSavedLocation(activity);
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.desasdk_dialog_confirm_save_file);
        boolean showAdOptions = adOptions && !SubscriptionController.isPurchased(activity);
        View header = dialog.findViewById(R.id.header);
        if (showAdOptions) {
            HeaderViewHelper.setup(activity, header, R.drawable.desasdk_ic_back, v -> dismiss(), getString(R.string.desasdk_save_file));
        } else {
            HeaderViewHelper.setup(activity, header, R.drawable.desasdk_ic_back, v -> dismiss(), R.drawable.desasdk_ic_done,
                    v -> confirm(() -> onConfirmSaveFileListener.onSaveFile(getFile())), getString(R.string.desasdk_save_file));
        }
        TextView tvFolder = dialog.findViewById(R.id.tv_folder);
        TextView tvExtension = dialog.findViewById(R.id.tv_extension);
        etName = dialog.findViewById(R.id.et_name);
        Button btWatchAd = dialog.findViewById(R.id.bt_watch_ad);
        Button btRemoveAds = dialog.findViewById(R.id.bt_remove_ads);
        tvFolder.setText(getString(R.string.desasdk_save_in, folder));
        tvExtension.setText("." + extension);
        etName.setText(getNewName());
        btWatchAd.setVisibility(showAdOptions ? View.VISIBLE : View.GONE);
        btRemoveAds.setVisibility(showAdOptions ? View.VISIBLE : View.GONE);
        btWatchAd.setOnClickListener(v -> confirm(() -> onConfirmSaveFileListener.onWhatAnAdAndSaveFile(getFile())));
        btRemoveAds.setOnClickListener(v -> {
            dismiss();
            onConfirmSaveFileListener.onRemoveAds();
        });

        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        ThemeHelper.setTextViewGray(activity, tvFolder);
        ThemeHelper.setTextViewBlack(activity, etName);
        ThemeHelper.setTextViewBlack(activity, tvExtension);
        ThemeHelper.setButton(activity, btWatchAd);
        ThemeHelper.setTextViewBlack(activity, btRemoveAds);
        return dialog;
    }

    /**
     * The source's name, or a timestamp from FileHelper.createFile, with a number added while a
     * file of that name exists.
     */
    private String getNewName() {
        String base;
        if (source == null) {
            String name = FileHelper.createFile(activity, folder, extension).getName();
            base = name.substring(0, name.length() - extension.length() - 1);
        } else {
            String name = source.getName();
            base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        }
        String name = base;
        for (int i = 1; new File(folder, name + "." + extension).exists(); i++) {
            name = base + "_" + i;
        }
        return name;
    }

    private File getFile() {
        return new File(folder, etName.getText().toString().trim() + "." + extension);
    }

    /**
     * Checks the name, asks before replacing an existing file, then closes and runs the choice.
     */
    private void confirm(Runnable choice) {
        String name = etName.getText().toString().trim();
        if (name.isEmpty() || name.contains("/")) {
            ToastHelper.toastShort(activity, getString(R.string.desasdk_enter_file_name));
            return;
        }
        File file = getFile();
        if (!file.exists()) {
            dismiss();
            choice.run();
            return;
        }
        PopupViewFull popupViewFull = new PopupViewFull(activity);
        popupViewFull.show();
        popupViewFull.setDone(getString(R.string.desasdk_file_exists_replace, file.getName()), getString(R.string.desasdk_cancel), getString(R.string.desasdk_ok), v -> {
            popupViewFull.dismiss();
            dismiss();
            choice.run();
        });
    }
}
