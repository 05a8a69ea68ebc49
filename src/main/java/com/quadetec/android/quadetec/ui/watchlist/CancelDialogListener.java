/*
 * Dialog button handler that only cancels the dialog and leaves the plan unchanged.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final Q98_ActionPlan plan;

	CancelDialogListener(final Q98_ActionPlan plan) {
		this.plan = plan;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
