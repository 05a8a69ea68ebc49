/*
 * Dialog button listener that cancels its dialog on any click; the activity reference it holds is
 * never read.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final Q98DuplicatedQueryActivity activity;
	
	CancelClickListener(Q98DuplicatedQueryActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
