/*
 * Checks that two back-to-back calls to getPathVideoMultiName on the same application context
 * return different paths.
 */
package com.pelvitec.videotrimmer.util;

import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDirUtilsTest {
    @Test
    public void backToBackMultiNamesDiffer() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotEquals(CacheDirUtils.getPathVideoMultiName(context), CacheDirUtils.getPathVideoMultiName(context));
    }
}
