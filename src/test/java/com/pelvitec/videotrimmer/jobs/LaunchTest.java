/*
 * Drives the first launch and the exit prompt of the main activity under Robolectric. The first
 * test builds the activity itself, so it can see the splash dialog and the overlay view before
 * four seconds of looper time pass, then picks a language in the prompt that follows. The second
 * test starts through the inherited launch and answers the back prompt twice, once with cancel and
 * once with OK. launch() is overridden empty so the activity is started only inside each test.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.desasdk.controller.AppController;
import com.desasdk.dialog.setting.DialogChangeLanguage;
import com.pelvitec.videotrimmer.MainActivity;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogSplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LaunchTest extends JobTest {
    /** Launched by the test itself, to see the splash and the prompt. */
    @Override
    public void launch() {
    }

    @Test
    public void splashThenLanguagePromptThenHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View viewMatch = activity.findViewById(R.id.view_match);
        assertNotNull(find(DialogSplash.class));
        assertEquals(View.VISIBLE, viewMatch.getVisibility());
        // Advances the main looper's clock by 4 s. This runs the delayed work that must close the
        // splash and hide the overlay by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(find(DialogSplash.class));
        assertEquals(View.GONE, viewMatch.getVisibility());
        // The prompt comes until a language is chosen; the choice is kept and applied.
        clickRow(shown(DialogChangeLanguage.class), "Français");
        assertNull(find(DialogChangeLanguage.class));
        assertFalse(AppController.getSetAppLanguage(activity));
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void backAsksBeforeLeaving() {
        super.launch();
        activity.onBackPressed();
        // Runs what back posted, so getLatestDialog finds the prompt it opened.
        settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup.findViewById(R.id.bt_cancel));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        settle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertTrue(activity.isFinishing());
    }
}
