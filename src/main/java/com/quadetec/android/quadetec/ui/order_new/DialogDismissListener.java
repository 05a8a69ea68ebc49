/*
 * Dialog button listener that closes its dialog and does nothing else.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	final Q98AccountManagenentActivity activity;

	DialogDismissListener(Q98AccountManagenentActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
