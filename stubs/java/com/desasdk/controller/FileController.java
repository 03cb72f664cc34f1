/*
 * Stand-in for the com.desasdk library's FileController: the folder that saved files go to, kept in
 * the library's preferences.
 */
package com.desasdk.controller;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileController {
    private static final String SAVED_LOCATION = "SAVED_LOCATION";

    /**
     * The stored folder, or the public Downloads folder while none is stored. The folder is
     * created if it is missing.
     */
    public static String getSavedLocation(Context context) {
        String path = DataController.getData(context, SAVED_LOCATION, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        new File(path).mkdirs();
        return path;
    }

    public static void setSavedLocation(Context context, String path) {
        DataController.setData(context, SAVED_LOCATION, path);
    }

    /**
     * The app calls this instead of setSavedLocation on Android 11 and later, with the same
     * folder; nothing in the app shows a different effect, so it stores the folder the same way.
     */
    public static void updateSavedLocation(Context context, String path) {
        setSavedLocation(context, path);
    }
}
