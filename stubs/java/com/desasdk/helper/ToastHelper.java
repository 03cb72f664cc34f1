/*
 * Stand-in for the com.desasdk library's ToastHelper.
 */
package com.desasdk.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
