package com.quadetec.android.quadetec.ui.order;

/**
 * No-op cancel button of the first month dialog.
 */
class MonthOneCancelListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	MonthOneCancelListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Leaves all selections unchanged.
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
	}
}
