/*
 * Opens the detail screen for a tapped ranking row. It stores the entry's code, its swapped symbol
 * and the entry itself in PortfolioManager's static state, then starts FragmentTabActivity with
 * the stock name and code in a Bundle. The loaded and navigated flags are set only after that
 * start.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.warrant.WarrantEntry;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class WarrantRankingItemClickListener implements AdapterView.OnItemClickListener {
	final WarrantRankingActivity activity;
	
	WarrantRankingItemClickListener(WarrantRankingActivity activity){
		this.activity = activity;
	}
	

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// A click that arrives while itemClickBlocked is set is ignored; the reset at the end
		// means that each time the flag is set, only one click is ignored.
		if(activity.itemClickBlocked == false){
   			WarrantEntry entry = activity.rankingEntries.get(position);
			Bundle bundle = new Bundle();

			// Rows with no name are skipped before any shared state changes; this return also
			// skips the itemClickBlocked reset, which is already false here.
			if(entry.getName() == null){
				return;
			}

			PortfolioManager.setStockId(entry.getQuote().getFullCode());
			PortfolioManager.setSelectedKey(entry.getQuote().getFullCode());
			// names are stored as "code:market", the portfolio expects "market:code"
			PortfolioManager.setSymbol(0,entry.getName().split(":")[1]+":"+entry.getName().split(":")[0]);
			// For example, "2330:TW" splits into "2330" and "TW" and becomes "TW:2330"; a name
			// with no colon throws ArrayIndexOutOfBoundsException at index 1.
			PortfolioManager.setCurrentSymbol(entry.getName().split(":")[1]+":"+entry.getName().split(":")[0]);
			PortfolioManager.setWarrantEntry(entry);

			bundle.putString("StockName", entry.getQuote().getName().toString());
			bundle.putString("Id", entry.getQuote().getFullCode());

			activity.activity.startActivity(new Intent(activity.activity, FragmentTabActivity.class).putExtras(bundle));
			WarrantRankingActivity.loaded = true;
			WarrantItemListener.navigated = true;
		}
		activity.itemClickBlocked = false;
	}
}
