/*
 * Handles a tap on one row of a broker list: it finds the cached broker whose name matches that
 * row's broker, then either returns its id to the calling activity or stores it in
 * BrokerInOut.brokerCode, and closes the activity.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.stock.BrokerCache;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

import java.util.Collection;

class BrokerItemClickListener4 implements View.OnClickListener {
	private final int position;
	final FundamentalListAdapter4 adapter;

	BrokerItemClickListener4(FundamentalListAdapter4 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Names are matched exactly with compareTo == 0, and the break means only the first match
		// acts. If no cached broker matches, nothing happens and the activity stays open.
		for (BrokerRecord br : (Collection<BrokerRecord>) BrokerCache.getBrokers()) {
			if (br.getBrokerName().compareTo(adapter.broker.brokerList.get(position).getBrokerName()) == 0) {
				// When returnResult is set, the caller gets result code 1 with the id under
				// "brokerID".
				if (FundamentalBroker.returnResult) {
					Intent mIntent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putInt("brokerID", br.getBrokerId());
					mIntent.putExtras(mBundle);
					((Activity) adapter.broker.context).setResult(1, mIntent);
				} else
					BrokerInOut.brokerCode = br.getBrokerId();
				((Activity) adapter.broker.context).finish();
				break;
			}
		}
	}
}
