/*
 * Keeps a stored interstitial ad count under INTER_ADS_COUNT and reports an event when the count
 * reaches four, five or six.
 */
package com.pelvitec.videotrimmer.controller;

import static com.pelvitec.videotrimmer.constant.Constants.INTER_ADS_COUNT;

import android.content.Context;

import com.desasdk.controller.DataController;
import com.pelvitec.videotrimmer.helper.MethodHelper;

/**
 * Class that contains logic helper methods
 */

public class Controller {
    /**
     * Yields 0 when nothing has been stored yet.
     */
    public static int getInterAdsCount(Context context) {
        return DataController.getData(context, INTER_ADS_COUNT, 0);
    }

    /**
     * Raises the count by one up to a cap of 7; a count of 3 becomes 4 and fires the event with 4,
     * while at 7 it stays and fires nothing.
     */
    public static void setInterAdsCount(Context context) {
        if (getInterAdsCount(context) < 7) {
            DataController.setData(context, INTER_ADS_COUNT, getInterAdsCount(context) + 1);
        }
        if (getInterAdsCount(context) == 4 || getInterAdsCount(context) == 5 || getInterAdsCount(context) == 6) {
            MethodHelper.eventCountInterstitial(context, getInterAdsCount(context));
        }
    }
}
