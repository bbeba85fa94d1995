// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here); see README.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    /** Hears an ad request's answer: loaded, or no fill. */
    void answer() {
        if (MobileAds.fills()) {
            onAdLoaded();
        } else {
            onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
