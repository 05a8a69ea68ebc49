/*
 * On a long press in AlertHistoryView's list, takes the symbol at that position from the portfolio
 * WatchListView has selected, where 99 means all portfolios. It makes that symbol current and
 * opens FragmentTabActivity with its display name and code. Returning false reports the long press
 * as not consumed.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class WatchlistItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AlertHistoryView owner;

	WatchlistItemLongClickListener(AlertHistoryView alertHistoryView) {
		owner = alertHistoryView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		String commodity;
		// position indexes the portfolio's items directly, so the list must show them in the same
		// order.
		if (WatchListView.currentPortfolioIndex == 99)
			commodity = PortfolioManager.getAllPortfolio().items.get(position);
		else
			commodity = PortfolioManager.getCurrentPortfolio().items.get(position);

		PortfolioManager.setCurrentSymbol(commodity);

		Bundle bundle = new Bundle();
		// The symbol must already be in symbolCache, because its entry is used without a null
		// check.
		bundle.putString("StockName", PortfolioManager.symbolCache.get(commodity).getDisplayName());
		bundle.putString("Id", commodity);

		owner.activity.startActivity(new Intent(owner.activity, FragmentTabActivity.class).putExtras(bundle));

		return false;
	}
}
