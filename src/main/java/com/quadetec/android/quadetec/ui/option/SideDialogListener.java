/*
 * Stores the chosen side in the shared sideIndex and shows its string on the second buy/sell
 * button, using the same array the dialog listed, then redraws the list.
 */
package com.quadetec.android.quadetec.ui.option;

import android.content.DialogInterface;

class SideDialogListener implements DialogInterface.OnClickListener {
	final SideClickListener owner;

	SideDialogListener(SideClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		OptionCalcPanel.sideIndex = which;
    	owner.owner.views.buySell1Spinner.setText(owner.owner.activity.getResources()
    			.getStringArray(owner.owner.sideStringRes())[OptionCalcPanel.sideIndex]);
    	owner.owner.quoteAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
