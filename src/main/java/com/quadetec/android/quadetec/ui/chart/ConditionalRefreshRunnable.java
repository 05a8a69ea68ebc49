/*
 * Refreshes the fragment's info area for its current series, but only while that series is still
 * the selected symbol. Non-futures always reset through resetInfoMine. Futures show series info
 * when any price is nonzero, and reset otherwise.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class ConditionalRefreshRunnable implements Runnable {
	final RealtimeChartFragment chartFragment;
	ConditionalRefreshRunnable(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
    @Override
    public void run() {
    	if(PortfolioManager.getCurrentSymbol().equals(this.chartFragment.currentSeries.getKey())) {
    		if(this.chartFragment.currentCommodity.getType() != ProductType.Future) {
    			this.chartFragment.resetInfoMine();
    		} else if(this.chartFragment.currentSeries.quoteHolder.getLastPrice() != 0 || this.chartFragment.currentSeries.quoteHolder.getBidPrice() != 0 || this.chartFragment.currentSeries.quoteHolder.getAskPrice() != 0) {
    			this.chartFragment.showSeriesInfo(this.chartFragment.currentSeries);
    		} else {
    			this.chartFragment.resetInfoMine();
    		}
    	}
    }
}
