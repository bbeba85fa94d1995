// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
// A shown rewarded video plays at once: it completes, then closes.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd {

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
            ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
        }
        return true;
    }
}
