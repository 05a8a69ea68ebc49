/*
 * Opens the stock detail screen for a tapped rank row, unless a refresh is pending.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class RankItemClickListener implements android.widget.AdapterView.OnItemClickListener { 

	final TechnologyRankActivity activity;

	RankItemClickListener(TechnologyRankActivity bundle) {
		activity = bundle;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int pos, long id) {
		if (!activity.refreshPending) {
			// getItem returns null, so the record is read from rankResults directly; pos must be
			// below its size.
			QuoteRecord quoterecord = (QuoteRecord) activity.rankResults.get(pos);
			Bundle bundle1 = new Bundle();
			// The stock list and tapped code go to PortfolioManager before FragmentTabActivity
			// starts with the name and code as "StockName" and "Id" extras.
			PortfolioManager.setStockList(activity.stockNames);

			PortfolioManager.setSelectedSymbol(quoterecord.getSnapshot().getFullCode());
			PortfolioManager.setCurrentSymbol(quoterecord.getSnapshot().getFullCode());
			bundle1.putString("StockName", quoterecord.getSnapshot().getName().toString());
			bundle1.putString("Id", quoterecord.getSnapshot().getFullCode());

			activity.activity.startActivity(new Intent(activity.activity, FragmentTabActivity.class).putExtras(bundle1));
		}
		// Runs on every tap, so a pending refresh suppresses exactly one tap.
		activity.refreshPending = false;
	}
}
