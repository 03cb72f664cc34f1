/*
 * Stand-in for the com.desasdk library's BitmapEffectUtils: black-and-white, blur and negative
 * copies of a bitmap, computed on its pixels.
 */
package com.desasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapEffectUtils {
    private static int[] getPixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static Bitmap toBitmap(int[] pixels, int width, int height) {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap toBlackWhite(Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = Color.argb(Color.alpha(p), gray, gray, gray);
        }
        return toBitmap(pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    public static Bitmap toNegative(Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), 255 - Color.red(p), 255 - Color.green(p), 255 - Color.blue(p));
        }
        return toBitmap(pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * A box blur of the given radius in pixels, run across the rows and then down the columns.
     */
    public static Bitmap toBlur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = getPixels(bitmap);
        int[] rows = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            blurLine(pixels, rows, y * width, 1, width, radius);
        }
        int[] result = new int[pixels.length];
        for (int x = 0; x < width; x++) {
            blurLine(rows, result, x, width, height, radius);
        }
        return toBitmap(result, width, height);
    }

    /**
     * Averages each of length pixels (start, start + step, ...) with its neighbours up to radius
     * away on the same line.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int radius) {
        for (int i = 0; i < length; i++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                int p = in[start + j * step];
                a += Color.alpha(p);
                r += Color.red(p);
                g += Color.green(p);
                b += Color.blue(p);
                count++;
            }
            out[start + i * step] = Color.argb(a / count, r / count, g / count, b / count);
        }
    }
}
