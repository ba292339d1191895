// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): a rewarded video that is ready
// as soon as it is loaded; show() plays nothing and reports impression, completion and close at once.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) { this.placementId = placementId; }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    /**
     * Here onAdLoaded runs synchronously within the call; the SDK loads over the network and
     * reports success or onError later.
     */
    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public void loadAd(LoadAdConfig config) {
        if (config != null && config.listener != null) listener = config.listener;
        loadAd();
    }

    public boolean isAdLoaded() { return loaded; }

    /**
     * Here the callbacks all fire on the calling thread before show returns; the SDK plays a video
     * and reports them as the viewer watches.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false; // cleared first so a listener may load again from its callbacks
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.onLoggingImpression(this);
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        }
        return true;
    }

    public static class LoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() { return new LoadAdConfig(listener); }
    }

    public static class LoadAdConfig {
        private final RewardedVideoAdListener listener;

        private LoadAdConfig(RewardedVideoAdListener listener) { this.listener = listener; }
    }
}
