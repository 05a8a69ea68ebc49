/*
 * Turns taps, long presses and selections on watch-list rows into the current symbol and a chart
 * screen. The row position is looked up in WatchlistSorter.stockCodes. The info panel and the
 * current symbol in PortfolioManager are set to that code. If the code has a cached portfolio
 * entry, FragmentTabActivity is started with StockName and Id extras. Three static flags are
 * shared across instances: a long press does nothing while itemClickGuard or navigating is set.
 * Each handler clears navigating when it finishes, and click and selection paths also clear
 * itemClickGuard and longPressed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

public class WatchListItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * When set, a long press is ignored; the long-press and select paths clear it again.
	 */
	public static boolean itemClickGuard = false;
    /**
     * Set while a chart launch is under way; every handler clears it on exit.
     */
    public static boolean navigating = false;
    /**
     * Set by a long press and cleared by the next click or selection.
     */
    public static boolean longPressed = false;
    Activity activity = null;
	WatchListView watchList = null;

	public WatchListItemListener(Context context, WatchListView watchListView) {
		this.activity = (Activity) context;
		this.watchList = watchListView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		String stockCode = null;
		// Code stays null for modes other than 0 and 1.
		if (!itemClickGuard && !navigating) {
			longPressed = true;
			switch (watchList.getMode()) {
			case 0:
				// position indexes WatchlistSorter.stockCodes in both modes.
				stockCode = (String) WatchlistSorter.stockCodes.get(position);
				if (watchList.getShowInfoPanel())
					watchList.setCommodityInInfoPanel(stockCode);
				else
					watchList.setCommodityInInfoPanel("");
				PortfolioManager.setCurrentSymbol(stockCode);
				if (PortfolioManager.symbolCache.containsKey(stockCode)) {
					if (watchList.getShowInfoPanel())
						watchList.setInfoPanelCommodity(stockCode);
					Quadetec.refreshPortfolio();
				}
				break;
			case 1:
				stockCode = (String) WatchlistSorter.stockCodes.get(position);
				if (watchList.getShowInfoPanel())
					watchList.setCommodityInInfoPanel(stockCode);
				else
					watchList.setCommodityInInfoPanel(null);
				PortfolioManager.setCurrentSymbol(stockCode);
				// Mode 1 refreshes only when the code is among the sector's selected codes, not
				// the portfolio cache.
				if (Sector.getSelectedCodes().contains(stockCode)) {
					if (watchList.getShowInfoPanel())
						watchList.setInfoPanelCommodity(stockCode);
					Quadetec.updateRunnable();
				}
				break;

			}
			// Without flagD a long press opens the chart screen for codes with a portfolio
			// entry.
			if (!Quadetec.flagD && PortfolioManager.symbolCache.get(stockCode) != null) {
				navigating = true;
				Bundle bundle = new Bundle();
				// The current sorted code list is handed to PortfolioManager before the chart
				// screen starts.
				PortfolioManager.setFilteredList(WatchlistSorter.stockCodes);
				bundle.putString("StockName", (PortfolioManager.symbolCache
						.get(stockCode)).getDisplayName());
				bundle.putString("Id", stockCode);
	            Intent intent = new Intent(activity, FragmentTabActivity.class).putExtras(bundle);
				activity.startActivity(intent);
			}
		}
		// Both flags are cleared even when the guard blocked the long press.
		itemClickGuard = false;
        navigating = false;
        // Returning true consumes the long press so the normal click handling does not run.
        return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		selectItem(position, false);
        navigating = false;
    }

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectItem(position, true);
		// Only a click clears groupChanged; a selection from a key or trackball does not.
		WatchlistFragment.groupChanged = false;
        navigating = false;
    }

	/**
	 * Shared by click and selection. fromClick is passed but not read.
	 */
	private void selectItem(int position, boolean fromClick) {
		String code = null;
		switch (watchList.getMode()) {
		case 0:
			code = (String) WatchlistSorter.stockCodes.get(position);
			break;
		case 1:
			code = (String) WatchlistSorter.stockCodes.get(position);
			break;

		}
		if (watchList.getShowInfoPanel())
			watchList.setCommodityInInfoPanel(code);
		else
			watchList.setCommodityInInfoPanel("");
		PortfolioManager.setCurrentSymbol(code);
		PortfolioEntry portfolioEntry = PortfolioManager.symbolCache
				.get(code);
		if (portfolioEntry != null) {
			String message = Quadetec.getAppContext().getString(
					ResourceIds2.chart)
					+ ": ";
			// Entries whose code is "US" show only the symbol code in the toast; all others add
			// the display name.
			if (portfolioEntry.getCode().compareTo("US") == 0)
				ToastHelper.showToast(activity, message + code);
			else
				ToastHelper.showToast(activity, message + code + " "
						+ portfolioEntry.getDisplayName());
            navigating = true;
            Bundle bundle = new Bundle();
            PortfolioManager.setFilteredList(WatchlistSorter.stockCodes);
			bundle.putString(
					"StockName",
					PortfolioManager.symbolCache.get(code)
							.getDisplayName());
			bundle.putString("Id", code);
            Intent intent = new Intent(activity, FragmentTabActivity.class).putExtras(bundle);
			activity.startActivity(intent);
			// With flagD the info panel is also updated for the code that was opened.
			if (Quadetec.flagD)
				watchList.updateInfoPanel(code);
		}
		itemClickGuard = false;
        longPressed = false;
    }
}
