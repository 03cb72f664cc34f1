/*
 * Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener. No rewarded ad ever shows
 * here, so it is never called.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
