/*
 * Applies a buy/sell pick by showing the chosen label, storing its index so the dialog reopens on
 * it, and passing the index to applySide.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class BuySellChoiceListener implements DialogInterface.OnClickListener {
	final FutureSubmitClickListener parent;
	BuySellChoiceListener(FutureSubmitClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.buySellSpinner.setText(parent.activity.dealConditions[which]);
		parent.activity.buySellIndex = which;
		parent.activity.applySide(which);
		dialog.dismiss();
	}
}
