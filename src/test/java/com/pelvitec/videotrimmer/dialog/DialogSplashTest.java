package com.pelvitec.videotrimmer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.desasdk.callback.OnAnyScreenActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The splash, shown as MainActivity shows it, stays up while its bar fills, then closes by itself
 * and calls onDismiss once.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogSplashTest {
    @Test
    public void closesByItselfAfterItsTimeAndCallsOnDismissOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] dismissed = {0};
        DialogSplash dialogSplash = new DialogSplash(new OnAnyScreenActionListener() {
            @Override
            public void anyAction() {
            }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        dialogSplash.show(activity.getSupportFragmentManager(), DialogSplash.class.getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DialogSplash.class.getSimpleName()));
        assertTrue(dialogSplash.requireDialog().isShowing());
        assertFalse(dialogSplash.isCancelable());
        assertEquals(0, dismissed[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DialogSplash.class.getSimpleName()));
        assertEquals(1, dismissed[0]);
    }
}
