/*
 * Stand-in for the com.desasdk library's EncodeUtils.
 */
package com.desasdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {
    /**
     * The Base64 form of the string's UTF-8 bytes, on one line.
     */
    public static String encodeToBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
