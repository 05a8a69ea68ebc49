package com.quadetec.android.quadetec.ui.order;

/**
 * No-op cancel button of the second strike-price dialog.
 */
class PerformancePriceTwoCancelListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	PerformancePriceTwoCancelListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Leaves the strike selection unchanged.
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
	}
}
