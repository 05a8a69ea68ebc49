package com.quadetec.android.quadetec.ui.order;

/**
 * No-op cancel button of the second month dialog.
 */
class MonthTwoCancelListener implements android.content.DialogInterface.OnClickListener {

	final OptionSubmitClickListener owner;

	MonthTwoCancelListener(OptionSubmitClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Leaves all selections unchanged.
	 */
	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
	}
}
