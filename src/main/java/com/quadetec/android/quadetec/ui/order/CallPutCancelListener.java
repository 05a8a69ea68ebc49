package com.quadetec.android.quadetec.ui.order;

/**
 * No-op cancel button of the first Call/Put dialog.
 */
class CallPutCancelListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	CallPutCancelListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Leaves the Call/Put selection unchanged.
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
	}
}
