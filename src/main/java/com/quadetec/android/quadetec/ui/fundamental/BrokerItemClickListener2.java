/*
 * Resolves the tapped row through the host's brokerList and then scans BrokerCache for a record
 * with the same name. The first match wins and ends the scan; if no name matches, nothing is
 * stored and the Activity stays open.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

import java.util.Collection;
import java.util.Iterator;

/**
 * Clicking on a broker's name stores its id in BrokerInOut.brokerCode and
 * finishes the containing Activity.
 */


class BrokerItemClickListener2 implements AdapterView.OnItemClickListener {
	final FundamentalBroker broker;

    BrokerItemClickListener2(FundamentalBroker broker) {
		this.broker = broker;
	}
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter dataAdapter = parent.getAdapter();
        
        dataAdapter.getItem(position);
        
        Collection<BrokerRecord> brokers = BrokerCache.getBrokers();
        Iterator<BrokerRecord> iter = brokers.iterator();
        while (iter.hasNext()) {

            BrokerRecord element = iter.next();
            // A compareTo result of 0 means the two names are exactly equal, case included.
            if (element.getBrokerName().compareTo(broker.brokerList.get(position).getBrokerName()) == 0) {
                BrokerInOut.brokerCode = element.getBrokerId();
                ((Activity)broker.context).finish();
                // Stopping here keeps any later record with the same name from overwriting
                // brokerCode after the Activity has been asked to finish.
                break;
            }
        }

    }
	
}
