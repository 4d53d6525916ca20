// Stand-in for AdMob's OnUserEarnedRewardListener; its reward type is the tree's copy app.reward.RewardItem.
package com.google.android.gms.ads;

import app.reward.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
