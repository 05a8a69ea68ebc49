/*
 * Dispatches a single quote update. It first installs a QuoteDrawRefreshListener for the entry on
 * the static chart view, then chooses which runnables to post through runOnUiThread. In
 * multi-chart mode that is one ChartRefreshRunnable per matching checked slot. Otherwise it posts
 * ChartRedrawRunnable for the current index, ChartPanelRefreshRunnable for the future index, and
 * NewItemAlertRunnable for the selected symbol; more than one can fire for the same update.
 */
package com.quadetec.android.quadetec.ui.chart;

import android.app.Activity;
import android.util.Log;

import com.quadetec.android.quadetec.data.format.DataUtils;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;

class QuoteUpdateListener implements ItemUpdatedListener {
	final RealtimeChartFragment chartFragment;
	QuoteUpdateListener(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
	@Override
	public void onItemUpdated(final PortfolioEntry quote) {
		if(this.chartFragment.getActivity() != null) {
			final String updateQuoteKey = quote.getKey();
			String selectedQuoteKey= PortfolioManager.getCurrentSymbol();
			RealtimeChartFragment.chartView.setOnDrawListener(new QuoteDrawRefreshListener(this,quote));
			
			Log.d("W52_STOCK", "update listener come");
			if(Chart.multiChartEnabled) {
				// A slot matches when it is checked and either its commodity id equals the update
				// key or the update is for the selected symbol. For example, three checked slots
				// and an update to the selected symbol post three refreshes.
				for(int index = 0; index < RealtimeChartFragment.multiChartSlots.length; index++) {
					if((RealtimeChartFragment.multiChartSlots[index].checked) && ((quote.getKey().compareTo(RealtimeChartFragment.multiChartSlots[index].commodityId) == 0) || (selectedQuoteKey.compareTo(updateQuoteKey) == 0))) {
						
						this.chartFragment.getActivity().runOnUiThread(new ChartRefreshRunnable(this));
					}
				}
			} else {
				// An empty current index never matches, so no redraw is posted for it.
				if(!(PortfolioManager.getCurrentIndex().equals("")) && (PortfolioManager.getCurrentIndex().compareTo(updateQuoteKey) == 0)) {
					this.chartFragment.getActivity().runOnUiThread(new ChartRedrawRunnable(this));
				}
				
				// This fires only when a future other than the future index is selected and the
				// future index symbol itself updated.
				if(DataUtils.getFutureIndexSymbol().compareTo(updateQuoteKey) == 0 && (selectedQuoteKey.compareTo(DataUtils.getFutureIndexSymbol()) != 0) && this.chartFragment.currentCommodity.getType() == ProductType.Future){
					this.chartFragment.getActivity().runOnUiThread(new ChartPanelRefreshRunnable(this));
				}
				
				if(selectedQuoteKey.compareTo(updateQuoteKey) == 0) {
					
					// getActivity is checked again here because it returns null once the fragment
					// is detached.
					Activity activity = this.chartFragment.getActivity();
					if(activity != null) {
						activity.runOnUiThread(new NewItemAlertRunnable(this));
					}
				}
			}
		}
	}
	
}
