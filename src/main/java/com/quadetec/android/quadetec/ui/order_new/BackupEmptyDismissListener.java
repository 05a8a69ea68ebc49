package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupEmptyDismissListener implements DialogInterface.OnClickListener {
	final BackupClickListener owner;

	BackupEmptyDismissListener(BackupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss(); 
	}
} // end of class BackupEmptyDismissListener
