/*
 * Opens the detail screen for a tapped row. It takes the QuoteRecord at that position in the
 * activity's filteredList and updates PortfolioManager's loaded and current symbol. It then starts
 * FragmentTabActivity with the record's name and full code as extras.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.quote2.QuoteRecord;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class SpecialStataItemClickListener implements AdapterView.OnItemClickListener{
	final SpecialStataActivity activity;

	SpecialStataItemClickListener(SpecialStataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView watchlist, View view, int index, long id) {
		QuoteRecord quoteRecord = (QuoteRecord) activity.filteredList
				.get(index);

		Bundle code = new Bundle();
		
		// The activity's stockCode is made current first, then replaced by the tapped record's
		// full code once that symbol has been loaded.
		PortfolioManager.setCurrentSymbol( activity.stockCode );
		PortfolioManager.loadSymbol(quoteRecord.getDate().getFullCode());
		PortfolioManager.setCurrentSymbol(quoteRecord.getDate().getFullCode());
		code.putString("StockName", quoteRecord.getDate().getName().toString());
		code.putString("Id", quoteRecord.getDate().getFullCode());
		activity.activity.startActivity(new Intent(activity.activity,
				FragmentTabActivity.class).putExtras(code));
	}
}
