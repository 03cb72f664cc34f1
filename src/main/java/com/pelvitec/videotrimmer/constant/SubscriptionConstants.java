/*
 * Product identifier strings for the three purchasable items: monthly, yearly and lifetime.
 */
package com.pelvitec.videotrimmer.constant;

public class SubscriptionConstants {
    public static final String ITEM_SUBSCRIBE_MONTHLY = "diamond_monthly";
    public static final String ITEM_SUBSCRIBE_YEARLY = "diamond_yearly";
    public static final String ITEM_SUBSCRIBE_LIFETIME = "premium_lifetime";
}
