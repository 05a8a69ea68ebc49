/*
 * Applies a pick in the query-type chooser. It sets the spinner text and selectedTab, clears the
 * four cached lists, and redraws the section. It then sets queryMode, sends that tab's request,
 * and shows a cancelable wait dialog with a matching message before closing the chooser.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeListener implements DialogInterface.OnClickListener {
	final OrderButtonListener2 owner;

	QueryTypeListener(OrderButtonListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Both buttons are shown first and hidden again for tabs 1 to 3, so only tab 0 keeps them.
		this.owner.activity.deleteOrderButton.setVisibility(View.VISIBLE);
		this.owner.activity.decreaseOrderButton.setVisibility(View.VISIBLE);
		this.owner.activity.contractSpinner.setText(this.owner.activity.contractNames[which]);
		String dataDisplay = "";
		this.owner.activity.selectedTab = which;
		this.owner.activity.orderSectionA.clear();
		this.owner.activity.orderSectionB.clear();
		this.owner.activity.orderSectionC.clear();
		(this.owner.activity.accountSummaryValues).clear();

		// Redrawn after the clears, so the section shows with its lists empty.
		this.owner.activity.showSection(this.owner.activity.selectedTab);

		// Tabs 0 to 3 set queryMode 3 to 6, which AccountSelectListener uses to repeat the
		// request. Any other index sends nothing, keeps queryMode and leaves the wait message
		// empty.
		switch (which) {
			case 0:
				dataDisplay = this.owner.activity.getResources().getString(ResourceIds2.Query_data_wait_pro);
				this.owner.activity.queryMode = 3;
				FutureOrders.cancelOrder();
				break;
			case 1:
				dataDisplay = this.owner.activity.getResources().getString(ResourceIds2.Query_deal_wait);
				this.owner.activity.queryMode = 4;
				FutureOrders.amendOrder();
				this.owner.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
				this.owner.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
				break;
			case 2:
				dataDisplay = this.owner.activity.getResources().getString(ResourceIds2.Query_inventory_wait_yuanta);
				this.owner.activity.queryMode = 5;
				FutureOrders.cancelAllOrders();
				this.owner.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
				this.owner.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
				break;
			case 3:
				dataDisplay = this.owner.activity.getResources().getString(ResourceIds2.Query_burchace_wait);
				this.owner.activity.queryMode = 6;
				RequestManager.requestLatest();
				this.owner.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
				this.owner.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
				break;
		}

		this.owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.activity,
				"", dataDisplay, true, true);
		dialog.dismiss();
	}
}
