/*
 * Stand-in for Play Billing's ProductDetails: a product's id and prices. The billing stand-in has
 * no product details, so none is made.
 */
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
    public abstract String getProductId();

    /** For an in-app product; null for a subscription. */
    public abstract OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    /** For a subscription; null for an in-app product. */
    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    public abstract static class OneTimePurchaseOfferDetails {
        public abstract String getFormattedPrice();
    }

    public abstract static class SubscriptionOfferDetails {
        public abstract String getOfferToken();

        public abstract PricingPhases getPricingPhases();
    }

    public abstract static class PricingPhases {
        public abstract List<PricingPhase> getPricingPhaseList();
    }

    public abstract static class PricingPhase {
        public abstract String getFormattedPrice();
    }
}
