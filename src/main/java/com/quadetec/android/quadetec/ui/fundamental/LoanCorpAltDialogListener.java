/*
 * Receives the index chosen in the dialog opened by LoanCorpAltClickListener, passes it unchanged
 * to the broker's setFirstLoanMode and then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

class LoanCorpAltDialogListener implements DialogInterface.OnClickListener {
	final LoanCorpAltClickListener parent;

    LoanCorpAltDialogListener(LoanCorpAltClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.broker.setFirstLoanMode(which);
		dialog.dismiss();
	}
}
