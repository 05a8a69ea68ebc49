/*
 * Applies a chosen calculation type: it stores the choice in the shared static calcTypeIndex,
 * updates the texts of both buy/sell buttons and redraws the quote list before closing the dialog.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

class CalcTypeDialogListener implements DialogInterface.OnClickListener {
	final CalcTypeClickListener owner;

	CalcTypeDialogListener(CalcTypeClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		OptionCalcPanel.calcTypeIndex = which;
		// The side strings come from sideStringRes(), which depends on calcTypeIndex, so the side
		// index is reset to 0 to stay inside the array for the new type.
		OptionCalcPanel.sideIndex = 0;
		owner.owner.views.buySell1Spinner.setOnClickListener( owner.owner.sideClickListener );

		owner.owner.views.buySellSpinner.setText(owner.owner.activity.getResources()
				.getStringArray(com.quadetec.android.resources.ResourceIds.option_clc)[OptionCalcPanel.calcTypeIndex]);
    	owner.owner.views.buySell1Spinner.setText(owner.owner.activity.getResources()
    			.getStringArray(owner.owner.sideStringRes())[OptionCalcPanel.sideIndex]);
    	owner.owner.quoteAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
