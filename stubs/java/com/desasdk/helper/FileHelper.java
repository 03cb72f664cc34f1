/*
 * Stand-in for the com.desasdk library's FileHelper: copies, deletes and creates files and
 * folders, names new files and hands them to the media scanner.
 */
package com.desasdk.helper;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileHelper {
    /**
     * Copies src over dst. False if anything could not be read or written.
     */
    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. True when nothing is left.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Creates the folder and any missing parents. True when the folder exists afterwards.
     */
    public static boolean createFolder(File folder) {
        return folder.mkdirs() || folder.isDirectory();
    }

    /**
     * Registers a new file with the media scanner so galleries can see it.
     */
    public static void scanAddedFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /**
     * A file in the folder, named after the current time, with the extension, and not yet taken by
     * any file there (a number is added when it is). The folder is created; the file is left for
     * the caller to write.
     */
    public static File createFile(Context context, String folder, String extension) {
        createFolder(new File(folder));
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(folder, name + "." + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, name + "_" + i + "." + extension);
        }
        return file;
    }
}
