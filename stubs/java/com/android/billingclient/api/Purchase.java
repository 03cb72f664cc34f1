/*
 * Stand-in for Play Billing's Purchase. The billing stand-in has no purchases, so none is made.
 */
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public abstract List<String> getProducts();

    public abstract int getPurchaseState();

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
