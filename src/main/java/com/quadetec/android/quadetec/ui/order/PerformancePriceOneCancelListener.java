package com.quadetec.android.quadetec.ui.order;

/**
 * No-op cancel button of the first strike-price dialog.
 */
class PerformancePriceOneCancelListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	PerformancePriceOneCancelListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Leaves the strike selection unchanged.
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
	}
}
