// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here); see README.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
