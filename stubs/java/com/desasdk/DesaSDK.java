/*
 * Stand-in for the com.desasdk library's DesaSDK entry points that the home screen calls:
 * permission requests, the exit confirmation and the screen setup.
 */
package com.desasdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.desasdk.callback.OnRequestPermissionsListener;
import com.desasdk.helper.PopupViewHelper;
import com.desasdk.view.popup.PopupViewFull;
import com.pelvitec.videotrimmer.R;

import java.util.ArrayList;
import java.util.Map;

public class DesaSDK {
    /**
     * Asks the system for the permissions that aren't granted yet and calls the listener once with
     * whether all of them are granted; when every one already is, it is called at once. After a
     * refusal the info text tells the user why the app needs them. The app passes true for
     * unknownFlag at every call, which shows nothing of its meaning; the stand-in does not use it.
     */
    public static void requestPermissions(Activity activity, FragmentManager fragmentManager, String info, boolean unknownFlag, String[] permissions, OnRequestPermissionsListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionGranted(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.info = info;
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        fragmentManager.beginTransaction().add(fragment, PermissionFragment.class.getName()).commit();
    }

    /**
     * A fragment without a view that asks for the permissions once it is created, passes the
     * answer on and removes itself. One recreated by the system has lost its listener and only
     * removes itself.
     */
    public static class PermissionFragment extends Fragment {
        private String info;
        private String[] permissions;
        private OnRequestPermissionsListener listener;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                launcher.launch(permissions);
            }
        }

        private void onResult(Map<String, Boolean> result) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (listener == null) {
                return;
            }
            boolean granted = true;
            for (String permission : permissions) {
                granted &= Boolean.TRUE.equals(result.get(permission));
            }
            if (!granted) {
                PopupViewHelper.showMessage(requireActivity(), info);
            }
            listener.onAllPermissionGranted(granted);
        }
    }

    /**
     * Asks whether to leave; OK finishes the activity, Cancel keeps it.
     */
    public static void confirmExit(Activity activity) {
        PopupViewFull popupViewFull = new PopupViewFull(activity);
        popupViewFull.show();
        popupViewFull.setDone(activity.getString(R.string.desasdk_confirm_exit), activity.getString(R.string.desasdk_cancel), activity.getString(R.string.desasdk_ok), v -> {
            popupViewFull.dismiss();
            activity.finish();
        });
    }

    /**
     * The app calls this once in onCreate, before setContentView, with mode 3. Nothing in the app
     * shows what the mode sets up, so the stand-in leaves the screen as the activity's theme made
     * it.
     */
    public static void setupScreen(Activity activity, int mode) {
    }
}
