/*
 * Checks that a clip moved into the app's saved location is listed by name in the library dialog,
 * and that choosing its row ends in browsing that same file.
 */
package com.pelvitec.videotrimmer.jobs;

import com.desasdk.controller.FileController;
import com.desasdk.dialog.DialogLibrary;
import com.pelvitec.videotrimmer.R;

import org.junit.Test;

import java.io.File;

public class LibraryTest extends JobTest {
    @Test
    public void libraryOpensASavedFile() {
        File saved = new File(FileController.getSavedLocation(activity), "saved.mp4");
        // renameTo needs the folder to exist.
        saved.getParentFile().mkdirs();
        video("clip.mp4", 2, true).renameTo(saved);
        tapTile(R.id.layout_library);
        clickRow(shown(DialogLibrary.class), saved.getName());
        browsed(saved);
    }
}
