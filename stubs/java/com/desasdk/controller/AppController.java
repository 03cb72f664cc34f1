/*
 * Stand-in for the com.desasdk library's AppController: app-wide settings read from the library's
 * preferences (ads on or off, whether a language was chosen, light or dark mode, main colour).
 */
package com.desasdk.controller;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.desasdk.helper.LanguageHelper;
import com.desasdk.subscription.controller.SubscriptionController;
import com.pelvitec.videotrimmer.R;

public class AppController {
    /**
     * Preference keys that the settings dialogs write.
     */
    public static final String LIGHT_MODE = "LIGHT_MODE";
    public static final String APP_MAIN_COLOR = "APP_MAIN_COLOR";

    /**
     * Ads show unless a purchase is stored.
     */
    public static boolean enableShowAds(Context context) {
        return !SubscriptionController.isPurchased(context);
    }

    /**
     * True until a language has been chosen and stored.
     */
    public static boolean getSetAppLanguage(Context context) {
        return DataController.getData(context, LanguageHelper.LANGUAGE, "").isEmpty();
    }

    /**
     * Light mode unless dark mode was chosen.
     */
    public static boolean isLightMode(Context context) {
        return DataController.getData(context, LIGHT_MODE, true);
    }

    /**
     * The stored main colour, or the library's default one.
     */
    public static int getAppMainColor(Context context) {
        return DataController.getData(context, APP_MAIN_COLOR, ContextCompat.getColor(context, R.color.desasdk_main));
    }
}
