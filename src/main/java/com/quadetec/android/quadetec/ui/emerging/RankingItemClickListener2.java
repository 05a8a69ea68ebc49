/*
 * Opens the quote detail screen for a tapped ranking row. The name and full code come from
 * rankingItems when pageMode is 0 and from marketItems otherwise, using the tapped position as the
 * index. Before FragmentTabActivity is started, PortfolioManager receives the activity's
 * stockCodes and selects the tapped code, and the name and code are passed as the StockName and Id
 * extras.
 */
package com.quadetec.android.quadetec.ui.emerging;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.quote.EmergingRankItem;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class RankingItemClickListener2 implements AdapterView.OnItemClickListener {
	final EmergingRealRankingActivity activity;
	
	RankingItemClickListener2(EmergingRealRankingActivity a) {
		activity = a;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		String stockName, securityCode;
		
		// The static pageMode decides which list the position refers to, so it must match the list
		// the adapter is currently showing.
		if (EmergingRealRankingActivity.pageMode == 0) {
			EmergingRankItem selectedItem = (EmergingRankItem) activity.rankingItems.get(position);
			
			stockName = selectedItem.getCommodity().getName().toString();
			securityCode = selectedItem.getCommodity().getFullCode();
		} else {
			QuoteRecord selectedItem = (QuoteRecord) activity.marketItems.get(position);
			
			stockName = selectedItem.getSnapshot().getName().toString();
			securityCode = selectedItem.getSnapshot().getFullCode();
		}
		
		Bundle parameters = new Bundle();

		// PortfolioManager state is set before startActivity, so it is already in place when the
		// new screen launches.
		PortfolioManager.setFilteredList(activity.stockCodes);
		PortfolioManager.prepareSymbol(securityCode);
		PortfolioManager.setCurrentSymbol(securityCode);
		
		parameters.putString("StockName", stockName);
		parameters.putString("Id", securityCode);
		
		activity.activity.startActivity(new Intent(activity.activity, FragmentTabActivity.class).putExtras(parameters));	
	}
}
