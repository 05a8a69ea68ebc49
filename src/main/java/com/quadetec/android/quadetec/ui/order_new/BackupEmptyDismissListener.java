/*
 * Closes the blank-password alert raised by BackupClickListener when its button is pressed,
 * leaving the backup screen unchanged.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;

class BackupEmptyDismissListener implements DialogInterface.OnClickListener {
	final BackupClickListener owner;

	BackupEmptyDismissListener(BackupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
	}
} // end of class BackupEmptyDismissListener
