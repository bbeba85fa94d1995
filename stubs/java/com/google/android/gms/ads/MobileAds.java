// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here); see README.
// Offline, every ad request answers "no fill" later on the main thread, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static boolean testFill;

    /** Only a test's own call sets this: ad requests then fill, and a rewarded ad rewards. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static boolean fills() {
        return testFill;
    }

    /** Runs an ad's answer on the main thread after the current work, as the SDK's callbacks come. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            }
        });
    }
}
