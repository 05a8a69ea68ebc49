/*
 * Refresh pass for the watch list, run against the shared WatchListView.items list while holding
 * its lock. With the info panel shown, it reloads the panel's commodity when that code, or the US
 * index for a warrant, appears in the list. It then clears the list, which has collected codes
 * since the last pass, and tells the chart pager, the list adapter and the alert history views to
 * redraw.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

import java.util.List;

class WatchListRefresher implements Runnable {
    final WatchListView watchList;

	WatchListRefresher(WatchListView watchListView) {
        this.watchList = watchListView;
    }

	@Override
	public void run() {
		synchronized (WatchListView.items) {
			// An empty list means nothing has changed, so no adapter is notified.
			if (WatchListView.items.size() == 0) {
				return;
			}
			// Request the selected commodity
			if (watchList.getShowInfoPanel()) {
				// Any code seen while no valid info-panel commodity is set ends the scan at once;
				// the list is still cleared and the adapters are still notified.
				for (String code : (List<String>) WatchListView.items) {
					if (watchList.commodityInInfoPanel != null
							&& watchList.commodityInInfoPanel.compareTo("") != 0
							&& CommodityData.securitiesStore.contains(
									watchList.commodityInInfoPanel)) {
						// A warrant in the panel is also reloaded when the US index code updates.
						if (CommodityData.securitiesStore.get(
								watchList.commodityInInfoPanel).getType() == ProductType.Warrant
								&& code.compareTo(PortfolioManager.getUsIndex()) == 0)
							watchList.viewHolder.infoMsg
									.loadSymbol(watchList.commodityInInfoPanel);
						if (code.compareTo(watchList.commodityInInfoPanel) == 0)
							watchList.viewHolder.infoMsg
									.loadSymbol(watchList.commodityInInfoPanel);
						continue;
					}
					break;
				}
			}
			// With flagD, the info panel is reset if the current symbol was among the changed
			// codes.
			if (Quadetec.flagD && WatchListView.items.contains(PortfolioManager.getCurrentSymbol()))
				watchList.resetInfoPanel(PortfolioManager.getCurrentSymbol());
			// Refresh UI
			WatchListView.items.clear();
			WatchlistFragment.chartPagerAdapter.notifyDataSetChanged();
			// The list adapter is not notified while a group change is pending; the chart pager
			// still is.
			if (!WatchlistFragment.groupChanged)
				WatchListView.listAdapter.notifyDataSetChanged();
			AlertHistoryView.refreshAll();
		}
	}
}
