/*
 * Cache listener installed by TrendScanner for one scan. Each refreshed quote that belongs to the
 * scan's matched entries is evaluated against its condition for the stored timeframe and date.
 * Once every condition is marked done, the listener detaches itself from the cache and reports
 * completion.
 */
package com.quadetec.android.quadetec.data.alert;

import android.util.Log;

import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.cache.Refreshable;
import com.quadetec.android.quadetec.data.equationscreener.ScreenerGroup;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

class QuoteLoadListener implements Refreshable {
	private final int dateInt;
	private final Period timeframe;

	QuoteLoadListener(Period ex, int dateInt) {
		this.timeframe = ex;
		this.dateInt = dateInt;
	}
	

	@Override
	public void refresh(PortfolioEntry quote) {
		if (TrendScanner.containsQuote(quote)) {
			ScreenerGroup condition = TrendScanner.findCondition(quote.getKey());
			if (condition != null) {
				TrendScanner.evaluateCondition(timeframe, quote,condition, dateInt);
			}
			// findCondition marks each condition it finds as enabled, so allDone becomes true only
			// after a quote has been seen for every condition's symbol.
			if (TrendScanner.allDone())
            {DataCache.setListener(null);
            TrendScanner.notifyFinished();
            Log.d("CAM","update finish");
            }
		}
	}
}
