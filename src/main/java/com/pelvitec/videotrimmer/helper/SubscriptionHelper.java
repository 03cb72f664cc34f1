package com.pelvitec.videotrimmer.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.dialog.DialogSubscription;

public class SubscriptionHelper {
    /**
     * Shows the subscription dialog unless one is already shown in that fragment manager. The
     * activity is not needed for that.
     */
    public static void showDialogSubscription(Activity activity, FragmentManager fragmentManager, DialogSubscription dialogSubscription) {
        if (DialogUtils.enableShowDialogFragment(fragmentManager, DialogSubscription.class.getSimpleName())) {
            dialogSubscription.show(fragmentManager, DialogSubscription.class.getSimpleName());
        }
    }
}
