/*
 * Handles click, selection and long click on watchlist rows. Each path resolves the row's
 * commodity id through the data source, loads it into PortfolioManager and, when symbolCache then
 * has an entry, makes it the current symbol. Only a click can also show a toast and open
 * FragmentTabActivity. A long click sets skipOpen so that a following click opens nothing.
 * ignoreNextClick, which is set from outside, suppresses one click or long click. openStock clears
 * skipOpen and ignoreNextClick after each call.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

public class WatchlistItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemLongClickListener {
	private boolean ignoreNextSelect;
	private boolean ignoreNextClick;
	private boolean skipOpen;
	Activity activity;
	WatchListPageView dataSource;

	WatchlistItemListener(WatchListPageView dataSource) {
		this.dataSource = dataSource;
		this.activity = dataSource.activity;
	}

	public void setIgnoreNextClick(boolean ignoreNextClick) {
		this.ignoreNextClick = ignoreNextClick;
	}

	public void setSkipOpen(boolean skipOpen) {
		this.skipOpen = skipOpen;
	}




	@Override
	public boolean onItemLongClick(AdapterView watchlist, View view, int index,
			long id) {
		// Either ignore flag skips the long-click action; both are cleared afterwards either way.
		if (!ignoreNextClick && !ignoreNextSelect) {
			String commodityId = dataSource.getCommodityId(index);

			PortfolioManager.loadSymbol(commodityId);
			PortfolioEntry portfolioEntry = PortfolioManager
					.symbolCache.get(commodityId);
			if (portfolioEntry != null) {
				PortfolioManager.setCurrentSymbol(commodityId);
				skipOpen = true;
				Quadetec.handleLongClick();
			}

		}
		ignoreNextClick = false;
		ignoreNextSelect = false;
		// Returns false, so the long click is not consumed.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView watchlist, View view, int index, long id) {
		openStock(index, false);
		ignoreNextSelect = false;
	}


	@Override
	public void onNothingSelected(AdapterView watchlist) {

	}



@Override
public void onItemClick(AdapterView watchlist, View view, int index, long id) {
	openStock(index, true);
	ignoreNextSelect = false;
}

/**
 * With no cached entry after loading, nothing is shown or opened, but skipOpen and ignoreNextClick
 * are still reset at the end.
 */
private void openStock( int index, boolean showToast) {

	String commodityId = dataSource.getCommodityId(index);
	Log.d("index", "index = " + index+"   " + commodityId);

	PortfolioManager.loadSymbol(commodityId);
	PortfolioEntry portfolioEntry = PortfolioManager
			.symbolCache.get(commodityId);
	if (portfolioEntry != null) {
		PortfolioManager.setCurrentSymbol(commodityId);
		if (showToast && !skipOpen && !ignoreNextClick) {
			String stockInfo = "";

			// For code "US" the toast shows only the id; other codes add a space and the display
			// name.
			if(portfolioEntry.getCode().compareTo("US") == 0 ){
				stockInfo += commodityId;
				ToastHelper.showToast(activity,  stockInfo);
			}else{
				stockInfo += commodityId  ;
				stockInfo += " " ;
				stockInfo += portfolioEntry.getDisplayName();
				ToastHelper.showToast(activity,  stockInfo);	
			}
			
			Bundle code = new Bundle();
			code.putString("StockName", portfolioEntry.getDisplayName());
			code.putString("Id",commodityId);
			activity.startActivity(new Intent(activity,
					FragmentTabActivity.class).putExtras(code));
		}

		
	}
	ignoreNextClick = false;
	skipOpen = false;
}

}
