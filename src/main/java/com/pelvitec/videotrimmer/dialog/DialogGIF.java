/*
 * Shows a two-item menu for converting video to GIF or GIF to video, reports the chosen direction
 * to OnGIFSelectorListener, then closes. onCreateDialog builds the dialog, loads a native ad, then
 * sets up the header, theme and list.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.pelvitec.videotrimmer.callback.OnGIFSelectorListener;
import com.pelvitec.videotrimmer.databinding.DialogGifBinding;

import java.util.ArrayList;

public class DialogGIF extends DialogFragment implements OnItemClickListener {

    private DialogGifBinding binding;
    private Activity activity;

    private final OnGIFSelectorListener onGIFSelectorListener;

    public DialogGIF(OnGIFSelectorListener onGIFSelectorListener) {
        this.onGIFSelectorListener = onGIFSelectorListener;
    }

    /**
     * The order of items fixes positions 0 and 1 used in onItemClick, so adding or reordering
     * items means updating that switch.
     */
    private void initData() {
        ArrayList<SimpleMenuInfo> items = new ArrayList<>();
        items.add(new SimpleMenuInfo(R.drawable.ic_l_bounce, "Video > GIF", ""));
        items.add(new SimpleMenuInfo(R.drawable.ic_l_video, "GIF > Video", ""));

        SimpleMenuAdapter adapter = new SimpleMenuAdapter(activity, items);
        adapter.setOnItemClickListener(this);

        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(adapter);
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
    }

    private void initUI() {
        // The back arrow in the header closes the menu without calling the listener.
        HeaderViewHelper.setup(activity, binding.header, R.drawable.ic_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.setAnimationClick(v);

                dismiss();
            }
        }, getString(R.string.converter));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        activity = requireActivity();

        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogGifBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.show();

        AdmobAds.loadAdmobNative(activity, binding.layoutAd, getString(R.string.ads_id_native_converter), true, false, getResources().getDimensionPixelSize(R.dimen.padding_large), null);

        initUI();
        initTheme();
        initData();

        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 calls onVideoToGIF and 1 calls onGIFToVideo; any other position calls nothing
        // but still closes the dialog.
        switch (position) {
            case 0:
                onGIFSelectorListener.onVideoToGIF();
                break;
            case 1:
                onGIFSelectorListener.onGIFToVideo();
                break;
        }

        // dismiss runs after the callback, so the listener is called while this dialog is still
        // open.
        dismiss();
    }

    /**
     * Long presses on menu items do nothing.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
