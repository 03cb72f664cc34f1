/*
 * Stand-in for the com.desasdk library's DialogLibrary: the files in the save folder of
 * FileController, newest first, each with its size; a tap opens the file in DialogMediaBrowser.
 */
package com.desasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.callback.OnItemClickListener;
import com.desasdk.controller.FileController;
import com.desasdk.dialog.browser.DialogMediaBrowser;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DialogLibrary extends DialogFragment implements OnItemClickListener {
    private final ArrayList<File> files = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.desasdk_dialog_list);
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.desasdk_ic_back, v -> dismiss(), getString(R.string.desasdk_library));
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));

        files.clear();
        File[] children = new File(FileController.getSavedLocation(activity)).listFiles(File::isFile);
        if (children != null) {
            Collections.addAll(files, children);
        }
        files.sort(Comparator.comparingLong(File::lastModified).reversed());
        ArrayList<MenuInfo> rows = new ArrayList<>();
        for (File file : files) {
            rows.add(new MenuInfo(0, file.getName(), Formatter.formatFileSize(activity, file.length()), false, false, false, false));
        }
        TextView tvEmpty = dialog.findViewById(R.id.tv_empty);
        ThemeHelper.setTextViewGray(activity, tvEmpty);
        tvEmpty.setText(R.string.desasdk_no_files);
        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        MenuAdapter menuAdapter = new MenuAdapter(activity, rows);
        menuAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        new DialogMediaBrowser(files.get(position)).show(getChildFragmentManager(), DialogMediaBrowser.class.getSimpleName());
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
