/*
 * Handles a pick in the account chooser. The chosen row index selects the account, and its label
 * is shown in the spinner and a toast. The query for the current mode is then sent again and the
 * selected section redrawn. A cancelable wait dialog replaces the chooser.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class AccountSelectListener implements DialogInterface.OnClickListener {
	final OrderButtonListener2 owner;

	AccountSelectListener(OrderButtonListener2 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Kept static so the chooser opens with this row checked next time.
		Q98ProOptionQueryActivity.defaultTabIndex = which;
		// The row index maps straight into getSecondaryEntries because OrderButtonListener2 builds
		// the rows in that same order.
		Commodity selAccount = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(which);
		// The label is the category name, the category code, a dash, the code, then the name with
		// spaces removed; e.g. a name "A B" ends the label as "AB".
		this.owner.activity.accountSpinner.setText(selAccount.getCategory().getName() + " " + selAccount.getCategory().getCode() + "-"
				+ selAccount.getCode() + " " + selAccount.getName().toString().replace(" ", ""));
		ToastHelper.showToast(this.owner.activity.activity,
				selAccount.getCategory().getName() + " " + selAccount.getCategory().getCode() + "-" + selAccount.getCode() + " "
						+ selAccount.getName().toString().replace(" ", ""));
		// The selection is stored before the request below is sent.
		UserInfoStore.selectAccount(which);

		// Modes 3 to 6 match the ones QueryTypeListener assigns to tabs 0 to 3; any other value
		// sends no request.
		switch (this.owner.activity.queryMode) {
			case 3:
				FutureOrders.cancelOrder();
				break;
			case 4:
				FutureOrders.amendOrder();
				break;
			case 5:
				FutureOrders.cancelAllOrders();
				break;
			case 6:
				RequestManager.requestLatest();
				break;
			case 7:
				FutureOrders.queryCancelableOrders();
				break;
			default:
		}
		this.owner.activity.showSection(this.owner.activity.selectedTab);

		this.owner.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.owner.activity.activity,
				"",
				this.owner.activity.getResources().getString(ResourceIds2.Query_data_wait_pro), true, true);
		dialog.dismiss();
	}
}
