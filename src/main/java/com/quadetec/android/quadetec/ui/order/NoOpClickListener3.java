/*
 * Dialog button listener whose click does nothing; the activity reference it stores is never read.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoOpClickListener3 implements DialogInterface.OnClickListener {
	final Q98DuplicatedQueryActivity activity;

	NoOpClickListener3(Q98DuplicatedQueryActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
