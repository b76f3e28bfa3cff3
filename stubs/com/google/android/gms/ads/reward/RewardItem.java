// Stand-in for Google Mobile Ads' RewardItem: the game pays its own reward, so it carries nothing.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
