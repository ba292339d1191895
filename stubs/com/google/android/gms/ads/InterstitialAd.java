// Stand-in for the AdMob SDK (ad services are not rebuilt here): an interstitial that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * Requests nothing here, unlike AdMob.
     */
    public void loadAd(AdRequest request) {}
}
