/*
 * Button handler for the rename dialog that only cancels the dialog, so names typed into its
 * fields are not saved.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
	final PortfolioAddActivity activity;

	DialogCancelListener2(PortfolioAddActivity activity) {
		this.activity = activity;
	}

	public void onClick(final DialogInterface dialog,final int which) {
		dialog.cancel();
	}

}
