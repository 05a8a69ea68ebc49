/*
 * Handles a tap in a broker name list. It shows the tapped name in a toast, then scans
 * BrokerCache.getBrokers for a record with the same name. On the first match, the broker id goes
 * into BrokerInOut.brokerCode and the activity finishes. With no match, the screen stays open and
 * brokerCode keeps its old value.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import java.util.Collection;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class BrokerItemClickListener3 implements AdapterView.OnItemClickListener {

	final FundamentalBroker broker ;
	
	BrokerItemClickListener3(FundamentalBroker broker)
	{
		this.broker = broker ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		parent.getAdapter().getItem(position);
		
    	ToastHelper.showToast((Activity)broker.context, (String) parent.getAdapter().getItem(position));

		
		// Adapter items are cast to String names, and compareTo equal to zero means the match is
		// exact and case-sensitive.
		for(BrokerRecord brokerRecord : (Collection<BrokerRecord>) BrokerCache.getBrokers()) {
			if(brokerRecord.getBrokerName().compareTo((String) parent.getAdapter().getItem(position)) == 0)
			{
				if(brokerRecord.getBrokerName().compareTo((String) parent.getAdapter().getItem(position)) == 0)
				{
					BrokerInOut.brokerCode = brokerRecord.getBrokerId() ;
					((Activity)broker.context).finish();
					break;
				}
			}
		}	
	}

}
