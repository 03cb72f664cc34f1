/*
 * Stand-in for the com.desasdk library's HeaderViewHelper: fills the header layout
 * (layout_header: iv_left, tv_title, iv_right) with icons, their listeners and the title, in the
 * theme's colours.
 */
package com.desasdk.helper.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.desasdk.helper.ThemeHelper;
import com.pelvitec.videotrimmer.R;

public class HeaderViewHelper {
    /**
     * A left icon and the title; no right icon.
     */
    public static void setup(Activity activity, View header, int leftIconRes, View.OnClickListener onLeftClick, String title) {
        setup(activity, header, leftIconRes, onLeftClick, 0, null, title);
    }

    public static void setup(Activity activity, View header, int leftIconRes, View.OnClickListener onLeftClick, int rightIconRes, View.OnClickListener onRightClick, String title) {
        setIcon(header.findViewById(R.id.iv_left), leftIconRes, onLeftClick);
        setIcon(header.findViewById(R.id.iv_right), rightIconRes, onRightClick);
        ((TextView) header.findViewById(R.id.tv_title)).setText(title);
        updateTheme(activity, header);
    }

    /**
     * The home screen's header: the app's name and one icon on the right.
     */
    public static void setupHome(Activity activity, View header, int iconRes, View.OnClickListener onClick) {
        setup(activity, header, 0, null, iconRes, onClick, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
    }

    /**
     * Repaints the home header after a theme or colour change.
     */
    public static void updateThemeHome(Activity activity, View header) {
        updateTheme(activity, header);
    }

    /**
     * An icon of 0 hides the view.
     */
    private static void setIcon(ImageView imageView, int iconRes, View.OnClickListener onClick) {
        if (iconRes == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(iconRes);
        imageView.setOnClickListener(onClick);
        imageView.setVisibility(View.VISIBLE);
    }

    private static void updateTheme(Activity activity, View header) {
        ThemeHelper.setImageViewBlack(activity, header.findViewById(R.id.iv_left));
        ThemeHelper.setTextViewBlack(activity, header.findViewById(R.id.tv_title));
        ThemeHelper.setImageViewColor(activity, header.findViewById(R.id.iv_right));
    }
}
