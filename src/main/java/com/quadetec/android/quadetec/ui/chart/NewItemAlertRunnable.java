/*
 * Runs on the UI thread when the selected symbol receives an update. In orientation 0 it redraws
 * both charts and the page dots. When Quadetec.flagD is set, it refreshes the tick list and either
 * jumps to the newest row or shows a toast naming the newest tick. The toast replaces the jump
 * while the user is scrolling or the view is far from the end.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.TickView;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NewItemAlertRunnable implements Runnable {
	final QuoteUpdateListener listener;
	NewItemAlertRunnable(QuoteUpdateListener listener){
		this.listener=listener;
	}
	@Override
	public void run() {
		// The fragment may have lost its activity by the time this posted task runs, so all work
		// is skipped in that case.
		if(this.listener.chartFragment.getActivity() != null) {
			CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol());
			if(Chart.orientation == 0) {
				RealtimeChartFragment.volumeChartView.refreshChart();
				RealtimeChartFragment.chartView.refreshData();
				this.listener.chartFragment.updatePageDots();
			}
			
			if(Quadetec.flagD) {
				this.listener.chartFragment.quoteAdapter.notifyDataSetChanged();
				// The count minus the first visible row gives the rows from the top of the view to
				// the end. For example, 100 rows with row 70 first visible gives 30, which is over
				// 24.
				final int firstVisible = this.listener.chartFragment.realtimeListView.getFirstVisiblePosition();
				// far from the bottom: only announce the new tick
				if(this.listener.chartFragment.realtimeListView.getCount() - firstVisible > 24) {
					// The newest tick is read at the list view's count minus one, so the synced
					// item list must hold at least that many entries.
					TickView latest = (TickView) this.listener.chartFragment.quoteSource.getItemsSynced().get(this.listener.chartFragment.realtimeListView.getCount() - 1);
					ToastHelper.showToast(this.listener.chartFragment.realtimeListView.getContext(), this.listener.chartFragment.getString(ResourceIds2.add_new) + ": " + this.listener.chartFragment.formatMinutes(latest.getQuantity()));
				} else {
					if(!(this.listener.chartFragment.isScrolling)) {
						// The list jumps to the last row only when isScrolling is false, so a
						// scroll in progress is not interrupted.
						this.listener.chartFragment.realtimeListView.setSelection(this.listener.chartFragment.realtimeListView.getCount() - 1);
					} else {
						TickView latest = (TickView) this.listener.chartFragment.quoteSource.getItemsSynced().get(this.listener.chartFragment.realtimeListView.getCount() - 1);
						ToastHelper.showToast(this.listener.chartFragment.realtimeListView.getContext(), this.listener.chartFragment.getString(ResourceIds2.add_new) + ": " + this.listener.chartFragment.formatMinutes(latest.getQuantity()));
					}
				}
			}
		}
	}
 
}
