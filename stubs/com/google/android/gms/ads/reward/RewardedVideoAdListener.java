// Stand-in for Google Mobile Ads' RewardedVideoAdListener: ad services are not rebuilt.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
