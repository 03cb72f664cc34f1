/*
 * Stand-in for the com.desasdk library's FileUtils.
 */
package com.desasdk.util;

import java.io.File;

public class FileUtils {
    /**
     * The text after the last dot of the file name, without the dot and in its own case; empty
     * when the name has no dot.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
