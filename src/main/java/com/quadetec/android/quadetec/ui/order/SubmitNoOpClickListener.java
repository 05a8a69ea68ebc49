/*
 * Dialog button listener for the submit screen whose click does nothing; the stored activity is
 * never read.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class SubmitNoOpClickListener implements DialogInterface.OnClickListener {
	final Q98DuplicatedSubmitActivity activity;
	
	SubmitNoOpClickListener(Q98DuplicatedSubmitActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
