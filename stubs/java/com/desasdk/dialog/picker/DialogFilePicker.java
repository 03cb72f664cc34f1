/*
 * Part of the stand-in for the com.desasdk library's pickers (DialogVideoPicker,
 * DialogMusicPicker, DialogPhotoPicker): the files on the device's external storage that the
 * picker accepts, newest first, found by a folder walk off the UI thread. A tap picks one file
 * and closes the list; in multi-select mode taps tick rows and OK hands back the ticked files in
 * tick order.
 */
package com.desasdk.dialog.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.callback.OnItemClickListener;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.util.DialogUtils;
import com.desasdk.util.FileUtils;
import com.pelvitec.videotrimmer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

abstract class DialogFilePicker extends DialogFragment implements OnItemClickListener {
    private Activity activity;
    private TextView tvEmpty;
    private MenuAdapter menuAdapter;
    private final ArrayList<File> files = new ArrayList<>();
    private final ArrayList<MenuInfo> rows = new ArrayList<>();
    private final ArrayList<File> ticked = new ArrayList<>();
    private boolean multiSelect;
    private int min;
    private int max;

    abstract int getTitleRes();

    /**
     * Whether the file belongs in the list. Runs off the UI thread.
     */
    abstract boolean accept(File file);

    abstract void onPicked(File file);

    /**
     * The ticked files of multi-select mode, in tick order.
     */
    void onPicked(ArrayList<File> files) {
    }

    /**
     * Multi-select mode: OK hands back between min and max ticked files.
     */
    void setMultiSelect(int min, int max) {
        multiSelect = true;
        this.min = min;
        this.max = max;
    }

    /**
     * Whether the file's extension, in any case, is one of the given lower-case ones.
     */
    static boolean hasExtension(File file, String... extensions) {
        return Arrays.asList(extensions).contains(FileUtils.getFileExtension(file).toLowerCase(Locale.ROOT));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.desasdk_dialog_list);
        View header = dialog.findViewById(R.id.header);
        if (multiSelect) {
            HeaderViewHelper.setup(activity, header, R.drawable.desasdk_ic_back, v -> dismiss(), R.drawable.desasdk_ic_done, v -> done(), getString(getTitleRes()));
        } else {
            HeaderViewHelper.setup(activity, header, R.drawable.desasdk_ic_back, v -> dismiss(), getString(getTitleRes()));
        }
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        tvEmpty = dialog.findViewById(R.id.tv_empty);
        ThemeHelper.setTextViewGray(activity, tvEmpty);
        tvEmpty.setText(R.string.desasdk_loading);
        tvEmpty.setVisibility(View.VISIBLE);
        menuAdapter = new MenuAdapter(activity, rows);
        menuAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);

        File root = Environment.getExternalStorageDirectory();
        new Thread(() -> {
            ArrayList<File> found = new ArrayList<>();
            walk(root, new File(root, "Android"), found);
            found.sort(Comparator.comparingLong(File::lastModified).reversed());
            activity.runOnUiThread(() -> showFiles(found));
        }).start();
        return dialog;
    }

    /**
     * Collects the accepted files under the folder, leaving out hidden files and folders and the
     * apps' own folder.
     */
    private void walk(File folder, File appsFolder, ArrayList<File> found) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".") || child.equals(appsFolder)) {
                continue;
            }
            if (child.isDirectory()) {
                walk(child, appsFolder, found);
            } else if (accept(child)) {
                found.add(child);
            }
        }
    }

    private void showFiles(ArrayList<File> found) {
        files.clear();
        files.addAll(found);
        rows.clear();
        for (File file : files) {
            rows.add(new MenuInfo(0, file.getName(), file.getParentFile().getName(), false, false, multiSelect, false));
        }
        menuAdapter.notifyDataSetChanged();
        tvEmpty.setText(R.string.desasdk_no_files);
        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void done() {
        if (ticked.size() < min) {
            ToastHelper.toastShort(activity, getString(R.string.desasdk_select_at_least, min));
        } else if (ticked.size() > max) {
            ToastHelper.toastShort(activity, getString(R.string.desasdk_select_at_most, max));
        } else {
            dismiss();
            onPicked(new ArrayList<>(ticked));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        File file = files.get(position);
        if (!multiSelect) {
            dismiss();
            onPicked(file);
            return;
        }
        MenuInfo row = rows.get(position);
        row.setIsChecked(!row.isChecked());
        if (row.isChecked()) {
            ticked.add(file);
        } else {
            ticked.remove(file);
        }
        menuAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
