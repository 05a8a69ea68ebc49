/*
 * Confirm button handler for the sell prompt; it reaches the activity through the
 * MarginActionClickListener that created it and calls submitPlanSell.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class SellConfirmListener implements android.content.DialogInterface.OnClickListener {

	final MarginActionClickListener listener;
	
	SellConfirmListener(MarginActionClickListener marginActionClickListener) {
		listener = marginActionClickListener;
	}

	public void onClick(DialogInterface dialogInterface, int position) {
		listener.activity.submitPlanSell();
	}
}
