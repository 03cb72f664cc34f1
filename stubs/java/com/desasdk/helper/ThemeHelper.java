/*
 * Stand-in for the com.desasdk library's ThemeHelper: paints views in the light or dark colours
 * and the main colour. Each call sets the whole look it is responsible for, so repeating it after a
 * theme or colour change leaves the same result as a first call.
 */
package com.desasdk.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.desasdk.controller.AppController;
import com.desasdk.util.DPIUtils;
import com.pelvitec.videotrimmer.R;

public class ThemeHelper {
    private static int getColor(Context context, int lightColorRes, int darkColorRes) {
        return ContextCompat.getColor(context, AppController.isLightMode(context) ? lightColorRes : darkColorRes);
    }

    private static GradientDrawable getRounded(Context context, int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DPIUtils.dpToPx(context, 12f));
        drawable.setColor(fillColor);
        if (strokeColor != Color.TRANSPARENT) {
            drawable.setStroke(DPIUtils.dpToPx(context, 1f), strokeColor);
        }
        return drawable;
    }

    public static void setBackground(Context context, View view) {
        view.setBackgroundColor(getColor(context, R.color.desasdk_background, R.color.desasdk_background_dark));
    }

    public static void setBackgroundFooter(Context context, View view) {
        view.setBackgroundColor(getColor(context, R.color.desasdk_footer, R.color.desasdk_footer_dark));
    }

    public static void setBackgroundLine(Context context, View view) {
        view.setBackgroundColor(getColor(context, R.color.desasdk_line, R.color.desasdk_line_dark));
    }

    /**
     * A rounded shape filled with the main colour.
     */
    public static void setBackgroundFillColorNoPadding(Context context, View view) {
        view.setBackground(getRounded(context, AppController.getAppMainColor(context), Color.TRANSPARENT));
    }

    /**
     * A rounded shape filled with the theme's fill colour.
     */
    public static void setBackgroundFillNoPadding(Context context, View view) {
        view.setBackground(getRounded(context, getColor(context, R.color.desasdk_fill, R.color.desasdk_fill_dark), Color.TRANSPARENT));
    }

    /**
     * A rounded outline in the main colour.
     */
    public static void setBackgroundStrokeNoPadding(Context context, View view) {
        view.setBackground(getRounded(context, Color.TRANSPARENT, AppController.getAppMainColor(context)));
    }

    public static void setBackgroundListItem(Context context, View view) {
        setBackgroundFillNoPadding(context, view);
    }

    public static void setImageViewColor(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(AppController.getAppMainColor(context)));
    }

    public static void setImageViewBlack(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(getColor(context, R.color.desasdk_text, R.color.desasdk_text_dark)));
    }

    public static void setImageViewGray(Context context, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(getColor(context, R.color.desasdk_gray, R.color.desasdk_gray_dark)));
    }

    /**
     * A rounded square in the main colour with a white icon.
     */
    public static void setImageButtonSquare(Context context, ImageButton imageButton) {
        imageButton.setBackground(getRounded(context, AppController.getAppMainColor(context), Color.TRANSPARENT));
        imageButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
    }

    public static void setTextViewBlack(Context context, TextView textView) {
        textView.setTextColor(getColor(context, R.color.desasdk_text, R.color.desasdk_text_dark));
    }

    public static void setTextViewGray(Context context, TextView textView) {
        textView.setTextColor(getColor(context, R.color.desasdk_gray, R.color.desasdk_gray_dark));
    }

    public static void setSeekBar(Context context, SeekBar seekBar) {
        ColorStateList color = ColorStateList.valueOf(AppController.getAppMainColor(context));
        seekBar.setProgressTintList(color);
        seekBar.setThumbTintList(color);
    }

    public static void setSeekBarBlack(Context context, SeekBar seekBar) {
        ColorStateList color = ColorStateList.valueOf(getColor(context, R.color.desasdk_text, R.color.desasdk_text_dark));
        seekBar.setProgressTintList(color);
        seekBar.setThumbTintList(color);
    }

    /**
     * A rounded button in the main colour with white text.
     */
    public static void setButton(Context context, Button button) {
        button.setBackground(getRounded(context, AppController.getAppMainColor(context), Color.TRANSPARENT));
        button.setTextColor(Color.WHITE);
    }
}
