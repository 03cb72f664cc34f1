/*
 * Stand-in for the com.desasdk library's DataController: values kept in the library's
 * SharedPreferences file under the caller's keys; a read of an unset key gives the default.
 */
package com.desasdk.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class DataController {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("desasdk", Context.MODE_PRIVATE);
    }

    public static boolean getData(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getData(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static String getData(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
