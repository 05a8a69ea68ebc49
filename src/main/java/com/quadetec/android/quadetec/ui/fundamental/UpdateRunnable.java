/*
 * Runs on the UI thread after a data update: it redraws the owner's list and relabels its date
 * button, but only when the result still matches the current broker, day range and order side.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.util.Log;

import com.quadetec.android.quadetec.data.fundamentals.PriceSeries;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ResourceIds;

class UpdateRunnable implements Runnable {
	
	UpdateRunnable(BrokerCallback outer) {
		super();
		this.outer = outer;
	}

	final BrokerCallback outer;

	public void run() {
		// Ignore results that no longer match the current selection
    	if (outer.owner.lastBrokerId != BrokerInOut.brokerCode ||
				outer.owner.lastDayRange != BrokerInOut.dayRange ||
				outer.owner.lastOrderSide != BrokerInOut.orderSide) {
    		return;
    	}
		outer.owner.dateChanged = false;
		outer.owner.adapter.notifyDataSetChanged();
		// Day range ordinal 0 labels the button with the price series version formatted as a date;
		// any other ordinal indexes the fundamental_day array, which therefore needs an entry for
		// every ordinal.
		if (BrokerInOut.dayRange.ordinal() == 0) {
			outer.owner.dateButton.setText(Formatter.formatDateByStyle(PriceSeries.getVersion(), DateFormat.YYYY_MM_DD2));
		} else {
			String[] OverBuyDaysStringArray = outer.owner.getResources().getStringArray(ResourceIds.fundamental_day);
			outer.owner.dateButton.setText(OverBuyDaysStringArray[BrokerInOut.dayRange.ordinal()]);
		}
		Log.d("ss", "date = "+PriceSeries.getVersion());
	}
};
