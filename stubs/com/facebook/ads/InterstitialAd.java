// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): an interstitial that loads and
// shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    /**
     * Loads nothing here, unlike the SDK, which fetches an interstitial.
     */
    public void loadAd() {}
}
