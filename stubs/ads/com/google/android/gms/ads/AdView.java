// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): an empty view; no ad server is reached,
// every load reports "no fill" to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) { adSize = size; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(3);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
