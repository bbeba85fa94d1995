// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here); see README.
// A loaded interstitial shows as a plain dialog; dismissing it closes the ad.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * The ID is ignored here, while the SDK keeps it and needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(new Runnable() {
            @Override
            public void run() {
                loaded = MobileAds.fills();
                if (listener != null) {
                    listener.answer();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // A plain dialog saying "Ad" appears instead of the SDK's full-screen ad.
        new AlertDialog.Builder(context).setMessage("Ad").setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }).show();
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
