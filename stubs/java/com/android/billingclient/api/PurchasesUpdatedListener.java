/*
 * Stand-in for Play Billing's PurchasesUpdatedListener: the result of a purchase flow. Here the
 * result is always the billing service unavailable, with no purchases (null).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
