/*
 * Stand-in for the com.desasdk library's PopupMenu: a popup list of actions (icon and title).
 * Tapping an enabled action closes the popup and runs its listener; a disabled action can't be
 * tapped.
 */
package com.desasdk.view.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.desasdk.helper.AlphaHelper;
import com.desasdk.helper.ThemeHelper;
import com.pelvitec.videotrimmer.R;

public class PopupMenu {
    private final Activity activity;
    private final Dialog dialog;
    private final GridLayout gridActions;

    public PopupMenu(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.desasdk_action_sheet);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        gridActions = dialog.findViewById(R.id.grid_actions);
        gridActions.setColumnCount(1);
        ThemeHelper.setBackgroundFillNoPadding(activity, dialog.findViewById(R.id.layout_sheet));
    }

    public void addAction(int iconRes, String title, View.OnClickListener onClickListener) {
        addAction(iconRes, title, true, onClickListener);
    }

    public void addAction(int iconRes, String title, boolean enabled, View.OnClickListener onClickListener) {
        View item = activity.getLayoutInflater().inflate(R.layout.desasdk_item_menu, gridActions, false);
        ImageView ivIcon = item.findViewById(R.id.iv_icon);
        TextView tvTitle = item.findViewById(R.id.tv_title);
        ivIcon.setImageResource(iconRes);
        tvTitle.setText(title);
        item.findViewById(R.id.tv_description).setVisibility(View.GONE);
        item.findViewById(R.id.sw).setVisibility(View.GONE);
        ThemeHelper.setImageViewBlack(activity, ivIcon);
        ThemeHelper.setTextViewBlack(activity, tvTitle);
        item.setEnabled(enabled);
        AlphaHelper.setAlpha(item);
        if (enabled) {
            item.setOnClickListener(v -> {
                dialog.dismiss();
                onClickListener.onClick(v);
            });
        }
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        layoutParams.width = 0;
        gridActions.addView(item, layoutParams);
    }

    public void show() {
        dialog.show();
    }
}
