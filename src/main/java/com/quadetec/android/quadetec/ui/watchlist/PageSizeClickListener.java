/*
 * Portfolio chooser handler. Option 0 selects portfolio 99, and any other option n selects
 * portfolio n minus 1. It then re-sorts, shows page 1 and stores the chosen portfolio's id as the
 * current setting.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class PageSizeClickListener implements
		DialogInterface.OnClickListener {
    final WatchListView watchList;

	PageSizeClickListener(WatchListView watchListView) {
        this.watchList = watchListView;
    }

	@Override
	public void onClick(DialogInterface dialogInterface, int optionIndex) {
		if (optionIndex == 0) {
			WatchListView.currentPortfolioIndex = 99;
            PortfolioManager.selectPortfolio(99);
			watchList.sortItems();
		} else {
			// Options are offset by one, for example option 3 selects portfolio 2.
			WatchListView.currentPortfolioIndex = optionIndex - 1;
            PortfolioManager.selectPortfolio(optionIndex - 1);
			watchList.sortItems();
		}
		watchList.setDataChangAndPage(1);
        Quadetec.updatePortfolioSetting(PortfolioManager.getCurrentPortfolio().getId());
		// The default commodity is picked only when the info panel is shown or flagD is set.
		if (watchList.showInfoPanel || Quadetec.flagD)
			watchList.selectDefaultCommodity();
	}
}
