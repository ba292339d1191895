// Stand-in for the StartApp SDK (ad services are not rebuilt here): a rewarded video that is ready as soon as it is
// loaded; showAd() plays nothing and reports completion to the VideoListener at once. Interstitials show nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode { REWARDED_VIDEO }

    private VideoListener videoListener;
    private boolean ready;

    /** The context may be null; it is not used. */
    public StartAppAd(Context context) {}

    public void setVideoListener(VideoListener listener) { this.videoListener = listener; }

    /**
     * Unlike StartApp, which loads over the network and answers later, this reports onReceiveAd
     * before returning and never fails.
     */
    public void loadAd(AdMode mode, AdEventListener listener) {
        ready = true;
        if (listener != null) listener.onReceiveAd(this);
    }

    public boolean isReady() { return ready; }

    public boolean showAd() {
        if (!ready) return false;
        ready = false; // cleared first so the listener may load again from its callback
        if (videoListener != null) videoListener.onVideoCompleted();
        return true;
    }

    /** Interstitial: shows nothing and reports that nothing was shown. */
    public static boolean showAd(Context context) { return false; }
}
