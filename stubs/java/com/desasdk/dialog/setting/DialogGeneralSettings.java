/*
 * Stand-in for the com.desasdk library's DialogGeneralSettings: the settings list (MenuAdapter)
 * with the library's own five rows: a General header, dark mode, main colour, language and the
 * save folder. The listener gets the list before it shows, to add its rows, and every row tap.
 * Dark mode and the main colour change what AppController reports and are reported through
 * OnUpdateSettingsListener; language opens DialogChangeLanguage.
 */
package com.desasdk.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.callback.OnItemClickListener;
import com.desasdk.callback.OnMenuCreateListener;
import com.desasdk.callback.OnUpdateSettingsListener;
import com.desasdk.controller.AppController;
import com.desasdk.controller.DataController;
import com.desasdk.controller.FileController;
import com.desasdk.helper.LanguageHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.R;

import java.util.ArrayList;

public class DialogGeneralSettings extends DialogFragment implements OnItemClickListener {
    private static final int[] COLORS = {R.color.desasdk_main, R.color.desasdk_main_red, R.color.desasdk_main_green, R.color.desasdk_main_orange, R.color.desasdk_main_purple};
    private final OnMenuCreateListener onMenuCreateListener;
    private final OnUpdateSettingsListener onUpdateSettingsListener;
    private final ArrayList<MenuInfo> rows = new ArrayList<>();
    private Activity activity;
    private Dialog dialog;
    private MenuAdapter menuAdapter;
    private MenuInfo rowDarkMode;
    private MenuInfo rowMainColor;
    private MenuInfo rowLanguage;

    public DialogGeneralSettings(OnMenuCreateListener onMenuCreateListener, OnUpdateSettingsListener onUpdateSettingsListener) {
        this.onMenuCreateListener = onMenuCreateListener;
        this.onUpdateSettingsListener = onUpdateSettingsListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.desasdk_dialog_list);

        rowDarkMode = new MenuInfo(0, getString(R.string.desasdk_dark_mode), getString(R.string.desasdk_dark_mode_description), false, false, true, !AppController.isLightMode(activity));
        rowMainColor = new MenuInfo(0, getString(R.string.desasdk_main_color), getColorName(getColorIndex()), false, false, false, false);
        rowLanguage = new MenuInfo(0, getString(R.string.desasdk_language), DialogChangeLanguage.getLanguageName(activity, DataController.getData(activity, LanguageHelper.LANGUAGE, "")), false, false, false, false);
        rows.clear();
        rows.add(new MenuInfo(0, getString(R.string.desasdk_general), "", true, false, false, false));
        rows.add(rowDarkMode);
        rows.add(rowMainColor);
        rows.add(rowLanguage);
        rows.add(new MenuInfo(0, getString(R.string.desasdk_save_folder), FileController.getSavedLocation(activity), false, false, false, false));
        menuAdapter = new MenuAdapter(activity, rows);
        menuAdapter.setOnItemClickListener(this);
        onMenuCreateListener.onCreated(rows, menuAdapter);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);
        initTheme();
        return dialog;
    }

    private void initTheme() {
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), R.drawable.desasdk_ic_back, v -> dismiss(), getString(R.string.desasdk_settings));
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * The index in COLORS of the stored main colour, or -1 for another colour.
     */
    private int getColorIndex() {
        for (int i = 0; i < COLORS.length; i++) {
            if (ContextCompat.getColor(activity, COLORS[i]) == AppController.getAppMainColor(activity)) {
                return i;
            }
        }
        return -1;
    }

    private String getColorName(int index) {
        return index < 0 ? "" : getResources().getStringArray(R.array.desasdk_color_names)[index];
    }

    /**
     * Handles the library's own rows, then reports every tap. The theme passed on is
     * Configuration.UI_MODE_NIGHT_NO or UI_MODE_NIGHT_YES; a colour tap moves to the next colour.
     */
    @Override
    public void onItemClick(View view, int position) {
        MenuInfo row = rows.get(position);
        if (row == rowDarkMode) {
            boolean lightMode = !AppController.isLightMode(activity);
            DataController.setData(activity, AppController.LIGHT_MODE, lightMode);
            row.setIsChecked(!lightMode);
            initTheme();
            onUpdateSettingsListener.onThemeChanged(lightMode ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES);
        } else if (row == rowMainColor) {
            int index = (getColorIndex() + 1) % COLORS.length;
            DataController.setData(activity, AppController.APP_MAIN_COLOR, ContextCompat.getColor(activity, COLORS[index]));
            row.setDescription(getColorName(index));
            initTheme();
            onUpdateSettingsListener.onColorChanged(menuAdapter, position);
        } else if (row == rowLanguage) {
            if (DialogUtils.enableShowDialogFragment(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName())) {
                new DialogChangeLanguage(false).show(getChildFragmentManager(), DialogChangeLanguage.class.getSimpleName());
            }
        }
        onMenuCreateListener.onItemClick(position, rows, menuAdapter);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
