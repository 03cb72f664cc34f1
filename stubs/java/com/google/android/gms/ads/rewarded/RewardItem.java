/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem, the reward a rewarded ad gives. No rewarded
 * ad ever shows here, so none is made.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
