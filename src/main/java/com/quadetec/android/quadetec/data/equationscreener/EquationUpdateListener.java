/*
 * Refreshable callback that runs candlestick pattern checks for a pending portfolio entry's
 * screener group, using the period and kind fixed at construction, and clears the DataCache
 * listener once CandlestickAlertManager reports every stock ready.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.util.Log;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class EquationUpdateListener
  implements Refreshable
{
  private final Period source;
  private final int kind;

  EquationUpdateListener(Period s, int k)
  {
    this.source = s;
    this.kind = k;
  }

  @Override
  public void refresh(PortfolioEntry key)
  {
    // Entries that are not pending are ignored entirely.
    if (CandlestickAlertManager.hasPendingEntry(key)) {
      ScreenerGroup g = CandlestickAlertManager.findStock(key.getKey());
      if (g != null) {
        AlertStore.markAlertChecked(g.getName());
        CandlestickAlertManager.checkGroupPatterns(this.source, key, g, this.kind);
      }
      if (CandlestickAlertManager.allStocksReady()) {
        // The cache listener is cleared before finish is announced, so no further refresh calls
        // arrive.
        DataCache.setListener((Refreshable) null);
        CandlestickAlertManager.notifyFinished();
        Log.d("CAM", "update finish");
      }
    }
  }
}
