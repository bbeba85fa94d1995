// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
package com.facebook.ads;

/**
 * What the interstitial and the rewarded video share: the listener, and whether an ad has loaded.
 */
abstract class FullScreenAd implements Ad {

    AdListener listener;
    boolean loaded;

    @Override
    public AdListener listener() {
        return listener;
    }

    public void loadAd() {
        AudienceNetworkAds.answer(this, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }
}
