/*
 * Chart-view callback that QuoteListListener installs for the list entry matching the selected
 * symbol. When invoked while that entry is still selected, a future with any nonzero last, bid or
 * ask shows its series info. Every other case resets the info area.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.view.View;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class QuoteListDrawListener implements ViewClickListener {
	final QuoteListListener listener;
	private final PortfolioEntry quote;
	QuoteListDrawListener(QuoteListListener listener,PortfolioEntry quote){
		this.listener=listener;
		this.quote=quote;
	}
	@Override
	public void onViewClicked(View v) {
		if(PortfolioManager.getCurrentSymbol().equals(this.quote.getKey())) {
			
			// The entry's key has to be present in securitiesStore, because the lookup result is
			// used without a null check.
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
