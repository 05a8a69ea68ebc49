/*
 * Classifies a price as IN, OUT or NONE against the current symbol's best bid and ask, using the
 * reference close when neither side is quoted.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;

public enum CrossDirection {

    IN, OUT, NONE;

    public static CrossDirection resolveDirection(float bid, float bestBidPrice1,
            float bestAskPrice1) {

        CrossDirection direction = CrossDirection.NONE;
        String symbol = PortfolioManager.getCurrentSymbol();

        // No current symbol gives NONE without a portfolio lookup.
        if (symbol.equals("")) {
            direction = CrossDirection.NONE;
        } else {
            PortfolioEntry entry = PortfolioManager.portfolioMap.get(symbol);
            StockRecord qt = entry.quoteHolder;

            // With neither side quoted, a price above the reference close is OUT, below is IN, and
            // equal is NONE.
            if (bestBidPrice1 == 0 && bestAskPrice1 == 0) {
                if (bid == qt.getRefClose()) {
                    direction = CrossDirection.NONE;
                } else if (bid > qt.getRefClose()) {
                    direction = CrossDirection.OUT;
                } else {
                    direction = CrossDirection.IN;
                }
            } else if (bestBidPrice1 == 0 && bestAskPrice1 != 0) {
                direction = CrossDirection.IN;
            } else if (bestAskPrice1 == 0 && bestBidPrice1 != 0) {
                direction = CrossDirection.OUT;
            } else {

                // Absolute distances to each side: the nearer bid gives IN, the nearer ask gives
                // OUT, and a tie gives NONE. For example, 10.2 against bid 10.0 and ask 10.5 gives
                // 0.2 versus 0.3, so IN.
                float distBid = 0;
                float distAsk = 0;
                if (bid >= bestBidPrice1) {
                    distBid = bid - bestBidPrice1;
                } else {
                    distBid = bestBidPrice1 - bid;
                }
                if (bestAskPrice1 >= bid) {
                    distAsk = bestAskPrice1 - bid;
                } else {
                    distAsk = bid - bestAskPrice1;
                }
                if (distBid < distAsk) {
                    direction = CrossDirection.IN;
                } else if (distBid > distAsk) {
                    direction = CrossDirection.OUT;
                } else
                    direction = CrossDirection.NONE;

            }
        }
        return direction;

    }
}
