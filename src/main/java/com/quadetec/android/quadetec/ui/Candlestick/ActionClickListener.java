/*
 * Handles the search action button for a CandlestickView: when Quadetec reports that payment is
 * needed, it shows the pay dialog instead of starting the search.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import com.quadetec.android.quadetec.Quadetec;

public class ActionClickListener implements View.OnClickListener {
    final CandlestickView owner;

    public ActionClickListener(CandlestickView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (Quadetec.needsPayment()) {
            owner.showPayDialog();
        } else {
            owner.startSearch();
        }
    }
}
