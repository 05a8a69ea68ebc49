/*
 * Opens a single-choice dialog of deposit coin types, preselecting the shared static
 * depositCoinTypeIndex, and passes the choice to FinancialTypeDialogListener.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class CoinTypeClickListener2 implements android.view.View.OnClickListener {
	final FinancialManagementActivity activity;

	CoinTypeClickListener2(FinancialManagementActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The dialog title is a fixed literal, not a resource string.
		new DialogHelper(activity.activity)
				.showSingleChoiceStrings(
						activity.getResources().getStringArray(com.quadetec.android.resources.ResourceIds.future_depositapply_cointype),
						FinancialManagementActivity.depositCoinTypeIndex, "幣別",
						new FinancialTypeDialogListener(this));
	}
}
