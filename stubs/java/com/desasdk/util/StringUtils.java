/*
 * Stand-in for the com.desasdk library's StringUtils.
 */
package com.desasdk.util;

import android.content.Context;

import com.pelvitec.videotrimmer.R;

public class StringUtils {
    public static boolean isStringNull(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Why the app asks for access to media files.
     */
    public static String getPermissionInfoStorage(Context context) {
        return context.getString(R.string.desasdk_permission_info_storage);
    }

    /**
     * A number of seconds as text, such as "10 seconds".
     */
    public static String getSecFormat(Context context, int seconds) {
        return context.getResources().getQuantityString(R.plurals.desasdk_seconds, seconds, seconds);
    }
}
