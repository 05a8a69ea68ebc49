/*
 * Confirm button handler for the repayment prompt; it reaches the activity through the
 * MarginActionClickListener that created it and calls submitRepayment.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

class SupplementConfirmListener implements android.content.DialogInterface.OnClickListener {
	final MarginActionClickListener listener;
	
	SupplementConfirmListener(MarginActionClickListener marginActionClickListener) {
		listener = marginActionClickListener;
	}

	public void onClick(DialogInterface dialogInterface, int position) {
		listener.activity.submitRepayment();
	}
}
