// Stand-in for Google Mobile Ads (com.google.android.gms.ads.InterstitialAd): never loads ("no fill").
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Unlike the SDK, loads nothing: loadAd reports error 3, isLoaded false.
 */
public final class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdListener(AdListener l) { listener = l; }
    public boolean isLoaded() { return false; }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(3);
    }

    public void show() {
    }
}
