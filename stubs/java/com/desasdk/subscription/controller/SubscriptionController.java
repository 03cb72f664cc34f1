/*
 * Stand-in for the com.desasdk library's SubscriptionController: the four purchase flags that the
 * app copies from the billing service into preferences. Nothing here grants a purchase; a flag is
 * set only by the app's billing query.
 */
package com.desasdk.subscription.controller;

import android.content.Context;

import com.desasdk.controller.DataController;

public class SubscriptionController {
    private static final String PURCHASED_WEEKLY = "PURCHASED_WEEKLY";
    private static final String PURCHASED_MONTHLY = "PURCHASED_MONTHLY";
    private static final String PURCHASED_YEARLY = "PURCHASED_YEARLY";
    private static final String PURCHASED_LIFETIME = "PURCHASED_LIFETIME";

    public static void setPurchasedWeekly(Context context, boolean purchased) {
        DataController.setData(context, PURCHASED_WEEKLY, purchased);
    }

    public static void setPurchasedMonthly(Context context, boolean purchased) {
        DataController.setData(context, PURCHASED_MONTHLY, purchased);
    }

    public static void setPurchasedYearly(Context context, boolean purchased) {
        DataController.setData(context, PURCHASED_YEARLY, purchased);
    }

    public static void setPurchasedLifetime(Context context, boolean purchased) {
        DataController.setData(context, PURCHASED_LIFETIME, purchased);
    }

    /**
     * True when any of the four flags is set.
     */
    public static boolean isPurchased(Context context) {
        return DataController.getData(context, PURCHASED_WEEKLY, false)
                || DataController.getData(context, PURCHASED_MONTHLY, false)
                || DataController.getData(context, PURCHASED_YEARLY, false)
                || DataController.getData(context, PURCHASED_LIFETIME, false);
    }
}
