/*
 * Stand-in for com.google.android.navigation.widget.XtremeDialog, an outside class of unknown
 * origin that MainActivity calls first in onCreate. Nothing in the app shows or uses what it does,
 * so this stand-in does nothing.
 */
package com.google.android.navigation.widget;

import android.app.Activity;

public class XtremeDialog {
    public static void sD(Activity activity) {
    }
}
