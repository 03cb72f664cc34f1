/*
 * Stand-in for Play Billing's PurchasesResponseListener. Here the list is always empty.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
