package com.pelvitec.videotrimmer.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;

/**
 * SurfaceView whose surface is made, as on a device, after the first layout pass of its window and
 * in the window's view order: the holder's callbacks hear surfaceCreated once, so the players that
 * wait for it start. (Hooked on onMeasure, which VideoView, shadowed apart, replaces without
 * calling.)
 */
@Implements(SurfaceView.class)
public class HostSurfaceView extends ShadowSurfaceView {
    private boolean measured;
    private boolean created;

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        reflector(SurfaceViewReflector.class, realView).onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
            View root = realView.getRootView();
            root.post(() -> createSurfaces(root));
        }
    }

    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView && Shadow.extract(view) instanceof HostSurfaceView) {
            HostSurfaceView surfaceView = Shadow.extract(view);
            if (surfaceView.measured && !surfaceView.created) {
                surfaceView.created = true;
                FakeSurfaceHolder holder = surfaceView.getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    }
}
