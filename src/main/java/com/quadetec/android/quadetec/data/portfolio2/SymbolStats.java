/*
 * Counts how many ways a symbol key is tracked. An uncached key counts zero. Otherwise it adds
 * PortfolioManager's slot count, one more if the key is in any portfolio (when isLpcbLayout is
 * true, only if it is also in subscribedSymbols), and one more if Sector has it selected.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;

class SymbolStats {
    final int portfolioCount;
    final boolean locked;
    final int memberships;

    public SymbolStats(String key) {
        if (!PortfolioManager.symbolCache.containsKey(key)) {
            memberships = 0;
            portfolioCount = 0;
            locked = false;
        } else {
            portfolioCount = PortfolioManager.countPortfolioSlots(key);
            int combined;
            if (Quadetec.isLpcbLayout()) {
                combined = portfolioCount +
                    ((PortfolioManager.hasInAnyPortfolio(key) && PortfolioManager.subscribedSymbols.contains(key)) ? 1 : 0);
            } else {
                combined = portfolioCount +
                    (PortfolioManager.hasInAnyPortfolio(key) ? 1 : 0);
            }
            
            locked = Sector.getSelectedCodes().contains(key);
            memberships = locked ? combined + 1 : combined;
        }
    }

    public int getCount() {
        // Example: 2 slots, present in a portfolio, and selected give memberships 4, while
        // getCount removes the selection and returns 3.
        return locked ? memberships - 1 : memberships;
    }
}
