/*
 * Loads the current underlying's last price into the situational fragment as priceAtm and
 * refreshes the implied volatility shown beside it. With a current index, the index goes into
 * portfolio slot 0 and its quote comes from the symbol cache. The volatility field then follows
 * the same rules as TargetPriceRefreshRunnable. Without an index the price resets to zero.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class TargetPriceUpdater implements Runnable {

    final WarrantSituationalFragment fragment;

    TargetPriceUpdater(WarrantSituationalFragment param) {
        fragment = param;
    }

    @Override
    public void run() {
        if (!PortfolioManager.getCurrentIndex().equals("")) {
            PortfolioManager.setSlotSymbol(0,
                    PortfolioManager.getCurrentIndex());
            fragment.warrantQuote = PortfolioManager.symbolCache.get(PortfolioManager
                    .getCurrentIndex());
            // priceAtm is assigned before canCalculateImpliedVolatility and
            // calculateImpliedVolatility run below.
            fragment.priceAtm = fragment.warrantQuote.quoteHolder.getLastPrice();
            // Two decimals in the default locale, e.g. 12.3 shows as "12.30" where the locale uses
            // a dot.
            fragment.priceEdit.setText(String.format("%.2f", fragment.priceAtm));
            Log.d("testSC", "changetargetPrice getImplyVolate()");
            if (fragment.canCalculateImpliedVolatility()) {
                if (fragment.calculateImpliedVolatility() == -999) {
                    fragment.fluctuationEdit.setText("");
                } else {
                    fragment.fluctuationEdit.setText(String.format("%.2f", fragment.calculateImpliedVolatility() * 100));
                }
            } else {
                fragment.fluctuationEdit.setText("");
            }
        } else {
            Log.d("testSC", "changetargetPrice compareid null");
            // With no current index the price shows as zero and the volatility field is left as it
            // was.
            fragment.priceAtm = 0;
            fragment.priceEdit.setText(String.format("%.2f", fragment.priceAtm));
        }
    }
}
