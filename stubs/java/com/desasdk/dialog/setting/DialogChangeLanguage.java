/*
 * Stand-in for the com.desasdk library's DialogChangeLanguage: a list of a few languages with the
 * chosen one ticked. A tap stores the choice (so AppController.getSetAppLanguage turns false) and
 * applies it to the activity's resources through LanguageHelper; views made from then on use it.
 */
package com.desasdk.dialog.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.desasdk.adapter.MenuAdapter;
import com.desasdk.callback.OnItemClickListener;
import com.desasdk.controller.DataController;
import com.desasdk.helper.LanguageHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.MenuInfo;
import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.R;

import java.util.ArrayList;
import java.util.Locale;

public class DialogChangeLanguage extends DialogFragment implements OnItemClickListener {
    private static final String[] LANGUAGES = {"en", "es", "fr", "de", "pt"};
    private final boolean firstLaunch;
    private Activity activity;

    /**
     * firstLaunch is true for the prompt after the first launch, which has no back button and
     * can't be cancelled, so it ends with a choice.
     */
    public DialogChangeLanguage(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    /**
     * The language's name in that language, or "System language" for an empty tag.
     */
    static String getLanguageName(Activity activity, String tag) {
        if (tag.isEmpty()) {
            return activity.getString(R.string.desasdk_language_system);
        }
        Locale locale = Locale.forLanguageTag(tag);
        String name = locale.getDisplayName(locale);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);
        dialog.setContentView(R.layout.desasdk_dialog_list);
        HeaderViewHelper.setup(activity, dialog.findViewById(R.id.header), firstLaunch ? 0 : R.drawable.desasdk_ic_back, v -> dismiss(), getString(R.string.desasdk_language));
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_parent));
        setCancelable(!firstLaunch);

        String current = DataController.getData(activity, LanguageHelper.LANGUAGE, "");
        ArrayList<MenuInfo> rows = new ArrayList<>();
        for (String tag : LANGUAGES) {
            rows.add(new MenuInfo(0, getLanguageName(activity, tag), "", false, false, true, tag.equals(current)));
        }
        MenuAdapter menuAdapter = new MenuAdapter(activity, rows);
        menuAdapter.setOnItemClickListener(this);
        RecyclerView rv = dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(menuAdapter);
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        DataController.setData(activity, LanguageHelper.LANGUAGE, LANGUAGES[position]);
        Resources resources = activity.getResources();
        resources.updateConfiguration(LanguageHelper.updateResources(activity, LANGUAGES[position]).getResources().getConfiguration(), resources.getDisplayMetrics());
        dismiss();
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
