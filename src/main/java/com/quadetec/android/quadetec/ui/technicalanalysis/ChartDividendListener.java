/*
 * Forwards the dividends-loaded event to the UI thread by posting a DividendUiRunnable, which
 * reaches the fragment through this listener's owner field.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.DividendListener;

class ChartDividendListener implements DividendListener {
    final ConsultancyChartFragment owner;

    ChartDividendListener(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void onDividendsLoaded() {
        owner.activity.runOnUiThread(new DividendUiRunnable(this));
    }
}
