/*
 * Handles a pick in the account-choice list of the duplicated query screen. It records the chosen
 * index, labels the selection button and toasts the chosen entry, and selects that extra account.
 * It then starts the request that matches the activity's queryType, reloads the list and shows a
 * cancelable loading dialog before dismissing the picker.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DuplicateQueryItemClickListener implements
		DialogInterface.OnClickListener {
	final Q98DuplicatedQueryActivity activity;
	
	DuplicateQueryItemClickListener(Q98DuplicatedQueryActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Kept in a static field of the activity, so the index is shared by every instance of that
		// screen.
		Q98DuplicatedQueryActivity.dialogIndex = which;
		// 設定按鈕文字
		Commodity com = (Commodity) LoginManager.getInstance().getTertiaryEntries().get(which);

		// A null entry, or one without a category, leaves the button label as it was; the account
		// is still selected.
		if(com!=null&&com.getCategory()!=null){
			activity.selectionText.setText(com.getCategory().getCode() + ""
					+ " " 
					+ com.getCategory().getName()
					+ "-" + com.getCode() + "" + " "
					+com.getName().toString().replace(" ",""));
			// The toast, like the label, is shown only for an entry with a category.
			ToastHelper.showToast(activity, com.getCategory().getCode() 
					+ " " 
					+ com.getCategory().getName()
					+ "-" + com.getCode() +  " " 
					+  com.getName().toString().replace(" ",""));
		}
		//使用者資料選擇順位
		UserInfoStore.selectExtraAccount(which);

		
		// Any other queryType sends no request, yet the list is still reloaded and the loading
		// dialog is still shown.
		switch (activity.queryType) {
		case 3:
			OrderManager.cancelOrders();
			break;
		case 4:
			OrderManager.requestOrderQueue();
			break;
		case 5:
			OrderManager.requestDeals();
			break;
		case 7:
			OrderManager.modifyOrders();
			break;
		case 8:
			OrderManager.clearOrderResults();
			break;
		case 9:
			OrderManager.requestOrderDetail(0);
			break;
		}
		activity.reloadItems();
		activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(
				activity, "",
				activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
		dialog.dismiss();
	}
}
