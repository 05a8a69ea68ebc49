/*
 * Handles choosing an account from the contract list in Q98FutureQueryActivity. It stores the
 * index and shows the chosen commodity in the account field and in a toast: category name,
 * category code, commodity code and commodity name with its spaces removed. It then selects that
 * account in UserInfoStore and resends the request that matches the activity's current query type.
 * Last, it clears the table and shows a wait dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.Commodity;
import com.quadetec.android.quadetec.data.order.LoginManager;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class ContractSelectListener implements DialogInterface.OnClickListener {

		ContractSelectListener(final Q98FutureQueryActivity activity) {
			this._main = activity;
		}
		@Override
		public void onClick(final DialogInterface dialog, final int which) {
			Q98FutureQueryActivity.accountIndex = which;
			// which indexes getSecondaryEntries(), so the list shown must keep that order, and
			// each element must be a Commodity or the cast fails.
			final Commodity commodity = (Commodity) LoginManager.getInstance().getSecondaryEntries().get(which);
			
			_main.accountText.setText(new StringBuilder(String.valueOf(commodity.getCategory().getName()))
					.append(" ").append(commodity.getCategory().getCode()).append("-")
					.append(commodity.getCode()).append(" ")
					.append(commodity.getName().toString().replace(" ", ""))
					.toString());
			
			ToastHelper.showToast(_main.context, 
					 new StringBuilder(String.valueOf(commodity.getCategory().getName()))
					.append(" ").append(commodity.getCategory().getCode()).append("-")
					.append(commodity.getCode()).append(" ")
					.append(commodity.getName().toString().replace(" ", ""))
					.toString());
			
			UserInfoStore.selectAccount(Q98FutureQueryActivity.accountIndex);
			
			// Any query type outside 3 to 7 sends nothing here, but the table is still cleared and
			// the wait dialog still shown.
			switch (_main.queryType) {
			case 3:
				RequestManager.requestList();
				break;
			case 4:
				RequestManager.requestLedger();
				break;
			case 5:
				RequestManager.requestStockDetail();
				break;
			case 6:
				RequestManager.requestLatest();
				break;
			case 7:
				RequestManager.requestListAlt();
				break;
			}
			_main.clearData();
			_main.progressDialog = LoadingDialog.showIndeterminateCancelable(_main.context,
					"", _main.getResources().getString(R.string.Query_data_wait),
					true, true);
			dialog.dismiss();
		}
		final Q98FutureQueryActivity _main;
	}
