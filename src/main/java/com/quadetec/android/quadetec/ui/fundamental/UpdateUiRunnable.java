/*
 * Runs on the UI thread after broker trade data arrives. It refreshes the header, clears the
 * loading flag and notifies whichever list adapter listMode selects. When dayRangeAccumulated is
 * set, it also rewrites the branch date button.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import com.quadetec.android.quadetec.data.fundamentals.BrokerBranchTradeList;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;

class UpdateUiRunnable implements Runnable{
	
	final FundamentalDataListener owner;
	
	UpdateUiRunnable(FundamentalDataListener fundamentalDataListener){
		owner = fundamentalDataListener;
	}

    @Override
    public void run() {
        owner.broker.updateHeaderText();
        owner.broker.loading = false;
        // listMode 1, 2 and 3 pick the branch, buy/sell and helper adapters; any other value
        // notifies none of them.
        if (owner.broker.listMode == 1) {
            owner.broker.branchBrokerView.notifyDataSetChanged();
        }
        else if (owner.broker.listMode == 2) {
            owner.broker.buySellBrokerView.notifyDataSetChanged();
        }
        else if (owner.broker.listMode == 3) {
            owner.broker.dataHelper.notifyDataSetChanged();
        }
        if (owner.broker.dayRangeAccumulated) {
            // A period of zero minutes takes its dates from the broker's static rangeStart and
            // endDate; otherwise they come from BrokerBranchTradeList.
            if (FundamentalBroker.branchPeriod.getMinutes() == 0) {
            	// Equal start and end dates show one date in YYYY_MM_DD2 style; different dates
            	// show "start - end" in YYYY_MM_DD style.
            	if (FundamentalBroker.rangeStart == FundamentalBroker.endDate) {
                    owner.broker.branchDateButton.setText(Formatter.formatDateByStyle(FundamentalBroker.rangeStart,DateFormat.YYYY_MM_DD2));
                } else {
                    owner.broker.branchDateButton.setText(Formatter.formatDateByStyle(FundamentalBroker.rangeStart,DateFormat.YYYY_MM_DD)+" - "+Formatter.formatDateByStyle(FundamentalBroker.endDate,DateFormat.YYYY_MM_DD));
                }	            
            }
            else if (BrokerBranchTradeList.getStartDate() != BrokerBranchTradeList.getEndDate()) {
                owner.broker.branchDateButton.setText(Formatter.formatDateByStyle(BrokerBranchTradeList.getStartDate(),DateFormat.YYYY_MM_DD)+" - "+Formatter.formatDateByStyle(BrokerBranchTradeList.getEndDate(),DateFormat.YYYY_MM_DD));
            }
            else {
            	owner.broker.branchDateButton.setText(Formatter.formatDateByStyle(BrokerBranchTradeList.getStartDate(),DateFormat.YYYY_MM_DD2));
            }
        }	    
    }
}
