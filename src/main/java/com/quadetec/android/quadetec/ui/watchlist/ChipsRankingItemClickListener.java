/*
 * Handles a tap on a ranking row. Unless the pending flag is set, it stores the market name list
 * and the tapped record's full code in PortfolioManager. It then opens FragmentTabActivity with
 * the stock name and code as extras.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ChipsRankingItemClickListener implements AdapterView.OnItemClickListener {

	final ChipsRankingActivity activity;
	
	ChipsRankingItemClickListener(ChipsRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// A set pending flag swallows this one click; the flag is cleared below either way, so the
    	// next tap navigates.
    	if (activity.pending == false) {
    		//get data
    		QuoteRecord record = (QuoteRecord) activity.marketList.get(position);	    		
    		// put bundle with parameter
    		Bundle bundle = new Bundle();
    		// Shared PortfolioManager state is set before the new activity starts; the selected
    		// and current symbol both get the same full code.
    		PortfolioManager.setFilteredList(activity.marketNames);
            PortfolioManager.setSelectedSymbol(record.getSnapshot().getFullCode());		            
            PortfolioManager.setCurrentSymbol(record.getSnapshot().getFullCode());
            bundle.putString("StockName", record.getSnapshot().getName().toString());
            bundle.putString("Id", record.getSnapshot().getFullCode());

            // intent to fragmenttabactivity 
    		activity.activity.startActivity(new Intent(activity.activity, FragmentTabActivity.class).putExtras(bundle));
    	}
    	
    	activity.pending = false;
	}
}
