/*
 * Stand-in for the com.desasdk library's ActionSheetGrid: a sheet at the bottom of the screen with
 * a title, once one is set, over a grid of actions (icon and title). Tapping an enabled action closes the sheet and
 * runs its listener; a disabled action can't be tapped.
 */
package com.desasdk.view.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.desasdk.helper.AlphaHelper;
import com.desasdk.helper.ThemeHelper;
import com.pelvitec.videotrimmer.R;

public class ActionSheetGrid {
    private final Activity activity;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final GridLayout gridActions;

    public ActionSheetGrid(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.desasdk_action_sheet);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        gridActions = dialog.findViewById(R.id.grid_actions);
        ThemeHelper.setBackground(activity, dialog.findViewById(R.id.layout_sheet));
        ThemeHelper.setTextViewBlack(activity, tvTitle);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setColumnCount(int columnCount) {
        gridActions.setColumnCount(columnCount);
    }

    /**
     * The app passes false and true for flagA and flagB at every call, which shows nothing of their
     * meaning; the stand-in does not use them.
     */
    public void addAction(int iconRes, String title, boolean flagA, boolean flagB, View.OnClickListener onClickListener) {
        addAction(iconRes, title, flagA, flagB, true, onClickListener);
    }

    public void addAction(int iconRes, String title, boolean flagA, boolean flagB, boolean enabled, View.OnClickListener onClickListener) {
        View item = activity.getLayoutInflater().inflate(R.layout.desasdk_item_action, gridActions, false);
        ImageView ivIcon = item.findViewById(R.id.iv_icon);
        TextView tvItemTitle = item.findViewById(R.id.tv_title);
        ivIcon.setImageResource(iconRes);
        tvItemTitle.setText(title);
        ThemeHelper.setImageViewBlack(activity, ivIcon);
        ThemeHelper.setTextViewBlack(activity, tvItemTitle);
        item.setEnabled(enabled);
        AlphaHelper.setAlpha(item);
        if (enabled) {
            item.setOnClickListener(v -> {
                dialog.dismiss();
                onClickListener.onClick(v);
            });
        }
        // Columns share the width equally.
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        layoutParams.width = 0;
        gridActions.addView(item, layoutParams);
    }

    public void show() {
        dialog.show();
    }
}
