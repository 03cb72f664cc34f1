/*
 * Stand-in for the com.desasdk library's PopupViewHelper: a message in a popup that the user
 * closes.
 */
package com.desasdk.helper;

import android.app.Activity;

import com.desasdk.view.popup.PopupViewFull;

public class PopupViewHelper {
    public static void showMessage(Activity activity, String message) {
        PopupViewFull popupViewFull = new PopupViewFull(activity);
        popupViewFull.show();
        popupViewFull.setDone(message);
    }
}
