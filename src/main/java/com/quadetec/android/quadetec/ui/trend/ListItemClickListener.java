/*
 * Row-click handler for the trend result list. It opens FragmentTabActivity for the tapped stock
 * with its name and full code, and makes that code the current symbol in PortfolioManager.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// A position at or past the end of items is ignored, so a tap on a row with no matching
		// item does nothing.
		if(i < trendActivity.items.size()) {
			String stockCode = ((QuoteItem) trendActivity.items.get(i)).getStock().getFullCode();
			Bundle bundle = new Bundle();
			bundle.putString("StockName", ((QuoteItem) trendActivity.items.get(i)).getStock().getName());
			bundle.putString("Id", stockCode);
			PortfolioManager.setCurrentSymbol(stockCode);
			bundle.putString(FragmentTabActivity.trendLineModeExtra, "1:1");
			
	        trendActivity.context.startActivity(new Intent(trendActivity.context,FragmentTabActivity.class).putExtras(bundle));
		}
	}

	final TrendListActivity trendActivity;

	ListItemClickListener(TrendListActivity trendactivity) {
		trendActivity = trendactivity;
	}
}
