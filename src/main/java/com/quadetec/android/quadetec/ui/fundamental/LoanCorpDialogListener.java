/*
 * Applies the index picked in LoanCorpClickListener's dialog as the broker's second loan mode and
 * then closes the dialog; the index follows the loan_corp array order.
 */
package com.quadetec.android.quadetec.ui.fundamental;

import android.content.DialogInterface;

class LoanCorpDialogListener implements DialogInterface.OnClickListener {
	final LoanCorpClickListener parent;

    LoanCorpDialogListener(LoanCorpClickListener loanCorpClickListener) {
		this.parent = loanCorpClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.broker.setSecondLoanMode(which);
		dialog.dismiss();
	}
}
