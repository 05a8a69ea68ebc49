/*
 * Positive button of the delete confirmation. An empty password only shows a toast. Otherwise the
 * selected record's fields and the password are staged in TradeSession and sent by
 * FutureOrders.placeOrder. A wait dialog then opens and the three order caches are cleared.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeletePasswordListener implements DialogInterface.OnClickListener {
	final OrderButtonListener2 owner;

	DeletePasswordListener(OrderButtonListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The positive button still closes the dialog on this path, so the user must press delete
		// again to retry.
		if (this.owner.activity.passwordEdit.getText().toString().length() == 0) {
			ToastHelper.showToast(this.owner.activity.activity,
					this.owner.activity.getResources().getString(ResourceIds2.enter_pssword));
		} else {
			// Enums are passed as ordinals, so their constant order matters. The quantity passed
			// is what remains, e.g. 10 ordered, 3 filled and 2 reduced gives 5.
			TradeSession.setSession(
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getOrderStatus().ordinal(),
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getPriceMode().ordinal(),
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getSerialNumber(),
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getOrderNumber(),
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getLegFlag(),
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getDealCondition().ordinal(),
					(FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getQuantity()
							- FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getFilledQuantity()
							- FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getReducedQuantity()),
					FutureOrders.orderRecords.get(Q98ProOptionQueryActivity.selectedOrderIndex).getPrice(),
					this.owner.activity.passwordEdit.getText().toString());
			// Must follow setSession, which stages the values this sends.
			FutureOrders.placeOrder();
			String strWait = this.owner.activity.getResources().getString(ResourceIds2.deleting_wait);

			this.owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.activity,
					"", strWait, true, true);
			// cachedOrders1 holds the selected row indexes, so after this the delete and reduce
			// buttons report nothing selected until a row is picked again.
			this.owner.activity.cachedOrders1.clear();
			this.owner.activity.cachedOrders3.clear();
			this.owner.activity.cachedOrders4.clear();
			this.owner.activity.orderAdapter.notifyDataSetChanged();
		}
	}
}
