/*
 * Handles a tap on a row of the broker buy/sell list. It looks up the tapped BrokerEntry in the
 * list built for the static order side and quantity, loads that broker's indicator for the current
 * query, and records the broker id in shared static state. It then opens the BrokerList activity
 * with the stock's name and key.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.fundamentals.BrokerEntry;
import com.quadetec.android.quadetec.data.fundamentals.SeriesRegistry;

class BrokerItemClickListener implements AdapterView.OnItemClickListener {
	
	final FundamentalBroker broker;
	
	BrokerItemClickListener(FundamentalBroker fundamentalBroker){
		broker = fundamentalBroker;
	}
        
    @Override
    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        // An empty list ignores the tap; getBrokerBuySell is called again for each lookup, so
        // position must index the same list every time.
        if (broker.dataSource2.getBrokerBuySell(FundamentalMainFragment.orderSide, FundamentalMainFragment.orderQuantity).getEntries().size() > 0) {
        	
            SeriesRegistry.loadIndicator(((BrokerEntry)broker.dataSource2.getBrokerBuySell(FundamentalMainFragment.orderSide, FundamentalMainFragment.orderQuantity).getEntries().get(position)).getBroker(), broker.currentQuery);
            
            FundamentalBroker.selectedBrokerId = ((BrokerEntry)broker.dataSource2.getBrokerBuySell(FundamentalMainFragment.orderSide, 
            		FundamentalMainFragment.orderQuantity).getEntries().get(position)).getBroker().getBrokerId();
            
            Bundle bundle = new Bundle();
            bundle.putString("stock_name", broker.currentQuery.getDisplayName());
            bundle.putString("stock_id", broker.currentQuery.getKey());
            
            FundamentalMainFragment.fragmentActivity.startActivity(new Intent(FundamentalMainFragment.fragmentActivity, BrokerList.class).putExtras(bundle));
        }
    }
}
