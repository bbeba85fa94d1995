// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
// The banner view: it stays empty, and is as high as its size once an ad has loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private final AdSize size;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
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
                setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
