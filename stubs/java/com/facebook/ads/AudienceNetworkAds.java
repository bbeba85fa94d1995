// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here); see README.
// Offline, every ad request answers "no fill" later on the main thread, as the SDK does.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    static boolean testFill;

    /** Only a test's own call sets this: ad requests then fill, and a rewarded video completes. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void initialize(Context context) {
    }

    /** Answers an ad's request on the main thread after the current work: loaded, or no fill. */
    static void answer(final Ad ad, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = ad.listener();
                if (testFill) {
                    loaded.run();
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                } else if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
