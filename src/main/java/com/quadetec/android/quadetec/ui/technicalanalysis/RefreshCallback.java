/*
 * When dividends finish loading, posts ResetZoomRunnable through runOnUiThread, so it runs on the
 * UI thread whichever thread calls back.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.DividendListener;

class RefreshCallback implements DividendListener {
    final TechnicalChartFragment owner;

    RefreshCallback(TechnicalChartFragment owner) {
        this.owner = owner;
    }

    public void onDividendsLoaded() {
        owner.hostActivity.runOnUiThread(new ResetZoomRunnable(this));
    }
}
