// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
// A shown rewarded video plays at once: it completes, then closes.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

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

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }
        return true;
    }
}
