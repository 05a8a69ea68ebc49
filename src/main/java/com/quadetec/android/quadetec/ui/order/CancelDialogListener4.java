/*
 * Handles the cancel button of the dialog that ShowCurrencyChoiceTask builds, cancelling the
 * dialog and doing nothing else.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {
	final ShowCurrencyChoiceTask owner;

	CancelDialogListener4(ShowCurrencyChoiceTask owner) {
		this.owner = owner;

	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
