/*
 * Walks the subscription dialog opened from the right icon of the home header. It shows the
 * monthly label, and selecting the yearly plan marks that row. Buying ends in a
 * billing-unavailable toast and leaves nothing purchased, and the close button removes the dialog.
 */
package com.pelvitec.videotrimmer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.desasdk.subscription.controller.SubscriptionController;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.dialog.DialogSubscription;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubscriptionTest extends JobTest {
    @Test
    public void crownShowsThePlansAndBuyingStaysUnpaid() {
        click(activity.findViewById(R.id.header).findViewById(R.id.iv_right));
        DialogSubscription subscription = shown(DialogSubscription.class);
        assertEquals(activity.getString(R.string.monthly), ((TextView) view(subscription, R.id.tv_monthly)).getText().toString());
        click(view(subscription, R.id.layout_yearly));
        assertTrue(view(subscription, R.id.layout_yearly).isSelected());
        click(view(subscription, R.id.layout_buy));
        // Robolectric keeps the text of the last toast shown, so this toast must be the buy
        // click's response.
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionController.isPurchased(activity));
        click(view(subscription, R.id.iv_close));
        assertNull(find(DialogSubscription.class));
    }
}
