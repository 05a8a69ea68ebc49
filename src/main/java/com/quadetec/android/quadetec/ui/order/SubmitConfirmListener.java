/*
 * Runs when the order confirmation is accepted. It derives statusIndex and stepCount from the
 * market and the fill option, builds the current date string and stores everything through
 * AccountSession.setFullAccountInfo. It then calls OrderManager.requestOrderList and shows a
 * cancelable loading dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountSession;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.R;

import java.util.Date;

class SubmitConfirmListener implements DialogInterface.OnClickListener{
	
	Q98DuplicatedSubmitActivity activity;
	SubmitConfirmListener(Q98DuplicatedSubmitActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Non-US orders always get statusIndex 0 and stepCount 0. US orders get statusIndex 2,
		// with stepCount 1 without partial fills or 2 with them.
		if(!activity.isUsMarket){
			activity.statusIndex = 0;
			activity.stepCount = 0;
		}else{
			//判定為US的部分
			if ( !activity.acceptPartDeal)
				activity.stepCount = 1;
			else
				activity.stepCount = 2;
			activity.statusIndex = 2;
		}

		Date d = new Date();
		//well, below, this year is actually year + 1900 ...
		String currentDate = String.format("%d/%d/%d", d.getYear()+1900, (d.getMonth()+1), d.getDate());
		// The order price text and 1000 go to Formatter.parseScaledInt, and the result is kept in
		// retryCount for the sixth argument below.
		activity.retryCount = Formatter.parseScaledInt ( String.valueOf(activity.orderPrice), 1000);
		
		AccountSession.setFullAccountInfo(activity.stockId, activity.statusIndex,
				activity.buySell, activity.orderUnits, activity.stepCount, activity.retryCount, 0, currentDate,activity.stockNameText.getText().toString());
		
		
		OrderManager.requestOrderList();
		// The dialog is kept in activity.loadingDialog so other code can close it later.
		activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity, "", 
				Quadetec.getAppContext().getString(R.string.ordering), true, true);
	}
}
