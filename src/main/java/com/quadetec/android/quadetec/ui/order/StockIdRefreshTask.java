/*
 * Reconciles the stock id typed into EditTextStkId with the activity's current stockCode. It
 * appends a market suffix and requests a new trading price when the resulting key differs;
 * otherwise it refreshes the name label from CommodityData.securitiesStore.
 */
package com.quadetec.android.quadetec.ui.order;

import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.resources.ViewIds;

class StockIdRefreshTask implements Runnable {
	
	final OrderSubmitActivity activity; 
	
	StockIdRefreshTask(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TextView textView = null;
		EditText loadEditText = (EditText)activity.findViewById(ViewIds.EditTextStkId);
		
		
		if (loadEditText != null) {
			
			String string = loadEditText.getText().toString();
			// Example: typing 1234 gives 1234:US when resumeCount is 4 on the US market, 1234:HK
			// when it is 4 on any other market, and 1234:TW for every other resumeCount.
			if (Order.resumeCount == 4 && OrderSubmitActivity.isUsMarket)
				string +=":US";
			else if(Order.resumeCount == 4 && !OrderSubmitActivity.isUsMarket)
				string +=":HK";
			else
				string +=":TW";
			
			if (!activity.stockCode.equals(string)) activity.getTradingPrice(string);
			else {
				textView = (TextView)activity.findViewById(ViewIds.widget112);
				// The label is rewritten only when the store has an entry for the code and its
				// name differs from the text already shown.
				if (CommodityData.securitiesStore.get(activity.stockCode) != null && textView != null) {
						String rString = CommodityData.securitiesStore.get(activity.stockCode).getName();
						if (!rString.equals(textView.getText())) 
							textView.setText(rString);                                      					
				}
			}
		}
	}

}
