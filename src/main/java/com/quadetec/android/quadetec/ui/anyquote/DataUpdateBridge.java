/*
 * CompletionListener that CommodityData gets from the search button; on completion it runs the
 * bar's SearchTextRefresher on the UI thread.
 */
package com.quadetec.android.quadetec.ui.anyquote;

import android.app.Activity;

import com.quadetec.android.quadetec.data.commodity.CompletionListener;

class DataUpdateBridge
        implements CompletionListener {

    final CommoditySearchBar bar;

    DataUpdateBridge(CommoditySearchBar bar) {
        this.bar = bar;
    }

    /**
     * The bar's context must be an Activity, or this cast throws.
     */
    public void onComplete() {
        ((Activity) bar.getContext()).runOnUiThread(bar.refreshTask);
    }

}
