/*
 * Stand-in for the com.desasdk library's OnConfirmSaveFileListener: the user chose how to save
 * (save now, watch an ad and save, or remove ads); file is the chosen output.
 */
package com.desasdk.callback.picker;

import java.io.File;

public interface OnConfirmSaveFileListener {
    void onSaveFile(File file);

    void onWhatAnAdAndSaveFile(File file);

    void onRemoveAds();
}
