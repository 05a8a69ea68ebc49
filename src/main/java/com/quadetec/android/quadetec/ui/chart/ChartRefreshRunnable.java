/*
 * QuoteUpdateListener posts this to the UI thread for a matching multi-chart slot. It redraws both
 * static chart views, then, in orientation 0 with an info message present, reloads that message.
 * Warrants load the current index symbol, and other types load the fragment's own key.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class ChartRefreshRunnable implements Runnable {
	final QuoteUpdateListener listener;
	ChartRefreshRunnable(QuoteUpdateListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		// getType is called on this lookup below without a null check. So when orientation is 0
		// and infoMsg exists, the current symbol must be present in securitiesStore.
		CommodityData curCommodity = CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
		RealtimeChartFragment.volumeChartView.refreshChart();
		RealtimeChartFragment.chartView.refreshData();
		if(Chart.orientation == 0) {
			if(this.listener.chartFragment.infoMsg != null) {
				
				if(curCommodity.getType() == ProductType.Warrant) {
					this.listener.chartFragment.infoMsg.loadSymbol(PortfolioManager.getCurrentIndex());
				} else {
					this.listener.chartFragment.infoMsg.loadSymbol(this.listener.chartFragment.currentKey);
				}
			}
		}
	}
}
