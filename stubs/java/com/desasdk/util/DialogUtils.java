/*
 * Stand-in for the com.desasdk library's DialogUtils: the full-screen dialogs that the app's
 * DialogFragments show, and the check that keeps a dialog from opening twice.
 */
package com.desasdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.desasdk.controller.AppController;

public class DialogUtils {
    /**
     * A full-screen dialog without a title, in the light or dark theme.
     */
    public static Dialog getNewDialog(Activity activity) {
        return getNewDialog(activity, AppController.isLightMode(activity) ? android.R.style.Theme_Material_Light_NoActionBar : android.R.style.Theme_Material_NoActionBar);
    }

    /**
     * A full-screen dialog without a title, in the given theme.
     */
    public static Dialog getNewDialog(Activity activity, int themeRes) {
        Dialog dialog = new Dialog(activity, themeRes);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * False while the fragment manager holds a fragment with that tag.
     */
    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) == null;
    }
}
