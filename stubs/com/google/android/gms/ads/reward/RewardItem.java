// Stand-in for the AdMob SDK (ad services are not rebuilt here): the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

public class RewardItem {}
