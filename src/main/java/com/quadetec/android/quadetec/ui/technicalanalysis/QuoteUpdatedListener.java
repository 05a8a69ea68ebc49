/*
 * On a status change, posts the fragment's quote refresh runnable to the UI thread, but only when
 * the changed entry equals the fragment's current stock. The data table argument is not read.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.StatusCallback;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteUpdatedListener implements StatusCallback {
    final ConsultancyChartFragment owner;

    QuoteUpdatedListener(ConsultancyChartFragment consultancychartfragment) {
        owner = consultancychartfragment;
    }

    public void onStatusChanged(PortfolioEntry portfolioentry, DataTable datatable) {
        if (portfolioentry.equals(owner.currentStock))
            owner.postOnUi(owner.quoteRefreshRunnable);
    }
}
