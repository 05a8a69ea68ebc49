/*
 * Confirms a successful reduce with a toast. Only when OrderQueryActivity.queryMode is 3 does it
 * also open a cancelable wait dialog, stored in the activity's waitDialog, and request the level-2
 * order list again.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class ReduceSuccessNotifier implements Runnable {

	final OrderQueryResultCallback owner;
	
	ReduceSuccessNotifier(OrderQueryResultCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastHelper.showToast(owner.activity, Quadetec.getAppContext().getString(ResourceIds2.Reduce_success));
		if (OrderQueryActivity.queryMode == 3) {
			owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(
					owner.activity, "",
					Quadetec.getAppContext().getString(ResourceIds2.Query_data_wait), true, true);
			TradeService.requestOrdersLevel2();
		}
	}

}
