/*
 * Shows a full-screen menu with two conversion choices, a header whose back arrow closes it, and a
 * native ad. Tapping an entry calls the matching OnConverterSelectorListener method and then
 * closes the dialog. The order of entries built in initData sets the positions that onItemClick
 * maps to listener calls.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.desasdk.adapter.SimpleMenuAdapter;
import com.desasdk.ads.AdmobAds;
import com.desasdk.callback.OnItemClickListener;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.view.HeaderViewHelper;
import com.desasdk.model.SimpleMenuInfo;
import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.callback.OnConverterSelectorListener;
import com.pelvitec.videotrimmer.databinding.DialogConverterBinding;

import java.util.ArrayList;

public class DialogConverter extends DialogFragment implements OnItemClickListener {

    private DialogConverterBinding binding;
    private Activity activity;
    /**
     * Receives the chosen conversion; this dialog does no converting itself.
     */
    private final OnConverterSelectorListener onConverterSelectorListener;

    public DialogConverter(OnConverterSelectorListener onConverterSelectorListener) {
        this.onConverterSelectorListener = onConverterSelectorListener;
    }

    private void initUI() {
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, v1 -> {
            AnimationHelper.setAnimationClick(v1);
            dismiss();
        }, getString(R.string.converter));
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
    }

    private void initData() {
        ArrayList<SimpleMenuInfo> menuInfoArrayList = new ArrayList<>();
        // List order is significant: index 0 is the MP4 entry and index 1 the MP3 entry, matching
        // the cases in onItemClick.
        menuInfoArrayList.add(new SimpleMenuInfo(R.drawable.ic_l_video, "Video > MP4", ""));
        menuInfoArrayList.add(new SimpleMenuInfo(R.drawable.ic_l_music, "Video > MP3", ""));

        SimpleMenuAdapter adapter = new SimpleMenuAdapter(activity, menuInfoArrayList);
        adapter.setOnItemClickListener(this);
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();
        Dialog dialog = DialogUtils.getNewDialog(activity);

        // Inflate the layout for this fragment
        binding = DialogConverterBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();
        // The ad is requested after dialog.show(), into the layoutAd container of the inflated
        // binding.
        AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_converter), true, false, getResources().getDimensionPixelSize(R.dimen.padding_large), null);

        initUI();
        initTheme();
        initData();

        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 calls onVideoToMP4 and position 1 calls onVideoToMP3; any other position
        // calls nothing and only dismisses.
        switch (position) {
            case 0:
                onConverterSelectorListener.onVideoToMP4();
                break;
            case 1:
                onConverterSelectorListener.onVideoToMP3();
                break;
        }

        // Dismisses after the listener call, so the dialog closes once the choice has been passed
        // on.
        dismiss();
    }

    /**
     * Long presses are ignored and leave the dialog open.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
