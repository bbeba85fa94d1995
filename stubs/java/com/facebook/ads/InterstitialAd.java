// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {

    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /**
     * Only clears the loaded flag and calls onInterstitialDisplayed; unlike the SDK, nothing
     * full-screen appears and dismissal is never reported.
     */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
