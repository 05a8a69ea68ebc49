/*
 * Applies a commodity type picked in dialog 123. It saves the choice and updates the stock button.
 * Then it resets the function type list to its first entry, reloads accounts of type 1 and resets
 * the views.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds;

// 選擇設定代碼
class FunctionTypeSelectListener implements DialogInterface.OnClickListener {
	final ProductMenuClickListener host;

	FunctionTypeSelectListener(ProductMenuClickListener productMenuClickListener) {
		host = productMenuClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FinancialManagementActivity.mainTab = which;
		host.activity.saveCommodityType(which);
		host.activity.stockButton
			.setText(host.activity.commodityTypes[which]);
		host.activity.activity.removeDialog(123);
		// 切换代码，切换list的项目
		FinancialManagementActivity.functionTypeResId = ResourceIds.financial_function_type1;
		host.activity.functionTypes = host.activity.getResources().getStringArray(
				FinancialManagementActivity.functionTypeResId);
		host.activity.functionButton.setText(host.activity.functionTypes[0]);
		host.activity.loadAccountsByType(1);
		host.activity.resetViews();
		dialog.dismiss();
	}
}
