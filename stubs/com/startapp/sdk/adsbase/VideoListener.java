// Stand-in for the StartApp SDK (ad services are not rebuilt here): told when a rewarded video has been watched.
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
