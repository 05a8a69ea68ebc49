/*
 * Turns a tapped broker name into a broker id for the stock management screen. The name is shown
 * in a toast, BrokerCache.getBrokers is scanned in order, and the first record whose name is
 * exactly equal supplies the id before the hosting activity finishes.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import java.util.Collection;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.ui.stockmanage.StockManageMainActivity;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

/**
 * Same name lookup as BrokerItemClickListener3, but the chosen id goes to
 * StockManageMainActivity.brokerId before the activity closes.
 */
class StockManageItemClickListener implements AdapterView.OnItemClickListener {

	final FundamentalBroker broker ;
	
	StockManageItemClickListener(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		parent.getAdapter().getItem(position);
		
    	// The item is cast to String, so the adapter has to hold name strings; any other item type
    	// throws ClassCastException here.
    	ToastHelper.showToast((Activity)broker.context, (String) parent.getAdapter().getItem(position));

		
		// If no name matches, the loop ends without writing, StockManageMainActivity.brokerId
		// keeps its old value, and the activity stays open.
		for(BrokerRecord brokerRecord : (Collection<BrokerRecord>) BrokerCache.getBrokers()) {
			if(brokerRecord.getBrokerName().compareTo((String) parent.getAdapter().getItem(position)) == 0)
			{
				if(brokerRecord.getBrokerName().compareTo((String) parent.getAdapter().getItem(position)) == 0)
				{
					StockManageMainActivity.brokerId = brokerRecord.getBrokerId() ;
					((Activity)broker.context).finish();
					break;
				}
			}
		}	
	}
}
