/*
 * Quote listener for Q98FutureSubmitActivity; each item update posts an UpdateQuoteRunnable to the
 * UI thread, and the passed entry goes unused, since the runnable rereads the activity's contract.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener3 implements ItemUpdatedListener {
    
    QuoteUpdateListener3(final Q98FutureSubmitActivity activity) {
        this._main = activity;
    }
    
    @Override
    public void onItemUpdated(final PortfolioEntry entry) {
        _main.runOnUiThread(new UpdateQuoteRunnable(this));     
    }
    
    final Q98FutureSubmitActivity _main;
    
}
