// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here); see README.
// The banner view: it stays empty (no height); its listener hears whether the request filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.answer();
                }
            }
        });
    }
}
