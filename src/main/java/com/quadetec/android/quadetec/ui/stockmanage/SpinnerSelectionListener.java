/*
 * Stores the chosen index as typeChoice, shows the matching typeNames entry on typeSpinner, and
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class SpinnerSelectionListener implements DialogInterface.OnClickListener {

	final StockManage_zh_tw_addPortfolio activity;

	SpinnerSelectionListener(StockManage_zh_tw_addPortfolio activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.typeChoice = which;
		this.activity.typeSpinner
				.setText(this.activity.typeNames[this.activity.typeChoice]);
		dialog.dismiss();
	}
}
