/*
 * Handles a received group list. It scans every entry and installs a QuoteListDrawListener on the
 * static chart view for each entry whose key equals the selected symbol. Later chart callbacks
 * then refresh the info area from that entry. Nothing happens while the fragment has no activity.
 */
package com.quadetec.android.quadetec.ui.chart;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ListUpdateListener;

import java.util.List;

class QuoteListListener implements ListUpdateListener {
	final RealtimeChartFragment chartFragment;
	QuoteListListener(RealtimeChartFragment chartFragment){
		this.chartFragment=chartFragment;
	}
	@Override
	public void onListReceived(List groupData) {
		if(this.chartFragment.getActivity() != null) {
			for(int i = 0; i < groupData.size(); i++) {
				// Each element is cast to PortfolioEntry, so the received list must hold only that
				// type.
				if(((PortfolioEntry)groupData.get(i)).getKey().equals(PortfolioManager.getCurrentSymbol())) {
					final PortfolioEntry quote2 = (PortfolioEntry) groupData.get(i);
					String updateQuoteKey = quote2.getKey();
					String selectedQuoteKey = PortfolioManager.getCurrentSymbol();
					
					RealtimeChartFragment.chartView.setOnDrawListener(new QuoteListDrawListener(this,quote2));
				}
			}
		}
	}
}
