/*
 * Chart-view callback that QuoteUpdateListener installs for one updated entry. When invoked while
 * that entry is still the selected symbol, non-futures reset the info area. Futures show the
 * entry's series info if last, bid or ask is nonzero, and reset otherwise.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class QuoteDrawRefreshListener implements ViewClickListener{
	final QuoteUpdateListener listener;
	private final PortfolioEntry quote;
	QuoteDrawRefreshListener(QuoteUpdateListener listener,PortfolioEntry quote){
		this.listener=listener;
		this.quote=quote;
	}
	@Override
	public void onViewClicked(View v) {
		if(PortfolioManager.getCurrentSymbol().equals(this.quote.getKey())) {
			
			// getType is called straight on the lookup result, so the entry's key must exist in
			// securitiesStore.
			if(CommodityData.securitiesStore.get(this.quote.getKey()).getType() != ProductType.Future) {
	    		this.listener.chartFragment.resetInfoMine();
	    	} else if(this.quote.quoteHolder.getLastPrice() != 0 || this.quote.quoteHolder.getBidPrice() != 0 || this.quote.quoteHolder.getAskPrice() != 0) {
	    		this.listener.chartFragment.showSeriesInfo(this.quote);
	    	} else {
	    		this.listener.chartFragment.resetInfoMine();
	    	}
		}
	}
}
