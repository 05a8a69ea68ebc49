/*
 * Re-runs the owner's search whenever the screener selection changes; the key passed in is not
 * used.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.equationscreener.SelectionListener;

class StatusListener implements SelectionListener {
    final CandlestickView owner;

    StatusListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChanged(String key) {
        owner.startSearch();
    }
}
