/*
 * Applies a choice from the cash-type dialog: index 0 selects type 0 and any other index selects
 * type 1. The type is stored in the static selectedType and its name from typeNames is shown on
 * typeSpinner before the dialog closes.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class SpinnerChoiceListener implements DialogInterface.OnClickListener {

	final StockManage_add_or_reduce_itemV2 aActivity;

	SpinnerChoiceListener(StockManage_add_or_reduce_itemV2 aActivity) {
		this.aActivity = aActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			StockManage_add_or_reduce_itemV2.selectedType = 0;
			this.aActivity.typeSpinner
					.setText(this.aActivity.typeNames[StockManage_add_or_reduce_itemV2.selectedType]);
			dialog.dismiss();
		} else {
			StockManage_add_or_reduce_itemV2.selectedType = 1;
			this.aActivity.typeSpinner
					.setText(this.aActivity.typeNames[StockManage_add_or_reduce_itemV2.selectedType]);
			dialog.dismiss();
		}
	}
}
