/*
 * Finds the generated binding classes by listing the compiled output folder, so it needs a build
 * first. It then calls each class's static inflate and compares the class of the root.
 */
package com.pelvitec.videotrimmer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * Inflates the layout of every binding class in the build: a missing id or a view of the wrong
 * type makes bind throw.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        String[] names = new File("target/classes/com/pelvitec/videotrimmer/databinding").list((dir, name) -> name.endsWith("Binding.class"));
        // A missing folder makes list return null, and this check stops the test from passing with
        // nothing inflated.
        assertTrue(names != null && names.length > 0);
        Arrays.sort(names);
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        for (String name : names) {
            Class<?> bindingClass = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            ViewBinding binding = (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The classes must be exactly equal: a root whose class only extends getRoot's
            // declared type fails too, with the file name as the message.
            assertEquals(name, bindingClass.getMethod("getRoot").getReturnType(), binding.getRoot().getClass());
        }
    }
}
